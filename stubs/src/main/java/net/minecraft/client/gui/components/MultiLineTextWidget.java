// Stand-in for Minecraft's text block, drawn as one line.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public final class MultiLineTextWidget extends AbstractWidget {
    public MultiLineTextWidget(Component message, Font font) { super(font.width(message), message); }
    /**
     * Ignores the limit, whereas Minecraft wraps lines there.
     */
    public MultiLineTextWidget setMaxWidth(int maxWidth) { return this; }
    public MultiLineTextWidget setCentered(boolean centered) { return this; }
}
