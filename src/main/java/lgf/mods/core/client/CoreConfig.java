package lgf.mods.core.client;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Les reglages du client, entre sessions : un ".properties" dans le dossier de
 * configuration. Une cle par reglage, lue au besoin.
 */
public final class CoreConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("lgf-core");
    private static final Path FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("lgf-core.properties");

    private CoreConfig() {
    }

    /** Un drapeau : la valeur au disque si elle est la, le defaut sinon. */
    public static boolean flag(String key, boolean defaultValue) {
        // The file is read again on every call. A missing or unreadable file gives empty
        // properties, so the default wins.
        String value = read().getProperty(key);
        // Any value other than "true", ignoring case, reads as false.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /** Le reglage survit au redemarrage du jeu. */
    public static void setFlag(String key, boolean value) {
        // Read first so other keys in the file survive the rewrite of the whole file.
        var props = read();
        props.setProperty(key, Boolean.toString(value));
        try {
            // The config folder may not exist yet, and the writer would fail without it.
            Files.createDirectories(FILE.getParent());
            try (Writer out = Files.newBufferedWriter(FILE)) {
                props.store(out, "LGF (mod-core)");
            }
        } catch (IOException e) {
            // le choix vit quand meme jusqu'a la fermeture du jeu.
            LOGGER.warn("[lgf-core] {} non ecrit, le choix ne survivra pas au redemarrage", FILE, e);
        }
    }

    private static Properties read() {
        var props = new Properties();
        if (Files.exists(FILE)) try (Reader in = Files.newBufferedReader(FILE)) {
            props.load(in);
        } catch (IOException e) {
            LOGGER.warn("[lgf-core] {} illisible, reglages par defaut", FILE, e);
        }
        return props;
    }
}
