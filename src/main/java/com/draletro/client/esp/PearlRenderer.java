package com.draletro.client.esp;

import com.draletro.client.module.modules.PearlTrajectory;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.joml.Matrix4f;

/** Draws trajectory lines + landing boxes for ender pearls held by the local player
 *  and for every flying pearl in the world. */
@Environment(EnvType.CLIENT)
public final class PearlRenderer {

    private PearlRenderer() {}

    private static final int LINE = 0xFFD8B4FE;
    private static final int BOX = 0x59D8B4FE;
    private static final int CROSS = 0xFFFFFFFF;
    private static final int SPREAD = 0xAAD8B4FE; // translucent

    @Environment(EnvType.CLIENT)
    private record Path(List<class_243> points, class_3965 hit) {}

    // Yaw offset (degrees) of the two side samples used to estimate the landing spread.
    private static final double SPREAD_DEG = Math.toDegrees(0.02584125);
    private static final double MAX_RADIUS = 3.5; // render ceiling

    private static class_243 spreadCenter; // center-aim landing
    private static double spreadRadius;

    public static void render(WorldRenderContext ctx) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        class_638 level = mc.field_1687;
        if (!PearlTrajectory.INSTANCE.isEnabled() || player == null || level == null) return;

        List<Path> paths = new ArrayList<>();
        spreadCenter = null;

        // The local player's pearl that's about to be thrown.
        if (player.method_6047().method_31574(class_1802.field_8634) || player.method_6079().method_31574(class_1802.field_8634)) {
            class_243 dir = class_243.method_1030(player.method_36455(), player.method_36454()).method_1021(1.5);
            class_243 motion = player.method_60478();
            class_243 vel = dir.method_1031(motion.field_1352, player.method_24828() ? 0 : motion.field_1351, motion.field_1350);
            // Start just below eye height.
            class_243 start = new class_243(player.method_23317(), player.method_23320() - 0.1, player.method_23321());
            Path main = simulate(level, player, start, vel);
            paths.add(main);

            // Estimate the landing spread from two side samples at ±SPREAD_DEG yaw from the same start.
            if (main.hit() != null) {
                double r = 0;
                int scatterHits = 0;
                for (float off : new float[] {(float) SPREAD_DEG, (float) -SPREAD_DEG}) {
                    class_243 d = class_243.method_1030(player.method_36455(), player.method_36454() + off).method_1021(1.5);
                    Path side = simulate(level, player, start, d.method_1031(motion.field_1352, player.method_24828() ? 0 : motion.field_1351, motion.field_1350));
                    if (side.hit() != null) {
                        class_243 a = side.hit().method_17784(), b = main.hit().method_17784();
                        // A side sample landing at a clearly different height isn't counted.
                        if (Math.abs(a.field_1351 - b.field_1351) > 1.5) continue;
                        r += Math.sqrt((a.field_1352 - b.field_1352) * (a.field_1352 - b.field_1352) + (a.field_1350 - b.field_1350) * (a.field_1350 - b.field_1350));
                        scatterHits++;
                    }
                }
                spreadCenter = main.hit().method_17784();
                spreadRadius = scatterHits == 0 ? 0 : Math.min(r / scatterHits, MAX_RADIUS);
            }
        }

        // Other flying pearls.
        for (class_1297 e : level.method_18112()) {
            if (e.method_5864() == class_1299.field_6082) {
                paths.add(simulate(level, e, e.method_73189(), e.method_18798()));
            }
        }

        if (paths.isEmpty()) return;

        class_243 cam = ctx.worldState().field_63082.field_63078;
        class_4587 poseStack = ctx.matrices();
        poseStack.method_22903();
        Matrix4f m = poseStack.method_23760().method_23761();
        class_4597 consumers = ctx.consumers();

        // Landing boxes first, flushed before the line batch.
        class_4588 fill = consumers.method_73477(EspRenderer.fill());
        for (Path path : paths) {
            if (path.hit() == null) continue;
            class_2338 bp = path.hit().method_17777();
            EspRenderer.drawBox(fill, m, new class_238(bp), cam, BOX);
        }
        if (consumers instanceof class_4597.class_4598 bs) bs.method_22994(EspRenderer.fill());

        // Trajectory lines + landing crosses
        class_4588 lines = consumers.method_73477(EspRenderer.lines());
        for (Path path : paths) {
            List<class_243> pts = path.points();
            for (int i = 0; i + 1 < pts.size(); i++) {
                line(lines, m, pts.get(i), pts.get(i + 1), cam, LINE);
            }
            if (path.hit() != null) cross(lines, m, path.hit(), cam);
        }
        // Flat ring of the estimated spread radius around the center-aim landing.
        if (spreadCenter != null && spreadRadius > 0.3) {
            final int seg = 40;
            for (int i = 0; i < seg; i++) {
                double a0 = Math.PI * 2 * i / seg, a1 = Math.PI * 2 * (i + 1) / seg;
                line(lines, m, spreadCenter.method_1031(Math.cos(a0) * spreadRadius, 0.02, Math.sin(a0) * spreadRadius),
                    spreadCenter.method_1031(Math.cos(a1) * spreadRadius, 0.02, Math.sin(a1) * spreadRadius), cam, SPREAD);
            }
        }

        if (consumers instanceof class_4597.class_4598 bs) bs.method_22994(EspRenderer.lines());

        poseStack.method_22909();
    }

    /** Simulates a pearl's flight; returns the sampled path and (if it hit) the landing hit result. */
    private static Path simulate(class_638 level, class_1297 owner, class_243 pos, class_243 vel) {
        List<class_243> pts = new ArrayList<>();
        pts.add(pos);
        class_3965 hit = null;
        for (int i = 0; i < 300; i++) {
            boolean inWater = level.method_8316(class_2338.method_49638(pos)).method_15767(class_3486.field_15517);
            vel = vel.method_1031(0, -0.03, 0).method_1021(inWater ? 0.8 : 0.99);
            class_243 next = pos.method_1019(vel);
            class_3965 result = level.method_17742(new class_3959(pos, next, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, owner));
            if (result.method_17783() != class_239.class_240.field_1333) {
                hit = result;
                pts.add(hit.method_17784());
                break;
            }
            pts.add(next);
            pos = next;
            if (pos.field_1351 < level.method_31607() - 64) break;
        }
        return new Path(pts, hit);
    }

    private static void line(class_4588 v, Matrix4f m, class_243 a, class_243 b, class_243 cam, int rgb) {
        v.method_22918(m, (float) (a.field_1352 - cam.field_1352), (float) (a.field_1351 - cam.field_1351), (float) (a.field_1350 - cam.field_1350)).method_39415(rgb);
        v.method_22918(m, (float) (b.field_1352 - cam.field_1352), (float) (b.field_1351 - cam.field_1351), (float) (b.field_1350 - cam.field_1350)).method_39415(rgb);
    }

    /** A small "×" centred on the hit face. */
    private static void cross(class_4588 v, Matrix4f m, class_3965 hit, class_243 cam) {
        class_2350 face = hit.method_17780();
        // Offset the centre a hair outward along the face normal so the lines don't z-fight into it.
        class_243 n = new class_243(face.method_10148(), face.method_10164(), face.method_10165());
        class_243 c = hit.method_17784().method_1019(n.method_1021(0.01));
        // Pick the two in-face axes for the arms.
        class_243 u, w;
        if (face.method_10164() != 0)      { u = new class_243(1, 0, 0); w = new class_243(0, 0, 1); }
        else if (face.method_10148() != 0) { u = new class_243(0, 1, 0); w = new class_243(0, 0, 1); }
        else                               { u = new class_243(1, 0, 0); w = new class_243(0, 1, 0); }
        double s = 0.3;
        class_243 d1 = u.method_1019(w).method_1021(s), d2 = u.method_1020(w).method_1021(s);
        line(v, m, c.method_1020(d1), c.method_1019(d1), cam, CROSS);
        line(v, m, c.method_1020(d2), c.method_1019(d2), cam, CROSS);
    }

}
