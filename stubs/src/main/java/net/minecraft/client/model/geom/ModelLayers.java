// Stand-in for Minecraft's model layers: the zombie's, baked into a fresh part tree each time.
package net.minecraft.client.model.geom;

import java.util.Map;

public final class ModelLayers {
    public static final String ZOMBIE = "minecraft:zombie#main";

    public static ModelPart bake(String layer) {
        if (!layer.equals(ZOMBIE)) throw new IllegalArgumentException("No model for layer " + layer);
        return new ModelPart("root", PartPose.offset(0, 0, 0), Map.of(
                "head", new ModelPart("head", PartPose.offset(0, 0, 0), Map.of()),
                "right_arm", new ModelPart("right_arm", PartPose.offset(-5, 2, 0), Map.of()),
                "left_arm", new ModelPart("left_arm", PartPose.offset(5, 2, 0), Map.of())));
    }
}
