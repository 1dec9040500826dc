// Stand-in for Minecraft's humanoid model: its head and arms, posed for each render state.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel<T extends HumanoidRenderState> {
    public final ModelPart head, rightArm, leftArm;

    public HumanoidModel(ModelPart root) {
        head = root.getChild("head");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
    }

    public void setupAnim(T state) {
        head.resetPose();
        rightArm.resetPose();
        leftArm.resetPose();
    }
}
