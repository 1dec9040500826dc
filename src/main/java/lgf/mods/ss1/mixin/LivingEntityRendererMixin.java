/*
 * Once extractRenderState has filled a living entity's render state, stores CubeLimbs.lost for
 * that entity's id in it, so the model mixin reads the count from the state alone.
 */
package lgf.mods.ss1.mixin;

import lgf.mods.ss1.client.CubeLimbs;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void lgfSs1$tag(LivingEntity entity, LivingEntityRenderState state, float partialTick, CallbackInfo ci) {
        // Only states implementing Tagged, that is HumanoidRenderState and its subclasses, take
        // the count.
        if (state instanceof CubeLimbs.Tagged tagged) {
            tagged.lgfSs1$setLostLimbs(CubeLimbs.lost(entity.getId()));
        }
    }
}
