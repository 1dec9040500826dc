// Stand-in for Minecraft's light lookup: the stand-in level is fully lit.
package net.minecraft.util;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

public final class LightCoordsUtil {
    public static int getLightCoords(ClientLevel level, BlockPos pos) { return 0xF000F0; }
}
