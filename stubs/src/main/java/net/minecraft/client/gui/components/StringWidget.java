// Stand-in for Minecraft's one-line text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public final class StringWidget extends AbstractWidget {
    public StringWidget(Component message, Font font) { super(font.width(message), message); }
    /**
     * Drops the height, which Minecraft's widget keeps.
     */
    public StringWidget(int width, int height, Component message, Font font) { super(width, message); }
}
