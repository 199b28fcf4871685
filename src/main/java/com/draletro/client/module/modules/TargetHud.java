package com.draletro.client.module.modules;

import com.draletro.client.gui.Anim;
import com.draletro.client.gui.Colors;
import com.draletro.client.gui.Fonts;
import com.draletro.client.gui.Render2D;
import com.draletro.client.gui.UiScale;
import com.draletro.client.mixin.GameRendererAccessor;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_742;
import net.minecraft.class_7532;
import net.minecraft.class_8646;
import net.minecraft.class_9013;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector4f;

/**
 * Shows a panel just above whoever you last hit (within a few seconds), floating over them in
 * the world. Its health bar uses the armor HUD's durability colours.
 */
@Environment(EnvType.CLIENT)
public class TargetHud extends Module {

    public static final TargetHud INSTANCE = new TargetHud();

    private TargetHud() {
        super("Target HUD", "Shows info about the player you are fighting above them", Category.COMBAT);
    }

    private static final float W = 136.0F, H = 46.0F;
    private static final long SHOW_MS = 5000L;

    private class_742 target;   // current hit target
    private class_742 shown;    // model kept during the fade-out
    private long lastHit;
    private float shownHealth = -1.0F;
    private float anim;
    private long lastFrame;

    /** Records the player that was just attacked. */
    public void onAttack(class_1297 e) {
        if (e instanceof class_742 p) {
            if (p != target) shownHealth = -1.0F;
            target = p;
            lastHit = System.currentTimeMillis();
        }
    }

    /** Health from the below-name scoreboard objective if present, else the entity's own health. */
    private static float health(class_310 mc, class_742 t) {
        class_269 sb = mc.field_1687.method_8428();
        class_266 obj = sb.method_1189(class_8646.field_45158);
        if (obj != null) {
            class_9013 score = sb.method_55430(t, obj);
            if (score != null) return score.method_55397();
        }
        return t.method_6032();
    }

    /** Projects a world point into GUI pixels using the live camera matrices (null if behind). */
    public static float[] project(class_310 mc, class_243 world, float partial, float guiW, float guiH) {
        class_4184 cam = mc.field_1773.method_19418();
        float fov = ((GameRendererAccessor) mc.field_1773).lightaddon$getFov(cam, partial, true);
        Matrix4f proj = mc.field_1773.method_22973(fov);
        class_243 rel = world.method_1020(cam.method_71156());
        Vector4f v = new Vector4f((float) rel.field_1352, (float) rel.field_1351, (float) rel.field_1350, 1.0F);
        v.rotate(new Quaternionf(cam.method_23767()).conjugate());
        proj.transform(v);
        if (v.w <= 0.05F) return null;
        float nx = v.x / v.w, ny = v.y / v.w;
        return new float[]{(nx * 0.5F + 0.5F) * guiW, (1.0F - (ny * 0.5F + 0.5F)) * guiH};
    }

    public static void render(class_332 g, class_9779 delta) {
        TargetHud mod = INSTANCE;
        class_310 mc = class_310.method_1551();
        long now = System.currentTimeMillis();
        float dt = mod.lastFrame == 0L ? 0.0F : Math.min(0.1F, (now - mod.lastFrame) / 1000.0F);
        mod.lastFrame = now;

        if (!mod.isEnabled() || mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.field_1842) {
            mod.anim = 0.0F;
            mod.shown = null;
            return;
        }

        class_742 t = mod.target;
        boolean active = t != null && t.method_5805() && !t.method_31481()
                && now - mod.lastHit < SHOW_MS;
        if (active) mod.shown = t;
        else mod.target = null;

        mod.anim = Anim.approach(mod.anim, active ? 1.0F : 0.0F, dt, 12.0F);
        if (mod.shown == null || mod.anim < 0.01F) {
            if (!active) mod.shown = null;
            return;
        }

        float partial = delta.method_60637(true);
        // Anchor above the head, in world space, so it sits over the player even while they move.
        class_243 head = mod.shown.method_30950(partial).method_1031(0, mod.shown.method_17682() + 0.6, 0);
        float[] sp = project(mc, head, partial, UiScale.width(g), UiScale.height(g));
        if (sp == null) return;

        float e = Anim.easeOutCubic(mod.anim);
        float x = sp[0] - W / 2.0F, y = sp[1] - H;   // anchored by bottom-centre, like a nametag

        g.method_51448().pushMatrix();
        float cx = sp[0], cy = sp[1];
        float scale = 0.85F + 0.15F * e;             // gentle pop-in
        g.method_51448().translate(cx, cy + (1.0F - e) * 6.0F);
        g.method_51448().scale(scale, scale);
        g.method_51448().translate(-cx, -cy);

        // Card background.
        Render2D.roundRect(g, x - 1, y - 1, W + 2, H + 2, 6.0F, Colors.withAlpha(0x30FFFFFF, e));
        Render2D.roundRect(g, x, y, W, H, 5.0F, Colors.withAlpha(0x990D0F15, e));

        // Head.
        class_7532.method_44443(g, mod.shown.method_52814(), (int) x + 6, (int) y + 6, 22, Colors.withAlpha(0xFFFFFFFF, e));

        // Name (+ totem count) and health text.
        float tx = x + 34;
        String name = mod.shown.method_5477().getString();
        int pops = TotemCounter.INSTANCE.pops(mod.shown.method_5667());
        Fonts.draw(g, Fonts.ellipsize(name, W - 44 - (pops > 0 ? 22 : 0), true, 0.8F),
                tx, y + 6, Colors.withAlpha(0xFFF2F3F7, e), true, 0.8F);
        if (pops > 0) {
            String ps = "-" + pops;
            Fonts.draw(g, ps, x + W - 8 - Fonts.width(ps, true, 0.72F), y + 6.5F,
                    Colors.withAlpha(0xFF55FF55, e), true, 0.72F);
        }

        // Health bar — same palette as the armor durability bar.
        float max = Math.max(1.0F, mod.shown.method_6063());
        float hp = health(mc, mod.shown);
        float abs = mod.shown.method_6067();
        if (mod.shownHealth < 0) mod.shownHealth = hp;
        mod.shownHealth = Anim.approach(mod.shownHealth, hp, dt, 10.0F);
        float bw = W - 42, by = y + 17;
        Render2D.roundRect(g, tx, by, bw, 4, 2, Colors.withAlpha(0xFF2A2E3A, e));
        float frac = Math.max(0.0F, Math.min(1.0F, mod.shownHealth / max));
        if (frac > 0) Render2D.roundRect(g, tx, by, Math.max(4, bw * frac), 4, 2,
                Colors.withAlpha(ArmorHud.durabilityColor(frac), e));
        if (abs > 0) Render2D.roundRect(g, tx, by, Math.max(4, bw * Math.min(1.0F, abs / max)), 4, 2,
                Colors.withAlpha(0xCCFACC15, e));   // absorption as a separate gold sliver

        String hpText = String.format(Locale.ROOT, "%.1f", hp + abs) + " HP";
        String dist = String.format(Locale.ROOT, "%.1fm", mc.field_1724.method_5739(mod.shown));
        Fonts.draw(g, hpText, tx, by + 7, Colors.withAlpha(0xFF8C91A1, e), false, 0.62F);
        Fonts.draw(g, dist, x + W - 8 - Fonts.width(dist, false, 0.62F), by + 7, Colors.withAlpha(0xFF5A5F6E, e), false, 0.62F);

        // Equipment, 0.5x, under the health bar — only once the panel has nearly settled open.
        if (e > 0.6F) {
            class_1304[] slots = {class_1304.field_6173, class_1304.field_6171, class_1304.field_6169,
                    class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
            g.method_51448().pushMatrix();
            g.method_51448().translate(x + 34, y + 34);
            g.method_51448().scale(0.5F, 0.5F);
            for (int i = 0; i < slots.length; i++) {
                class_1799 it = mod.shown.method_6118(slots[i]);
                if (!it.method_7960()) g.method_51427(it, i * 20 + (i >= 2 ? 8 : 0), 0);
            }
            g.method_51448().popMatrix();
        }
        g.method_51448().popMatrix();
    }
}
