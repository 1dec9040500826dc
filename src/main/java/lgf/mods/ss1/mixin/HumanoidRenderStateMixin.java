/*
 * Adds a lost-limb count to each HumanoidRenderState through CubeLimbs.Tagged, so the renderer
 * mixin can write it and the model mixin read it.
 */
package lgf.mods.ss1.mixin;

import lgf.mods.ss1.client.CubeLimbs;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(HumanoidRenderState.class)
public abstract class HumanoidRenderStateMixin implements CubeLimbs.Tagged {

    @Unique
    private int lgfSs1$lostLimbs;

    @Override
    public void lgfSs1$setLostLimbs(int lostLimbs) {
        lgfSs1$lostLimbs = lostLimbs;
    }

    @Override
    public int lgfSs1$lostLimbs() {
        return lgfSs1$lostLimbs;
    }
}
