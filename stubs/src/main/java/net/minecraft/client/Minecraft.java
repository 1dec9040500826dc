// Stand-in for the Minecraft client: its start, joining and leaving a server, ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.level.*;
import net.fabricmc.loader.impl.LoaderAgent;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public final class Minecraft {
    public interface DeltaTracker { float getGameTimeDeltaPartialTick(boolean runsNormally); }
    public record Options(boolean useNativeTransport) {}
    public record Models() { public ModelPart bakeLayer(String layer) { return ModelLayers.bake(layer); } }
    public final class Player { public void sendSystemMessage(Component message) { gui.addMessage(message); } }

    private static Minecraft instance;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final Options options = new Options(false);
    private final LivingEntityRenderer entityRenderer = new LivingEntityRenderer();
    public Player player;
    public ClientLevel level;
    private ServerData currentServer;
    private long lastTick;

    public static Minecraft getInstance() { return instance; }
    public ServerData getCurrentServer() { return currentServer; }
    public Models getEntityModels() { return new Models(); }
    /**
     * The argument is ignored and the fraction is wall time since the last tick over 50 ms, capped
     * at 1; Minecraft's tracker uses the argument for the paused case.
     */
    public DeltaTracker getDeltaTracker() { return normally -> Math.min(1.0F, (System.currentTimeMillis() - lastTick) / 50.0F); }

    /** Starts the game once: the loader runs the client entrypoints, then the title screen opens. */
    public static synchronized Minecraft start() throws ReflectiveOperationException {
        if (instance == null) {
            instance = new Minecraft();
            LoaderAgent.runClientEntrypoints();
            instance.gui.setScreen(new TitleScreen());
        }
        return instance;
    }

    public void join(String address) {
        currentServer = new ServerData("Minecraft Server", address, ServerData.Type.OTHER);
        level = new ClientLevel();
        player = new Player();
        gui.setScreen(null);
    }

    public void disconnect() {
        currentServer = null;
        level = null;
        player = null;
        // Always opens a Connection lost screen; Minecraft's disconnect takes the screen to show.
        gui.setScreen(new DisconnectedScreen(Component.literal("Connection lost")));
    }

    public void tick() {
        lastTick = System.currentTimeMillis();
        if (level != null) level.tick();
        if (gui.screen != null) gui.screen.tick();
    }

    public SubmitNodeCollector renderFrame() {
        var frame = new SubmitNodeCollector();
        float partialTick = getDeltaTracker().getGameTimeDeltaPartialTick(false);
        if (level != null) level.entities.values().forEach(entity -> {
            if (entity instanceof LivingEntity living) frame.entities.add(entityRenderer.submit(living, partialTick));
        });
        var context = new LevelRenderContext(new LevelRenderContext.LevelState(), new PoseStack(), frame);
        LevelRenderEvents.COLLECT_SUBMITS.handlers.forEach(handler -> handler.collectSubmits(context));
        return frame;
    }
}
