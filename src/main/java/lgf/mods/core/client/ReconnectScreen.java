/*
 * Waits out a server restart by counting client ticks (20 per second), pinging the server's status
 * on a daemon thread after an initial delay and then at a fixed interval. It hands off to the
 * standard connect flow once a ping is answered after an earlier one went unanswered or failed, or
 * once 25 seconds have passed. The tick thread and the ping thread share the volatile flags
 * answered, seenDown, pinging and closed. Past the give-up tick it stops and offers a retry.
 * Button actions call rebuildWidgets, which runs init again; init picks its buttons from the
 * option and from gaveUp.
 */
package lgf.mods.core.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.FrameLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerStatusPinger;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.EventLoopGroupHolder;

/**
 * L'ecran d'attente du reconnect automatique : pings de statut reguliers,
 * reconnexion quand le serveur repond apres avoir ete vu coupe (ou apres
 * {@link #ACCEPT_WITHOUT_DOWN_SECONDS}), abandon apres le delai annonce.
 *
 * <p>La reconnexion passe par l'ecran de connexion standard.
 */
public final class ReconnectScreen extends Screen {

    /** Sans coupure observee, une reponse n'est acceptee qu'apres ce delai. */
    private static final int ACCEPT_WITHOUT_DOWN_SECONDS = 25;

    private static final int TEXT = 0xFFFFFFFF;
    private static final int MUTED = 0xFFA0A0A0;
    private static final int FAILED = 0xFFFF6060;

    /**
     * Kept for the connection attempt; the pinger only ever gets a copy built from its name, ip
     * and type.
     */
    private final ServerData server;
    private final int firstTryTicks;
    private final int intervalTicks;
    // au moins le premier essai plus un intervalle.
    private final int giveUpTicks;

    /**
     * One pinger per screen, used from both the tick and the ping thread; removeAll drops its open
     * connections.
     */
    private final ServerStatusPinger pinger = new ServerStatusPinger();

    private LinearLayout layout = LinearLayout.vertical();
    private StringWidget statusLine;
    private int ticks;
    /**
     * Tick of the last ping sent, -1 before the first one.
     */
    private int lastPing = -1;
    private boolean connecting;
    private boolean gaveUp;
    /**
     * Written by the ping thread or its answer callback and read on the client tick, hence
     * volatile.
     */
    private volatile boolean answered;
    private volatile boolean seenDown;
    private volatile boolean pinging; // un ping a la fois
    private volatile boolean closed;

    ReconnectScreen(ServerData server, int firstTrySeconds, int intervalSeconds, int giveUpSeconds) {
        super(Component.translatable("lgf.reconnect.title"));
        this.server = server;
        // Clamped to at least one second, so a delay of 0 or a negative delay still gives 20
        // ticks.
        this.firstTryTicks = Math.max(1, firstTrySeconds) * 20;
        this.intervalTicks = Math.max(1, intervalSeconds) * 20;
        // Uses the clamped values. first 5, interval 3, giveUp 4 gives max(8, 4) = 8 s, that is
        // 160 ticks, so at least one retry fits.
        this.giveUpTicks = Math.max(firstTryTicks + intervalTicks, giveUpSeconds * 20);
    }

    @Override
    protected void init() {
        // A new layout on each init, since rebuildWidgets runs init again and the old layout would
        // otherwise receive its children a second time.
        layout = LinearLayout.vertical();
        layout.defaultCellSetting().alignHorizontallyCenter().padding(4);
        layout.addChild(new StringWidget(title, font));
        // An empty placeholder that reserves a 200 by 9 row; its text is drawn each frame in
        // extractRenderState at the widget's Y.
        statusLine = layout.addChild(new StringWidget(200, 9, Component.empty(), font));
        if (!AutoReconnect.enabled()) {
            // option desactivee : explication et bouton pour l'activer.
            layout.addChild(new MultiLineTextWidget(
                    Component.translatable("lgf.reconnect.off"), font)
                    .setMaxWidth(Math.min(320, width - 50)).setCentered(true));
            // Turning the option on saves it and restarts the countdown, since ticks do not
            // advance while the option is off.
            layout.addChild(Button.builder(Component.translatable("lgf.reconnect.enable"),
                    b -> {
                        AutoReconnect.setEnabled(true);
                        restart();
                    })
                    .width(200).build());
        }
        else if (gaveUp)
            layout.addChild(Button.builder(Component.translatable("lgf.reconnect.retry"),
                    b -> restart()).width(200).build());
        // Cancel while waiting, back to menu when the option is off or after giving up; both go
        // through onClose.
        layout.addChild(Button.builder(
                        AutoReconnect.enabled() && !gaveUp
                                ? CommonComponents.GUI_CANCEL
                                : Component.translatable("gui.toMenu"),
                        b -> onClose())
                .width(200).build());
        layout.arrangeElements();
        layout.visitWidgets(this::addRenderableWidget);
        repositionElements();
    }

    @Override
    protected void repositionElements() {
        FrameLayout.centerInRectangle(layout, getRectangle());
    }

    private void restart() {
        // Setting lastPing back to -1 makes the first try wait the full delay again; gaveUp false
        // lets tick resume, and the rebuild swaps the buttons.
        ticks = 0;
        lastPing = -1;
        gaveUp = false;
        rebuildWidgets();
    }

    @Override
    public void tick() {
        // Runs before the early return, so the pinger keeps handling its connections while
        // connecting, after giving up or with the option off.
        pinger.tick();
        if (!AutoReconnect.enabled() || connecting || gaveUp) return;
        ticks++;
        // The give-up check comes before the ping schedule, so it wins even when an answer is
        // waiting.
        if (ticks >= giveUpTicks) {
            gaveUp = true;
            pinger.removeAll();
            rebuildWidgets();
            return;
        }
        // && binds before ||: wait for the first try, then for a full interval since the last
        // ping. With 100 and 60 ticks, pings go at 100, 160, 220 and so on, and an answer is only
        // acted on at the next slot.
        if (ticks < firstTryTicks || lastPing >= 0 && ticks - lastPing < intervalTicks) return;
        // le ping precedent sans reponse : le serveur a ete vu coupe.
        if (lastPing >= 0 && !answered) seenDown = true;
        // An answer without an observed outage is accepted only from tick 500 on. Example: the
        // first ping at 100 goes unanswered, so at 160 seenDown is set and a new ping goes out; if
        // that one answers, tick 220 connects.
        if (answered && (seenDown || ticks >= ACCEPT_WITHOUT_DOWN_SECONDS * 20)) {
            connect();
            return;
        }
        ping();
    }

    private void ping() {
        // If the previous thread is still running, nothing is recorded, so the next tick tries
        // again.
        if (pinging) return;
        lastPing = ticks;
        // Cleared for each ping, so the answer looked at is the one for the latest ping.
        answered = false;
        pinging = true;
        pinger.removeAll();
        var probe = new ServerData(server.name, server.ip, server.type());
        boolean nativeTransport = minecraft.options.useNativeTransport();
        // Runs off the client thread so the tick loop does not wait on the connection setup.
        Thread.ofPlatform().daemon().name("LGF reconnect ping").start(() -> {
            try {
                if (closed) return;
                pinger.pingServer(probe,
                        () -> {
                        },
                        () -> answered = true,
                        EventLoopGroupHolder.remote(nativeTransport));
                // Closed while connecting: removeAll ran before this connection was added.
                if (closed) pinger.removeAll();
            } catch (Exception e) {
                // un ping qui echoue compte comme une coupure.
                seenDown = true;
            } finally {
                // In finally, so a failed ping also frees the slot.
                pinging = false;
            }
        });
    }

    private void connect() {
        // Stops tick from counting and pinging, and switches the status text.
        connecting = true;
        pinger.removeAll();
        // The multiplayer list over the title screen is where a failed connection returns.
        ConnectScreen.startConnecting(new JoinMultiplayerScreen(new TitleScreen()), minecraft,
                ServerAddress.parseString(server.ip), server, false, null);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        if (statusLine == null) return; // ecran pas encore initialise
        Component status;
        int color = MUTED;
        if (!AutoReconnect.enabled()) {
            status = Component.translatable("lgf.reconnect.status.off");
        } else if (gaveUp) {
            status = Component.translatable("lgf.reconnect.status.gave_up");
            color = FAILED;
        } else if (connecting) {
            status = Component.translatable("lgf.reconnect.status.connecting");
            color = TEXT;
        } else if (ticks < firstTryTicks) {
            // Seconds left, rounded up: with 100 first-try ticks, tick 80 shows 1 and tick 79
            // shows 2.
            status = Component.translatable("lgf.reconnect.status.soon",
                    (firstTryTicks - ticks + 19) / 20);
        } else {
            // Whole seconds since the screen opened or was restarted.
            status = Component.translatable("lgf.reconnect.status.waiting", ticks / 20);
        }
        graphics.centeredText(font, status, width / 2, statusLine.getY(), color);
    }

    @Override
    public void removed() {
        // Stops ping threads that have not started yet; running pings are dropped by removeAll, here
        // or in their thread.
        closed = true;
        pinger.removeAll();
    }

    @Override
    public void onClose() {
        // Goes to the multiplayer list rather than back to the disconnect screen; the screen
        // change then calls removed, which stops the pinging.
        minecraft.gui.setScreen(new JoinMultiplayerScreen(new TitleScreen()));
    }
}
