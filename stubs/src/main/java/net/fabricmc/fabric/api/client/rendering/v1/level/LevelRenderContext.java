// Stand-in for Fabric API's level render context: the camera sits at the world's origin.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.phys.Vec3;

public record LevelRenderContext(LevelState levelState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector) {
    public static final class LevelState { public final Camera cameraRenderState = new Camera(); }
    public static final class Camera { public final Vec3 pos = new Vec3(0, 0, 0); }
}
