// Stand-in for Minecraft's living entity: body rotation and scale.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public float yBodyRot, yBodyRotO;

    public LivingEntity(int id, Vec3 position) { super(id, position); }
    public float getScale() { return 1.0F; }
}
