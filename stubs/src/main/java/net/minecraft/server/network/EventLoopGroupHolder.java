// Stand-in for Minecraft's network thread pools: which transport a connection would use.
package net.minecraft.server.network;

public record EventLoopGroupHolder(boolean nativeTransport) {
    public static EventLoopGroupHolder remote(boolean nativeTransport) { return new EventLoopGroupHolder(nativeTransport); }
}
