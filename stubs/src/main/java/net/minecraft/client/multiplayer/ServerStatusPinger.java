// Stand-in for Minecraft's status pinger: a ping opens a TCP connection to the server's address; an
// accepted connection is an answer, and a refused one throws.
package net.minecraft.client.multiplayer;

import java.io.IOException;
import java.net.Socket;

import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.server.network.EventLoopGroupHolder;

public final class ServerStatusPinger {
    public void pingServer(ServerData server, Runnable onChange, Runnable onAnswer, EventLoopGroupHolder group) throws IOException {
        var address = ServerAddress.parseString(server.ip);
        try (var socket = new Socket(address.host(), address.port())) {
            onAnswer.run();
        }
    }

    public void tick() {}
    public void removeAll() {}
}
