// Stand-in for Minecraft's client level: entities, a game time and block states.
package net.minecraft.client.multiplayer;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ClientLevel {
    /**
     * Holds only a collision shape and ignores level and position, unlike Minecraft's separate,
     * property-rich BlockState class.
     */
    public record BlockState(VoxelShape shape) {
        public static final BlockState AIR = new BlockState(VoxelShape.EMPTY);
        public static final BlockState STONE = new BlockState(VoxelShape.BLOCK);
        public VoxelShape getCollisionShape(ClientLevel level, BlockPos pos) { return shape; }
    }

    public final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long gameTime;

    public long getGameTime() { return gameTime; }
    public void tick() { gameTime++; }
    public Entity getEntity(int id) { return entities.get(id); }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }
    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos.immutable(), state); }
}
