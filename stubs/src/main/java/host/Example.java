// The example: plays the game and a server on this machine, through the host's API only. It reads
// events from standard input, one a line (see example.txt), and prints what the player sees.
package host;

import java.io.*;
import java.net.*;
import java.util.HashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class Example {
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.start();
        var servers = new HashMap<String, ServerSocket>();
        for (String line : (Iterable<String>) new BufferedReader(new InputStreamReader(System.in)).lines()::iterator) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = (line + "  ").split(" ", 3);
            var screen = mc.gui.screen;
            switch (w[0]) {
                case "join" -> mc.join(w[1]);
                // receive exists only in this networking stub; Fabric's ClientPlayNetworking has
                // no such method and takes payloads from the connection.
                case "msg" -> ClientPlayNetworking.receive("lgf:state", w[1], w[2].trim()); // a key and a value
                case "disconnect" -> mc.disconnect();
                case "ticks" -> {
                    for (int i = Integer.parseInt(w[1]); i > 0; i--, Thread.sleep(50)) mc.tick();
                }
                case "press" -> screen.children().stream().filter(b -> b.getMessage().getString().equals(line.substring(6)))
                        .findFirst().orElseThrow().onPress();
                case "servers" -> mc.gui.setScreen(new JoinMultiplayerScreen(new TitleScreen()));
                case "show" -> {
                    var graphics = new GuiGraphicsExtractor();
                    if (screen != null) {
                        screen.extractRenderState(graphics, 0, 0, 0);
                        screen.children().forEach(b -> {
                            if (b instanceof CycleButton<?> c) graphics.lines.add("tooltip: " + c.getTooltip().message());
                        });
                    }
                    System.out.println("  screen: " + (screen == null ? "none" : screen.getTitle()) + " " + graphics.lines + "\n  chat: " + mc.gui.chat);
                }
                case "up" -> { // a server that accepts connections
                    var server = new ServerSocket(Integer.parseInt(w[1]), 50, InetAddress.getLoopbackAddress());
                    servers.put(w[1], server);
                    Thread.ofPlatform().daemon().start(() -> {
                        try {
                            while (true) server.accept().close();
                        } catch (IOException closed) {
                            // by "down"
                        }
                    });
                }
                case "down" -> servers.remove(w[1]).close();
                case "zombie" -> { // on a stone floor
                    String[] p = w[2].split(" ");
                    var at = new Vec3(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]));
                    mc.level.entities.put(Integer.parseInt(w[1]), new LivingEntity(Integer.parseInt(w[1]), at));
                    for (int i = 0; i < 256; i++) mc.level.setBlock(BlockPos.containing(at.x + i % 16 - 8, at.y - 1, at.z + i / 16 - 8), ClientLevel.BlockState.STONE);
                }
                case "frames" -> { // 100 a second
                    for (int i = 1; i <= Integer.parseInt(w[1]); i++, Thread.sleep(10)) {
                        var frame = mc.renderFrame();
                        if (i % 5 == 1) System.out.println("frame " + i + ": zombie " + frame.entities + " " + frame.submits);
                    }
                }
                default -> System.out.println("unknown event");
            }
        }
        System.exit(0);
    }
}
