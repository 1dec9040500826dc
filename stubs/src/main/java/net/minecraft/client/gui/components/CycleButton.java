// Stand-in for Minecraft's cycle button: pressing it moves to the next value and reports it.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public final class CycleButton<T> extends Button {
    public interface OnValueChange<T> { void onValueChange(CycleButton<T> button, T value); }
    private final Builder<T> kind;
    private final Component caption;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(Builder<T> kind, int width, Component caption, OnValueChange<T> onValueChange) {
        super(width, caption, null);
        this.kind = kind;
        this.caption = caption;
        this.onValueChange = onValueChange;
        show(kind.initial);
    }

    public static Builder<Boolean> booleanBuilder(Component on, Component off, boolean initial) {
        return new Builder<>(List.of(true, false), value -> value ? on : off, initial, null);
    }

    /**
     * Throws NullPointerException if withTooltip was never called, because booleanBuilder leaves
     * the tooltip function null; Minecraft's builder defaults to no tooltip.
     */
    public Tooltip getTooltip() { return kind.tooltip.apply(value); }
    @Override public void onPress() { show(kind.values.get((kind.values.indexOf(value) + 1) % kind.values.size())); onValueChange.onValueChange(this, value); }
    private void show(T value) { this.value = value; message = Component.literal(caption + ": " + kind.names.apply(value)); }

    public record Builder<T>(List<T> values, Function<T, Component> names, T initial, Function<T, Tooltip> tooltip) {
        public Builder<T> withTooltip(Function<T, Tooltip> tooltip) { return new Builder<>(values, names, initial, tooltip); }

        public CycleButton<T> create(int x, int y, int width, int height, Component caption, OnValueChange<T> onValueChange) {
            var button = new CycleButton<>(this, width, caption, onValueChange);
            button.setX(x);
            button.setY(y);
            return button;
        }
    }
}
