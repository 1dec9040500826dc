// Stand-in for Minecraft's disconnected screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public final class DisconnectedScreen extends Screen {
    public DisconnectedScreen(Component reason) { super(reason); }
}
