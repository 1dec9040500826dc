// Stand-in for Minecraft's GUI drawing: records each text with its colour.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int color) {
        lines.add(String.format("#%08X %s", color, text.getString()));
    }
}
