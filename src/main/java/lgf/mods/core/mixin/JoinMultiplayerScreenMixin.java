/*
 * Adds an on/off button for the automatic reconnect to the multiplayer server list, at the top
 * right, only when AutoReconnect.active() holds. The button is created at the end of init and
 * moved and resized at the end of repositionElements. Each toggle goes to
 * AutoReconnect.setEnabled, which saves the choice.
 */
package lgf.mods.core.mixin;

import lgf.mods.core.client.AutoReconnect;

import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Le reglage du reconnect automatique dans le menu multijoueur, en haut a
 * droite, a cote du titre. Masque quand la partie reseau n'est pas en place.
 */
@Mixin(JoinMultiplayerScreen.class)
public abstract class JoinMultiplayerScreenMixin extends Screen {

    @Unique
    private static final int LGF_MAX_WIDTH = 150;
    @Unique
    private static final int LGF_MIN_WIDTH = 90;
    @Unique
    private static final int LGF_MARGIN = 6;

    /**
     * Stays null when the reconnect part is not active, which the reposition hook checks before
     * touching it.
     */
    @Unique
    private CycleButton<Boolean> lgfCore$reconnect;

    private JoinMultiplayerScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void lgfCore$addReconnect(CallbackInfo ci) {
        if (!AutoReconnect.active()) return;
        int width = lgfCore$width();
        // Starts from the saved option, so reopening the screen shows the current value; the right
        // edge sits LGF_MARGIN from the screen edge.
        lgfCore$reconnect = addRenderableWidget(CycleButton.booleanBuilder(
                        Component.translatable("lgf.reconnect.option.on"),
                        Component.translatable("lgf.reconnect.option.off"),
                        AutoReconnect.enabled())
                .withTooltip(value -> Tooltip.create(
                        Component.translatable("lgf.reconnect.option.tooltip")))
                .create(this.width - width - LGF_MARGIN, LGF_MARGIN, width, 20,
                        Component.translatable("lgf.reconnect.option"),
                        (button, value) -> AutoReconnect.setEnabled(value)));
    }

    /** Replace et redimensionne le bouton avec l'ecran. */
    @Inject(method = "repositionElements", at = @At("TAIL"))
    private void lgfCore$placeReconnect(CallbackInfo ci) {
        if (lgfCore$reconnect == null) return;
        int width = lgfCore$width();
        // Same width and X formula as at init, so the button follows the new screen width.
        lgfCore$reconnect.setWidth(width);
        lgfCore$reconnect.setX(this.width - width - LGF_MARGIN);
    }

    @Unique
    private int lgfCore$width() {
        // la place laissee a droite du titre, moins deux marges.
        int room = (width - font.width(title)) / 2 - LGF_MARGIN * 2;
        // Example: a 427-wide screen with a 100-wide title gives 163 - 12 = 151, clamped to 150; a
        // 320-wide screen gives 110 - 12 = 98.
        return Math.clamp(room, LGF_MIN_WIDTH, LGF_MAX_WIDTH);
    }
}
