/*
 * Checks the flying-limb effect on the client: level makes a fresh level with zombies on stone,
 * limbs sends a cube.limbs message, and each renderFrame lists the limb pieces submitted and which
 * parts each zombie's model shows.
 */
package lgf.mods.ss1.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector.Submit;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CubeLimbsTest {

    /** A new level, no pieces, zombies 1 to n on a stone floor whose top is y = 64. */
    private static Minecraft level(int zombies) throws Exception {
        var mc = Minecraft.start();
        mc.disconnect();
        mc.renderFrame();
        mc.join("127.0.0.1");
        limbs("");
        // i % 16 and i / 16 span x and z from -8 to 7 around the zombies at 0.5, 0.5, so the floor
        // top is 64.
        for (int i = 0; i < 256; i++) mc.level.setBlock(new BlockPos(i % 16 - 8, 63, i / 16 - 8), ClientLevel.BlockState.STONE);
        for (int id = 1; id <= zombies; id++) mc.level.entities.put(id, new LivingEntity(id, new Vec3(0.5, 64, 0.5)));
        return mc;
    }

    private static void limbs(String value) {
        ClientPlayNetworking.receive("lgf:state", "cube.limbs", value);
    }

    private static List<String> parts(Minecraft mc) {
        return mc.renderFrame().submits.stream().map(Submit::part).toList();
    }

    @Test
    void lostLimbsFlyOffLandFadeAndGo() throws Exception {
        var mc = level(1);
        limbs("1:1:0");
        assertEquals(List.of("right_arm"), parts(mc));
        limbs("1:3:0");
        assertEquals(List.of("right_arm", "left_arm", "head"), parts(mc));
        long start = System.currentTimeMillis();
        Map<String, Submit> last = new HashMap<>();
        // Renders every 5 ms until a frame has no pieces, keeping each part's last piece for the
        // landing and fade checks.
        for (List<Submit> frame; !(frame = mc.renderFrame().submits).isEmpty(); Thread.sleep(5)) {
            frame.forEach(piece -> last.put(piece.part(), piece));
        }
        long life = System.currentTimeMillis() - start;
        assertTrue(life > 900 && life < 1300, "gone after " + life + " ms");
        assertEquals(64.125, last.get("left_arm").at().y, 1e-4); // resting on the floor
        assertEquals(64.25, last.get("head").at().y, 1e-4);
        // The top byte of the color is its alpha; below 64 of 255 counts as faded.
        assertTrue(last.get("head").color() >>> 24 < 64, "faded");
    }

    @Test
    void theZombieRendersWithoutItsLostLimbsUntilTheCountIsBackToZero() throws Exception {
        var mc = level(1);
        for (String state : List.of("1:1:0 [head, left_arm]", "1:2:0 [head]", "1:3:0 []", "1:0:0 [head, right_arm, left_arm]")) {
            limbs(state.split(" ")[0]);
            // split with limit 2 keeps the bracketed list whole, e.g. "[head, left_arm]" for the
            // first state.
            assertEquals(List.of("1 shows " + state.split(" ", 2)[1]), mc.renderFrame().entities);
        }
    }

    @Test
    void onlyNewFreshLimbsOfKnownZombiesAreThrownAtMost32() throws Exception {
        var mc = level(12);
        limbs("1:1:0,99:2:0");
        limbs("1:1:0,99:2:0");
        // Zombie 99 is not in the level and the repeat adds nothing, so one piece shows.
        assertEquals(1, parts(mc).size());
        for (int i = 0; i < 50; i++) mc.tick();
        limbs("1:1:0,2:1:9"); // older than 40 ticks
        assertEquals(1, parts(mc).size());
        var all = new StringBuilder();
        // Twelve zombies losing 3 limbs each would throw 36 pieces; the test expects the cap of
        // 32.
        for (int id = 1; id <= 12; id++) all.append(id).append(":3:50,");
        limbs(all.toString());
        assertEquals(32, parts(mc).size());
    }
}
