/*
 * Checks auto-reconnect end to end on the client: join aims the client at a local port with
 * nothing listening, restart sends a restart announcement, and each test disconnects, ticks or
 * presses buttons and reads the screen, chat or config. All tests share the client Minecraft.start
 * makes and the static port.
 */
package lgf.mods.core.client;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class AutoReconnectTest {
    /**
     * Set by join; theWaitingScreenReconnectsOnceTheServerIsBack later listens on it to bring the
     * server up.
     */
    private static int port;

    /** Joins a server on a free port of this machine, down for now. */
    private static Minecraft join(boolean enabled) throws Exception {
        var mc = Minecraft.start();
        AutoReconnect.setEnabled(enabled);
        mc.disconnect(); // uses up any earlier notice
        // Port 0 lets the system pick a free port; closing the socket right away leaves it free
        // but unserved.
        try (var free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        mc.join("127.0.0.1:" + port);
        // Drops earlier chat so assertions see only what this test's messages add.
        mc.gui.chat.clear();
        return mc;
    }

    private static void restart(String value) {
        // Builds the raw bytes of a restart message on the lgf:state channel, as a server would
        // send them.
        ClientPlayNetworking.receive("lgf:state", "restart", value);
    }

    private static String shown(Minecraft mc) {
        var graphics = new GuiGraphicsExtractor();
        mc.gui.screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.lines.toString();
    }

    private static void press(Minecraft mc, String label) {
        // Presses the first child whose label equals the text exactly; orElseThrow fails the test
        // when none does.
        mc.gui.screen.children().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow().onPress();
    }

    private static void ticks(Minecraft mc, int n) throws InterruptedException {
        // Stops early once the ReconnectScreen is gone; the 5 ms sleeps let wall-clock time pass
        // between ticks.
        for (int i = 0; i < n && mc.gui.screen instanceof ReconnectScreen; i++, Thread.sleep(5)) mc.tick();
    }

    @Test
    void theLoaderStartsTheModAndItsOptionOnTheServerListIsKept() throws Exception {
        var mc = join(false);
        mc.gui.setScreen(new JoinMultiplayerScreen(new TitleScreen()));
        var button = mc.gui.screen.children().getFirst();
        assertEquals("Auto-reconnect: Off", button.getMessage().getString());
        button.onPress();
        assertTrue(AutoReconnect.enabled());
        // The press alone must persist the option; the screen is still open when the file is read.
        assertTrue(Files.readString(Path.of("config/lgf-core.properties")).contains("auto-reconnect=true"));
        mc.gui.screen.resize(200, 240); // no room beside the title: the narrowest button
        assertEquals(90, button.getWidth());
        assertEquals(104, button.getX());
    }

    @Test
    void theFirstAnnouncementWithTheOptionOffHintsInChat() throws Exception {
        var mc = join(false);
        // Six messages, two of them identical and one empty, must leave exactly one hint in chat.
        for (String value : List.of("x:0:5:3:120", "30:0:5", "30:1:5:3:120", "", "30:0:5:3:120", "30:0:5:3:120")) {
            restart(value); // the clear, 30 s before, drops the relaunch notice
        }
        assertEquals(List.of(Component.translatable("lgf.reconnect.hint").getString()), mc.gui.chat);
    }

    @Test
    void aDisconnectInTheWindowOfAnAnnouncementOpensTheWaitingScreen() throws Exception {
        // Only values tagged swap must bring up ReconnectScreen on disconnect; clear sends an
        // empty value after the announcement.
        for (String value : List.of("10:0:1:1:8 swap", "-50:0:1:1:8 swap", "10:0:1:1:8 clear swap", "20:0:1:1:8",
                "-70:0:1:1:8", "10:1:1:1:8")) {
            var mc = join(true);
            restart(value.split(" ")[0]);
            if (value.contains("clear")) restart(""); // too late to drop it
            mc.disconnect();
            assertEquals(value.endsWith("swap"), mc.gui.screen instanceof ReconnectScreen, value);
            mc.disconnect(); // the notice is used up
            assertInstanceOf(DisconnectedScreen.class, mc.gui.screen, value);
        }
    }

    @Test
    void theWaitingScreenReconnectsOnceTheServerIsBack() throws Exception {
        var mc = join(true);
        restart("10:0:1:1:30");
        mc.disconnect();
        ticks(mc, 30); // the first ping finds it down
        assertTrue(shown(mc).contains("Waiting for the server... 1 s"));
        // Listening on the saved loopback port brings the server back; the try closes it after the
        // ticks.
        try (var server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            ticks(mc, 200);
        }
        assertEquals("Connecting to Minecraft Server at 127.0.0.1:" + port, mc.gui.screen.getTitle().getString());
    }

    @Test
    void theWaitingScreenOffersEnableThenGivesUpWithRetry() throws Exception {
        var mc = join(false);
        restart("10:0:1:1:2");
        mc.disconnect();
        assertTrue(shown(mc).contains("Auto-reconnect is off"));
        press(mc, "Turn on auto-reconnect");
        ticks(mc, 40);
        assertTrue(shown(mc).contains("The server did not come back"));
        press(mc, "Retry");
        assertTrue(shown(mc).contains("First try in 1 s"));
        press(mc, "Cancel");
        assertInstanceOf(JoinMultiplayerScreen.class, mc.gui.screen);
    }

    @Test
    void theConfigKeepsOtherKeysAndReadsOnlyTrueAsTrue() throws Exception {
        Minecraft.start();
        var file = Path.of("config/lgf-core.properties");
        Files.writeString(file, "other=kept\na= TRUE \nb=yes\n");
        CoreConfig.setFlag("c", false);
        assertTrue(Files.readString(file).contains("other=kept"));
        // The test expects trimming and case-insensitive true, false for any other present value
        // whatever the default, and the default for a missing key.
        assertTrue(CoreConfig.flag("a", false));
        assertFalse(CoreConfig.flag("b", true));
        assertTrue(CoreConfig.flag("missing", true));
    }
}
