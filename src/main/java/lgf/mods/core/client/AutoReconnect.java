package lgf.mods.core.client;

import lgf.mods.core.net.ModState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;

/**
 * Le reconnect automatique : apres une relance annoncee, l'ecran de
 * deconnexion se transforme en attente ({@link ReconnectScreen}) qui verifie
 * par status ping quand le serveur repond, puis reconnecte.
 *
 * <p>L'option est desactivee par defaut ; le reglage persiste
 * ({@code lgf-core.properties}).
 *
 * <p>Les annonces arrivent par le topic {@value KEY} de {@link ModState}.
 */
public final class AutoReconnect {

    /** Le topic du broker — l'annonce de relance programmee. */
    public static final String KEY = "restart";

    /**
     * Persisted key in lgf-core.properties; renaming it drops players' saved choice back to the
     * default of off.
     */
    private static final String OPTION_KEY = "auto-reconnect";

    /**
     * Un effacement n'annule l'annonce que s'il survient plus tot que ce delai
     * avant la relance ; une deconnexion ne declenche l'attente qu'a partir de
     * ce delai avant la relance.
     */
    private static final long DISARM_BEFORE_MS = 15_000;

    /**
     * Une deconnexion n'active une attente que jusque-la apres la relance.
     */
    private static final long LATE_AFTER_MS = 60_000;

    /**
     * Une annonce de relance : deadline absolue, delais de l'attente en
     * secondes, et une copie du serveur courant pour la reconnexion.
     */
    record Notice(long deadline, boolean relaunch,
                  int firstTrySeconds, int intervalSeconds, int giveUpSeconds,
                  ServerData server) {
    }

    private static volatile boolean enabled = CoreConfig.flag(OPTION_KEY, false);
    private static volatile Notice notice;
    private static boolean active;

    private AutoReconnect() {
    }

    /** Inscrit le topic {@value KEY} sur le broker du mod. */
    public static void init() {
        active = true;
        ModState.listen(KEY, AutoReconnect::onState);
    }

    /** La partie reseau est en place ? */
    public static boolean active() {
        return active;
    }

    /** Le reglage joueur : reconnecter tout seul apres une relance. */
    public static boolean enabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        if (enabled == value) return;
        enabled = value;
        CoreConfig.setFlag(OPTION_KEY, value);
    }

    private static void onState(String data) {
        long now = System.currentTimeMillis();
        if (data.isEmpty()) {
            // effacement : une annonce deja proche de la relance reste armee.
            var current = notice;
            // A clear only drops the notice while it is still more than 15 s before the deadline.
            // With a deadline 60 s away, a clear at 40 s drops it, but a clear at 50 s leaves it
            // armed.
            if (current != null && now < current.deadline() - DISARM_BEFORE_MS) {
                notice = null;
            }
            return;
        }
        // ms:relaunch:first:interval:giveUp (delais en secondes).
        String[] parts = data.split(":");
        var mc = Minecraft.getInstance();
        var current = mc.getCurrentServer();
        // With fewer than five fields, or no current server, the announcement is ignored and any
        // earlier notice stays as it was.
        if (parts.length >= 5 && current != null) try {
            // copie du serveur courant pour la reconnexion.
            var server = new ServerData(current.name, current.ip, current.type());
            server.copyFrom(current);
            // Read before the overwrite so the chat hint goes out only for the first announcement,
            // not for repeats that refresh the deadline.
            boolean fresh = notice == null;
            // Seconds become an absolute deadline in ms, with 1000L keeping the product in long.
            // For "30:0:5:3:120", the deadline is now + 30 000 ms, the first try comes at 5 s, the
            // interval is 3 s and the give-up is at 120 s.
            var armed = new Notice(now + Integer.parseInt(parts[0]) * 1000L,
                    "1".equals(parts[1]), Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), server);
            notice = armed;
            // option desactivee : un message dans le tchat, a la premiere annonce.
            if (fresh && !enabled && !armed.relaunch() && mc.player != null)
                mc.player.sendSystemMessage(Component.translatable("lgf.reconnect.hint"));
        } catch (NumberFormatException ignored) {
            // donnees qui ne sont pas les notres
        }
    }

    /**
     * Le swap a la deconnexion : une annonce valide, sans relaunch, et une
     * deconnexion entre {@link #DISARM_BEFORE_MS} avant et
     * {@link #LATE_AFTER_MS} apres la relance donnent l'ecran d'attente.
     * L'annonce est consommee dans tous les cas.
     */
    public static Screen intercept(Screen screen) {
        if (!(screen instanceof DisconnectedScreen)) return screen;
        var n = notice;
        if (n == null) return screen;
        // Cleared before the window checks so a later disconnect screen never reuses a stale
        // notice.
        notice = null;
        long now = System.currentTimeMillis();
        // Window from 15 s before to 60 s after the deadline. With a deadline at t, a disconnect
        // at t − 10 s or t + 30 s swaps the screen, and one at t − 20 s does not.
        if (n.relaunch() || now < n.deadline() - DISARM_BEFORE_MS
                || now > n.deadline() + LATE_AFTER_MS)
            return screen;
        return new ReconnectScreen(n.server(), n.firstTrySeconds(),
                n.intervalSeconds(), n.giveUpSeconds());
    }
}
