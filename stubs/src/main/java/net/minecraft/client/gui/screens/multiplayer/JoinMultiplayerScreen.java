// Stand-in for Minecraft's server list screen.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    public JoinMultiplayerScreen(Screen lastScreen) { super(Component.literal("Play Multiplayer")); }
    /**
     * Builds nothing, unlike Minecraft's server list.
     */
    @Override protected void init() {}
    @Override protected void repositionElements() {}
}
