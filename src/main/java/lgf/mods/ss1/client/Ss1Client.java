package lgf.mods.ss1.client;

import net.fabricmc.api.ClientModInitializer;

/** Le point d'entree client : les membres qui volent. */
public final class Ss1Client implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        CubeLimbs.init();
    }
}
