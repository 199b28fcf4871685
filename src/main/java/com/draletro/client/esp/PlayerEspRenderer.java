package com.draletro.client.esp;

import com.draletro.client.friends.Friends;
import com.draletro.client.module.modules.PlayerEsp;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_742;

import org.joml.Matrix4f;

/** Outlines other players and draws tracers. */
@Environment(EnvType.CLIENT)
public final class PlayerEspRenderer {

    private PlayerEspRenderer() {}

    private static final int BABY_BLUE = 0xFF89CFF0;

    public static void render(WorldRenderContext ctx) {
        PlayerEsp mod = PlayerEsp.INSTANCE;
        class_310 mc = class_310.method_1551();
        if (!mod.isEnabled() || mc.field_1687 == null || mc.field_1724 == null) return;
        if (!mod.box.get() && !mod.tracers.get()) return;

        float tickDelta = mc.method_61966().method_60637(true);
        List<class_238> boxes = new ArrayList<>();
        for (class_742 player : mc.field_1687.method_18456()) {
            if (player == mc.field_1724) continue;
            if (!player.method_5805()) continue;
            if (mod.ignoreFriends.get() && Friends.isFriend(player.method_5477().getString())) continue;
            class_243 pos = player.method_30950(tickDelta);
            boxes.add(player.method_5829().method_997(pos.method_1020(player.method_73189())));
        }
        if (boxes.isEmpty()) return;

        class_243 cam = ctx.worldState().field_63082.field_63078;
        class_4587 poseStack = ctx.matrices();
        poseStack.method_22903();
        Matrix4f m = poseStack.method_23760().method_23761();
        class_4597 consumers = ctx.consumers();
        class_4588 lb = consumers.method_73477(EspRenderer.lines());

        if (mod.box.get()) {
            for (class_238 box : boxes) {
                outline(lb, m, box.method_989(-cam.field_1352, -cam.field_1351, -cam.field_1350));
            }
        }
        if (mod.tracers.get()) {
            class_4184 camera = mc.field_1773.method_19418();
            class_243 look = class_243.method_1030(camera.method_19329(), camera.method_19330());
            for (class_238 box : boxes) {
                class_243 c = box.method_1005();
                lb.method_22918(m, (float) look.field_1352, (float) look.field_1351, (float) look.field_1350).method_39415(BABY_BLUE);
                lb.method_22918(m, (float) (c.field_1352 - cam.field_1352), (float) (c.field_1351 - cam.field_1351), (float) (c.field_1350 - cam.field_1350)).method_39415(BABY_BLUE);
            }
        }
        if (consumers instanceof class_4597.class_4598 bs) bs.method_22994(EspRenderer.lines());
        poseStack.method_22909();
    }

    private static void outline(class_4588 v, Matrix4f m, class_238 b) {
        float x1 = (float) b.field_1323, y1 = (float) b.field_1322, z1 = (float) b.field_1321;
        float x2 = (float) b.field_1320, y2 = (float) b.field_1325, z2 = (float) b.field_1324;
        // 12 edges of the box
        line(v, m, x1, y1, z1, x2, y1, z1); line(v, m, x2, y1, z1, x2, y1, z2);
        line(v, m, x2, y1, z2, x1, y1, z2); line(v, m, x1, y1, z2, x1, y1, z1);
        line(v, m, x1, y2, z1, x2, y2, z1); line(v, m, x2, y2, z1, x2, y2, z2);
        line(v, m, x2, y2, z2, x1, y2, z2); line(v, m, x1, y2, z2, x1, y2, z1);
        line(v, m, x1, y1, z1, x1, y2, z1); line(v, m, x2, y1, z1, x2, y2, z1);
        line(v, m, x2, y1, z2, x2, y2, z2); line(v, m, x1, y1, z2, x1, y2, z2);
    }

    private static void line(class_4588 v, Matrix4f m, float ax, float ay, float az, float bx, float by, float bz) {
        v.method_22918(m, ax, ay, az).method_39415(BABY_BLUE);
        v.method_22918(m, bx, by, bz).method_39415(BABY_BLUE);
    }
}
