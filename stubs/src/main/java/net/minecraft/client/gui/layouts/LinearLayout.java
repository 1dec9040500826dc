// Stand-in for Minecraft's layout: a column of widgets (the stand-in draws no places).
package net.minecraft.client.gui.layouts;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public final class LinearLayout {
    private final List<AbstractWidget> children = new ArrayList<>();

    public static LinearLayout vertical() { return new LinearLayout(); }
    public LinearLayout defaultCellSetting() { return this; }
    public LinearLayout alignHorizontallyCenter() { return this; }
    public LinearLayout padding(int padding) { return this; }
    public <T extends AbstractWidget> T addChild(T child) { children.add(child); return child; }
    public void visitWidgets(Consumer<AbstractWidget> visitor) { children.forEach(visitor); }
    /**
     * Places nothing, unlike Minecraft, which sets each child's position here.
     */
    public void arrangeElements() {}
}
