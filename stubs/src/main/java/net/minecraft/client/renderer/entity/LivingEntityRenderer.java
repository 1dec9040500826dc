// Stand-in for Minecraft's living-entity renderer, for zombies: names the parts that show.
package net.minecraft.client.renderer.entity;

import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer {
    private final HumanoidModel<HumanoidRenderState> model = new HumanoidModel<>(ModelLayers.bake(ModelLayers.ZOMBIE));

    /**
     * Fills nothing, unlike Minecraft, which copies the entity's pose, rotation and more into the
     * state.
     */
    public void extractRenderState(LivingEntity entity, LivingEntityRenderState state, float partialTick) {}

    public String submit(LivingEntity entity, float partialTick) {
        var state = new HumanoidRenderState();
        extractRenderState(entity, state, partialTick);
        model.setupAnim(state);
        return entity.getId() + " shows " + List.of(model.head, model.rightArm, model.leftArm).stream()
                .filter(part -> part.visible).map(part -> part.name).toList();
    }
}
