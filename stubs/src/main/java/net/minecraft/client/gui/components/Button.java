// Stand-in for Minecraft's button: pressing it runs its action.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress { void onPress(Button button); }
    private final OnPress onPress;

    protected Button(int width, Component message, OnPress onPress) { super(width, message); this.onPress = onPress; }
    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress, 150); }
    @Override public void onPress() { onPress.onPress(this); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        // Draws the text inside square brackets, where Minecraft draws a button sprite behind
        // plain text.
        graphics.centeredText(Minecraft.getInstance().font, Component.literal("[" + message + "]"), getX(), getY(), -1);
    }

    public record Builder(Component message, OnPress onPress, int width) {
        public Builder width(int width) { return new Builder(message, onPress, width); }
        public Button build() { return new Button(width, message, onPress); }
    }
}
