/*
 * Tracks how many limbs each entity has lost from a comma-separated state string, and turns each
 * newly lost limb into a short-lived tumbling model piece drawn in the world. onState parses each
 * update into a fresh snapshot map and queues Detach events. The render callback drains that queue
 * through detach, which bakes the zombie parts once and builds Piece objects, then steps each
 * piece with fall and draws it with a fading alpha. hide reads the same count to switch model
 * parts off, and init must run to register both callbacks.
 */
package lgf.mods.ss1.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import lgf.mods.core.net.ModState;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class CubeLimbs {
    public static final String KEY = "cube.limbs";
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/zombie/zombie.png");
    /**
     * Limb counts are cumulative levels: 1 means the right arm is gone, 2 both arms, 3 the head as
     * well, so HEAD also serves as the upper clamp for parsed counts.
     */
    private static final int ARM_RIGHT = 1;
    private static final int ARM_LEFT = 2;
    private static final int HEAD = 3;
    /**
     * Measured in game ticks and compared against the tick carried by each Detach, while LIFE_MS
     * and FADE_FROM_MS are wall-clock milliseconds compared against Piece.born.
     */
    private static final long FRESH_TICKS = 40L;
    private static final long LIFE_MS = 1100L;
    private static final long FADE_FROM_MS = 500L;
    private static final double GRAVITY = 24.0;
    private static final double BOUNCE = 0.35;
    private static final double GROUND_DRAG = 0.55;
    private static final double REST_SPEED = 1.0;
    private static final double ARM_SIDE = 2.2;
    private static final double ARM_FORWARD = 0.8;
    private static final double ARM_UP = 3.2;
    private static final double HEAD_UP = 4.2;
    private static final double JITTER = 0.8;
    private static final float ARM_SPIN = 9.0F;
    private static final float HEAD_SPIN = 7.0F;
    private static final float SPIN_BOUNCE = 0.5F;
    private static final int MAX_PIECES = 32;
    private static final Vector3f RIGHT_ARM_CENTER = new Vector3f(-1.0F, 4.0F, 0.0F);
    private static final Vector3f LEFT_ARM_CENTER = new Vector3f(1.0F, 4.0F, 0.0F);
    private static final Vector3f HEAD_CENTER = new Vector3f(0.0F, -4.0F, 0.0F);
    private static final double ARM_HALF = 0.125;
    private static final double HEAD_HALF = 0.25;
    /**
     * Replaced as a whole immutable map on every update rather than mutated, so readers grab one
     * consistent snapshot through the volatile reference.
     */
    private static volatile Map<Integer, Integer> lost = Map.of();
    /**
     * Shared between onState and detach, and only touched inside a synchronized block on the list
     * itself.
     */
    private static final List<Detach> pending = new ArrayList<>();
    private static final List<Piece> pieces = new ArrayList<>();
    private static final Random random = new Random();
    private static ModelPart rightArm;
    private static ModelPart leftArm;
    private static ModelPart head;
    /**
     * Zero means no frame has been seen yet, which makes the first frame step physics by zero
     * seconds.
     */
    private static long lastFrame;

    /**
     * Pairs a setter and a getter for a lost-limb count on whatever object implements it.
     */
    public interface Tagged {

        void lgfSs1$setLostLimbs(int lostLimbs);

        int lgfSs1$lostLimbs();
    }

    private CubeLimbs() {
    }

    public static void init() {

        ModState.listen(KEY, CubeLimbs::onState);

        LevelRenderEvents.COLLECT_SUBMITS.register(CubeLimbs::render);
    }

    /**
     * Each entry must be entity:count:tick; entries with fewer than three fields or unparsable
     * numbers are skipped, and entities missing from the string drop back to zero. For example,
     * "7:2:500" when entity 7 previously had 0 queues Detach(7, 1, 2, 500), one event covering
     * both arms.
     */
    private static void onState(String value) {
        Map<Integer, Integer> counts = new HashMap<>();
        List<Detach> fresh = new ArrayList<>();
        if (!value.isEmpty()) {
            for (String entry : value.split(",")) {
                String[] cell = entry.split(":");
                if (cell.length < 3) {
                    continue;
                }
                try {
                    int entity = Integer.parseInt(cell[0].trim());
                    int count = Mth.clamp(Integer.parseInt(cell[1].trim()), 0, HEAD);
                    long when = Long.parseLong(cell[2].trim());
                    counts.put(entity, count);
                    // Compared against the previous snapshot, so a repeated or lower count queues
                    // nothing and only the newly lost limb levels spawn pieces.
                    int before = lost.getOrDefault(entity, 0);
                    if (count > before) {
                        fresh.add(new Detach(entity, before + 1, count, when));
                    }
                } catch (NumberFormatException e) {
                    // malformed entries are skipped
                }
            }
        }
        lost = Map.copyOf(counts);
        synchronized (pending) {
            pending.addAll(fresh);
        }
    }

    public static int lost(int entity) {
        Map<Integer, Integer> map = lost;
        if (map.isEmpty()) {
            return 0;
        }
        return map.getOrDefault(entity, 0);
    }

    /**
     * hidden signals that parts may have been switched off earlier; with nothing lost it forces
     * all three parts visible again and returns false. With lost 2 the right and left arms are
     * hidden and the head stays visible, and the result is true.
     */
    public static boolean hide(HumanoidModel<?> model, int lost, boolean hidden) {
        if (lost <= 0 && !hidden) {
            return false;
        }
        model.rightArm.visible = lost < ARM_RIGHT;
        model.leftArm.visible = lost < ARM_LEFT;
        model.head.visible = lost < HEAD;
        return lost > 0;
    }

    private record Detach(int entityId, int from, int to, long at) {
    }

    private static final class Piece {
        final ModelPart part;
        final boolean arm;
        final float yaw;
        final float scale;
        final double half;
        final Vector3f axis;
        final long born;
        double x;
        double y;
        double z;
        double vx;
        double vy;
        double vz;
        float spin;
        float angle;

        Piece(ModelPart part, boolean arm, float yaw, float scale, Vec3 at, Vec3 velocity, Vector3f axis, float spin, long born) {
            this.part = part;
            this.arm = arm;
            this.yaw = yaw;
            this.scale = scale;
            this.half = (arm ? ARM_HALF : HEAD_HALF) * scale;
            this.axis = axis;
            this.spin = spin;
            this.born = born;
            this.x = at.x;
            this.y = at.y;
            this.z = at.z;
            this.vx = velocity.x;
            this.vy = velocity.y;
            this.vz = velocity.z;
        }
    }

    /**
     * The queue is emptied before baking, so if baking fails the drained events are dropped rather
     * than retried.
     */
    private static void detach(ClientLevel level, long now, float partial) {
        List<Detach> arrived;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            arrived = new ArrayList<>(pending);
            pending.clear();
        }
        if (!bake()) {
            return;
        }
        for (Detach detach : arrived) {
            // Events older than 40 ticks are ignored, so an entity that comes into view long after
            // losing a limb does not throw pieces.
            if (level.getGameTime() - detach.at() > FRESH_TICKS) {
                continue;
            }
            Entity entity = level.getEntity(detach.entityId());
            if (!(entity instanceof LivingEntity zombie)) {
                continue;
            }
            // The MAX_PIECES cap stops spawning mid-event, and any remaining limbs of that event
            // are not spawned later.
            for (int limb = detach.from(); limb <= detach.to() && pieces.size() < MAX_PIECES; limb++) {
                pieces.add(piece(zombie, limb, now, partial));
            }
        }
    }

    /**
     * Positions and launch velocity are built from the interpolated body yaw. At yaw 0, forward is
     * (0,0,1) and right is (-1,0,0), so a right arm starts 0.375 blocks toward -x, 0.25 toward +z
     * and 1.38 up (times scale), and is launched at 2.2 sideways, 0.8 forward and 3.2 up plus
     * jitter.
     */
    private static Piece piece(LivingEntity zombie, int limb, long now, float partial) {
        float yaw = Mth.rotLerp(partial, zombie.yBodyRotO, zombie.yBodyRot);
        float scale = zombie.getScale();
        double radians = Math.toRadians(yaw);
        Vec3 forward = new Vec3(-Math.sin(radians), 0.0, Math.cos(radians));
        Vec3 right = new Vec3(-Math.cos(radians), 0.0, -Math.sin(radians));
        Vec3 feet = zombie.getPosition(partial);
        Vector3f axis = new Vector3f(random.nextFloat() - 0.5F, random.nextFloat() - 0.5F, random.nextFloat() - 0.5F);
        // A near-zero random axis is replaced so normalize never divides by almost nothing.
        if (axis.lengthSquared() < 1.0E-4F) {
            axis.set(1.0F, 0.0F, 0.0F);
        }
        axis.normalize();
        // Horizontal jitter spans -0.4 to 0.4 and vertical jitter 0 to 0.4, so pieces never get a
        // downward kick.
        Vec3 jitter = new Vec3((random.nextDouble() - 0.5) * JITTER, random.nextDouble() * JITTER * 0.5, (random.nextDouble() - 0.5) * JITTER);
        if (limb >= HEAD) {
            Vec3 at = feet.add(0.0, 1.75 * scale, 0.0);
            return new Piece(head, false, yaw, scale, at, new Vec3(0.0, HEAD_UP, 0.0).add(jitter), axis, HEAD_SPIN, now);
        }
        double side = limb == ARM_RIGHT ? 1.0 : -1.0;
        Vec3 at = feet.add(right.scale(0.375 * side * scale)).add(forward.scale(0.25 * scale)).add(0.0, 1.38 * scale, 0.0);
        Vec3 velocity = right.scale(ARM_SIDE * side).add(forward.scale(ARM_FORWARD)).add(0.0, ARM_UP, 0.0).add(jitter);
        return new Piece(limb == ARM_RIGHT ? rightArm : leftArm, true, yaw, scale, at, velocity, axis, ARM_SPIN, now);
    }

    /**
     * head is assigned last, so it being non-null marks a completed bake; a failed bake returns
     * false and is attempted again on the next queued event.
     */
    private static boolean bake() {
        if (head != null) {
            return true;
        }
        try {
            ModelPart root = Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.ZOMBIE);
            rightArm = centered(root.getChild("right_arm"), RIGHT_ARM_CENTER);
            leftArm = centered(root.getChild("left_arm"), LEFT_ARM_CENTER);
            head = centered(root.getChild("head"), HEAD_CENTER);
            return true;
        } catch (RuntimeException exception) {
            return false;
        }
    }

    // Moves the part's pivot so it spins around its own middle.
    private static ModelPart centered(ModelPart part, Vector3f center) {
        part.setInitialPose(PartPose.offset(-center.x(), -center.y(), -center.z()));
        part.resetPose();
        return part;
    }

    private static void render(LevelRenderContext context) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        long now = System.currentTimeMillis();
        // Frame time is capped at 0.1 seconds so a stall or pause does not fling pieces through
        // the floor in one step.
        float seconds = lastFrame == 0L ? 0.0F : Math.min(0.1F, (now - lastFrame) / 1000.0F);
        lastFrame = now;
        // Leaving the level discards all pieces, since their positions belong to the old world.
        if (level == null) {
            pieces.clear();
            return;
        }
        detach(level, now, minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false));
        if (pieces.isEmpty()) {
            return;
        }
        Vec3 camera = context.levelState().cameraRenderState.pos;
        PoseStack poseStack = context.poseStack();
        RenderType type = RenderTypes.entityTranslucent(TEXTURE);
        Iterator<Piece> it = pieces.iterator();
        while (it.hasNext()) {
            Piece piece = it.next();
            long age = now - piece.born;
            if (age >= LIFE_MS) {
                it.remove();
                continue;
            }
            fall(level, piece, seconds);
            // Opaque for the first 500 ms, then linear to zero at 1100 ms; at age 800 alpha is 1 -
            // 300/600 = 0.5, which rounds to 128.
            float alpha = age <= FADE_FROM_MS ? 1.0F : 1.0F - (age - FADE_FROM_MS) / (float) (LIFE_MS - FADE_FROM_MS);
            int light = LightCoordsUtil.getLightCoords(level, BlockPos.containing(piece.x, piece.y, piece.z));
            poseStack.pushPose();
            poseStack.translate(piece.x - camera.x, piece.y - camera.y, piece.z - camera.z);
            // Turns the piece to face the way the body faced at detach, then applies the
            // accumulated spin about its random axis.
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - piece.yaw));
            poseStack.mulPose(new Quaternionf().rotationAxis(piece.angle, piece.axis));
            // Negative x and y scales flip the model into world orientation, and arms get an extra
            // quarter turn about X before drawing.
            poseStack.scale(-piece.scale, -piece.scale, piece.scale);
            if (piece.arm) {
                poseStack.mulPose(Axis.XP.rotation(-Mth.HALF_PI));
            }
            context.submitNodeCollector().submitModelPart(piece.part, poseStack, type, light, OverlayTexture.NO_OVERLAY, null,
                    ARGB.color(Mth.clamp(Math.round(alpha * 255.0F), 0, 255), 0xFFFFFF), null);
            poseStack.popPose();
        }
    }

    /**
     * Velocity is updated before position. With vy 3.2 and a 0.05 s step, vy becomes 2.0 and y
     * rises 0.1.
     */
    private static void fall(ClientLevel level, Piece piece, float seconds) {
        if (seconds <= 0.0F) {
            return;
        }
        piece.vy -= GRAVITY * seconds;
        piece.x += piece.vx * seconds;
        piece.y += piece.vy * seconds;
        piece.z += piece.vz * seconds;
        piece.angle += piece.spin * seconds;
        double floor = floor(level, piece);
        // A landing is handled only when the piece's bottom reaches the floor while not moving
        // upward, so a piece launched from inside the ground can still rise out.
        if (piece.y - piece.half > floor || piece.vy > 0.0) {
            return;
        }
        piece.y = floor + piece.half;
        // Each contact keeps 35% of the impact speed: hitting at -6 rebounds at 2.1, while hitting
        // at -2 gives 0.7, which is below REST_SPEED and settles to zero.
        piece.vy = -piece.vy * BOUNCE;
        if (piece.vy < REST_SPEED) {
            piece.vy = 0.0;
        }
        // Resting pieces touch the floor every frame, so this drag repeats each frame and quickly
        // stops sliding and spinning.
        piece.vx *= GROUND_DRAG;
        piece.vz *= GROUND_DRAG;
        piece.spin *= SPIN_BOUNCE;
    }

    /**
     * Scans the single block column under the piece's centre, starting at the block holding its
     * top edge and going at most four blocks lower. It returns the first collision top at or below
     * that top edge; a slab at y 64 gives 64.5. A block whose top rises above the piece is
     * skipped, and finding nothing yields negative infinity so the piece keeps falling.
     */
    private static double floor(ClientLevel level, Piece piece) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int top = Mth.floor(piece.y + piece.half);
        for (int step = 0; step <= 4; step++) {
            int y = top - step;
            pos.set(Mth.floor(piece.x), y, Mth.floor(piece.z));

            VoxelShape shape = level.getBlockState(pos).getCollisionShape(level, pos);
            if (shape.isEmpty()) {
                continue;
            }
            double surface = y + shape.max(Direction.Axis.Y);

            if (surface <= piece.y + piece.half) {
                return surface;
            }
        }
        return Double.NEGATIVE_INFINITY;
    }
}
