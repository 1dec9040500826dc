// Stand-in for Minecraft's frame layout (the stand-in draws no places).
package net.minecraft.client.gui.layouts;

public final class FrameLayout {
    public static void centerInRectangle(LinearLayout layout, Object area) {}
}
