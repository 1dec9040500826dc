// Stand-in for Minecraft's server address: host[:port], port 25565 by default.
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {
    /**
     * Bad ports throw; Minecraft returns an invalid address.
     */
    public static ServerAddress parseString(String address) {
        int colon = address.lastIndexOf(':');
        return colon < 0 ? new ServerAddress(address, 25565)
                : new ServerAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    @Override public String toString() { return host + ":" + port; }
}
