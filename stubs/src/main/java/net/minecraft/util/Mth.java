// Stand-in for Minecraft's math helpers.
package net.minecraft.util;

public final class Mth {
    public static final float HALF_PI = (float) (Math.PI / 2);
    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static int floor(double value) { return (int) Math.floor(value); }

    /** Interpolates between two angles in degrees the short way round. */
    public static float rotLerp(float delta, float from, float to) {
        float turn = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + delta * turn;
    }
}
