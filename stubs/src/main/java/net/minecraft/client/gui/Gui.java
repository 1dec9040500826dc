// Stand-in for Minecraft's screen holder and chat: setScreen closes the old screen and opens the new.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class Gui {
    public final List<String> chat = new ArrayList<>();
    public Screen screen;

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(Minecraft.getInstance(), 427, 240);
    }

    public void addMessage(Component message) {
        chat.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }
}
