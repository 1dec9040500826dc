package lgf.mods.core.client;

import lgf.mods.core.net.ModState;

import net.fabricmc.api.ClientModInitializer;

/** Le point d'entree client : le broker, puis le reconnect automatique. */
public final class CoreClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ModState.register();
        AutoReconnect.init();
    }
}
