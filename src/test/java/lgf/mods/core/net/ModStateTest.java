/*
 * Feeds one raw lgf:state message through ClientPlayNetworking.receive and checks that only the
 * listener of its key gets the value, with a non-ASCII character surviving the UTF-8 round trip.
 */
package lgf.mods.core.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ModStateTest {

    @Test
    void aMessageReachesTheListenersOfItsKeyOnly() throws Exception {
        Minecraft.start();
        List<String> a = new ArrayList<>(), b = new ArrayList<>();
        ModState.listen("test.a", a::add);
        ModState.listen("test.b", b::add);
        ClientPlayNetworking.receive("lgf:state", "test.a", "vé:1");
        assertEquals(List.of("vé:1"), a);
        assertEquals(List.of(), b);
    }
}
