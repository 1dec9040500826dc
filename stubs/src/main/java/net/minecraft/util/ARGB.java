// Stand-in for Minecraft's colour packing.
package net.minecraft.util;

public final class ARGB {
    public static int color(int alpha, int rgb) { return alpha << 24 | rgb & 0xFFFFFF; }
}
