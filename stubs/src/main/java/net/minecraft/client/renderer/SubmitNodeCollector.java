// Stand-in for Minecraft's submit collector: records each submitted part with its place (relative to
// the camera) and colour, and the entities drawn in the frame.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Vector3f;

public final class SubmitNodeCollector {
    public record Submit(String part, Vector3f at, int color) {
        @Override public String toString() {
            return String.format("%s at %.2f %.2f %.2f alpha %d", part, at.x, at.y, at.z, color >>> 24);
        }
    }

    public final List<String> entities = new ArrayList<>();
    public final List<Submit> submits = new ArrayList<>();

    public void submitModelPart(ModelPart part, PoseStack poseStack, RenderType type, int light, int overlay,
                                Object sprite, int color, Object crumblingOverlay) {
        submits.add(new Submit(part.name, poseStack.last().getTranslation(new Vector3f()), color));
    }
}
