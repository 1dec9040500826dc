// Stand-in for Minecraft's server entry.
package net.minecraft.client.multiplayer;

public final class ServerData {
    public enum Type { OTHER }
    public String name, ip;
    private Type type;

    public ServerData(String name, String ip, Type type) { this.name = name; this.ip = ip; this.type = type; }
    public Type type() { return type; }
    /**
     * Minecraft copies more fields here.
     */
    public void copyFrom(ServerData other) { name = other.name; ip = other.ip; type = other.type; }
}
