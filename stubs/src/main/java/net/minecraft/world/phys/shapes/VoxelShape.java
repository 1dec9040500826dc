// Stand-in for Minecraft's collision shape: one box, from the block's corner up to a top corner.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public record VoxelShape(double x, double y, double z) {
    public static final VoxelShape EMPTY = new VoxelShape(0, 0, 0);
    public static final VoxelShape BLOCK = new VoxelShape(1, 1, 1);
    public boolean isEmpty() { return x <= 0 || y <= 0 || z <= 0; }
    public double max(Direction.Axis axis) { return switch (axis) { case X -> x; case Y -> y; case Z -> z; }; }
}
