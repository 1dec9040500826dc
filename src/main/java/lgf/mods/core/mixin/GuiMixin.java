/*
 * Runs every screen handed to Gui.setScreen through AutoReconnect.intercept first, so setScreen
 * goes on with whatever screen intercept returns.
 */
package lgf.mods.core.mixin;

import lgf.mods.core.client.AutoReconnect;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Chaque ecran affiche passe par {@link AutoReconnect#intercept(Screen)}. */
@Mixin(Gui.class)
public abstract class GuiMixin {

    /**
     * HEAD with argsOnly swaps the parameter before setScreen's body reads it.
     */
    @ModifyVariable(method = "setScreen", at = @At("HEAD"), argsOnly = true)
    private Screen lgfCore$intercept(Screen screen) {
        return AutoReconnect.intercept(screen);
    }
}
