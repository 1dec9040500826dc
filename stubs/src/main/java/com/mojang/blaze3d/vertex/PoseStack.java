// Stand-in for Minecraft's pose stack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.*;

import org.joml.*;

public final class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Matrix4f()); }
    public void pushPose() { poses.push(new Matrix4f(poses.peek())); }
    public void popPose() { poses.pop(); }
    public void translate(double x, double y, double z) { poses.peek().translate((float) x, (float) y, (float) z); }
    public void mulPose(Quaternionf rotation) { poses.peek().rotate(rotation); }
    public void scale(float x, float y, float z) { poses.peek().scale(x, y, z); }
    /**
     * Returns the matrix; Minecraft's last gives a Pose with pose and normal matrices.
     */
    public Matrix4f last() { return poses.peek(); }
}
