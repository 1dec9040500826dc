// Stand-in for Minecraft's widget: a place, a width and a text it draws.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * Keeps no height, unlike Minecraft's widget, whose constructor also takes a position and height.
 */
public abstract class AbstractWidget {
    private int x, y, width;
    protected Component message;

    protected AbstractWidget(int width, Component message) { this.width = width; this.message = message; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public void setWidth(int width) { this.width = width; }
    public Component getMessage() { return message; }
    public void onPress() {}
    public void extractRenderState(GuiGraphicsExtractor graphics) { graphics.centeredText(Minecraft.getInstance().font, message, x, y, -1); }
}
