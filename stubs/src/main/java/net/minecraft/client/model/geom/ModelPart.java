// Stand-in for Minecraft's model part: a named pivot with children and a visibility flag.
package net.minecraft.client.model.geom;

import java.util.*;

public final class ModelPart {
    /**
     * Minecraft's ModelPart has no name; it keeps only pose, cubes and children.
     */
    public final String name;
    public boolean visible = true;
    public float x, y, z;
    private PartPose initialPose;
    private final Map<String, ModelPart> children;

    public ModelPart(String name, PartPose pose, Map<String, ModelPart> children) {
        this.name = name;
        this.children = children;
        setInitialPose(pose);
        resetPose();
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void setInitialPose(PartPose pose) { initialPose = pose; }
    public void resetPose() { x = initialPose.x(); y = initialPose.y(); z = initialPose.z(); }
}
