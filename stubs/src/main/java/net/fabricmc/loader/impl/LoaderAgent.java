// Stand-in for Fabric Loader, as a Java agent: reads each fabric.mod.json on the class path, applies
// the mods' mixin configs through the Mixin library and runs their client entrypoints when the game starts.
package net.fabricmc.loader.impl;

import com.google.gson.*;

import java.io.InputStreamReader;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;

public final class LoaderAgent {
    public static final List<String> MOD_IDS = new ArrayList<>();
    private static final List<String> CLIENT_ENTRYPOINTS = new ArrayList<>();

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", LoaderMixinService.class.getName());
        MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (var in = new InputStreamReader(url.openStream())) {
                JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                MOD_IDS.add(mod.get("id").getAsString());
                // Requires entrypoints.client and mixins, each entry a plain class name; Fabric
                // treats both as optional and accepts object entries too.
                mod.getAsJsonObject("entrypoints").getAsJsonArray("client").forEach(e -> CLIENT_ENTRYPOINTS.add(e.getAsString()));
                mod.getAsJsonArray("mixins").forEach(e -> Mixins.addConfiguration(e.getAsString()));
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        LoaderMixinService.phase.accept(MixinEnvironment.Phase.DEFAULT);
        var transformer = LoaderMixinService.transformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes of the system loader are transformed; Fabric transforms through its
                // own class loader.
                if (loader != ClassLoader.getSystemClassLoader()) return null;
                return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            }
        });
    }

    public static void runClientEntrypoints() throws ReflectiveOperationException {
        for (String name : CLIENT_ENTRYPOINTS) {
            ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }
}
