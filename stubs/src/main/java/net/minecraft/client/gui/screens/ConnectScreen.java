// Stand-in for Minecraft's connect screen: its title names the server it connects to.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

public final class ConnectScreen extends Screen {
    private ConnectScreen(Component title) { super(title); }

    /**
     * Opens no connection, unlike Minecraft; it only shows this screen.
     */
    public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData server,
                                       boolean quickPlay, Object transferState) {
        minecraft.gui.setScreen(new ConnectScreen(Component.literal("Connecting to " + server.name + " at " + address)));
    }
}
