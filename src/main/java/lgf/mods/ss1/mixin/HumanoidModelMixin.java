/*
 * After setupAnim poses a humanoid model, passes it, the lost-limb count from its render state and
 * this model's previous hidden flag to CubeLimbs.hide, keeping the returned flag.
 */
package lgf.mods.ss1.mixin;

import lgf.mods.ss1.client.CubeLimbs;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin {

    // Kept per model, so the parts come back once the count returns to 0.
    @Unique
    private boolean lgfSs1$hidden;

    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void lgfSs1$hide(HumanoidRenderState state, CallbackInfo ci) {
        // Casting through Object is needed because the mixin class is not a HumanoidModel at
        // compile time.
        lgfSs1$hidden = CubeLimbs.hide((HumanoidModel<?>) (Object) this,
                ((CubeLimbs.Tagged) state).lgfSs1$lostLimbs(), lgfSs1$hidden);
    }
}
