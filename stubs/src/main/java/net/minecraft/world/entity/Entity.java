// Stand-in for Minecraft's entity: an id and a position.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Entity {
    private final int id;
    private final Vec3 position;

    public Entity(int id, Vec3 position) { this.id = id; this.position = position; }
    public int getId() { return id; }
    public Vec3 getPosition(float partialTick) { return position; }
}
