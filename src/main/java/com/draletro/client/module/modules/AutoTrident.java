package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1802;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

/**
 * Auto Trident. Hold use with a trident and this keeps throwing: once the trident is charged it waits a
 * short random beat and releases use to throw, then after another short random beat presses use again
 * to start the next charge. The waits are re-rolled every cycle. Only runs while no screen is open and
 * the use key is physically held.
 */
@Environment(EnvType.CLIENT)
public class AutoTrident extends Module {

    public static final AutoTrident INSTANCE = new AutoTrident();

    @Environment(EnvType.CLIENT)
    private enum State { CHARGING, RELEASING }

    private State state = State.CHARGING;
    /** Wall-clock ms when the trident finished charging this cycle. */
    private long chargedAt = -1;
    /** Wall-clock ms when the throw was released — the re-press waits from here. */
    private long releasedAt = -1;
    /** Randomised ms to wait: from charge to throw while charging, from release to re-press while releasing. */
    private long waitMs;

    private AutoTrident() {
        super("Auto Trident", "Releases the trident when it is fully charged, again and again", Category.COMBAT);
    }

    @Override protected void onDisable() { reset(class_310.method_1551()); }

    private void reset(class_310 mc) {
        if (state == State.RELEASING && physicallyHeld(mc)) mc.field_1690.field_1904.method_23481(true);
        state = State.CHARGING;
        chargedAt = -1;
        releasedAt = -1;
    }

    private static long random(long min, long max) {
        return ThreadLocalRandom.current().nextLong(min, max + 1);
    }

    /** Whether the bound use key is physically held, read straight from GLFW. */
    private static boolean physicallyHeld(class_310 mc) {
        class_3675.class_306 key = KeyBindingHelper.getBoundKeyOf(mc.field_1690.field_1904);
        long window = mc.method_22683().method_4490();
        if (key.method_1442() == class_3675.class_307.field_1672) {
            return GLFW.glfwGetMouseButton(window, key.method_1444()) == GLFW.GLFW_PRESS;
        }
        if (key.method_1442() == class_3675.class_307.field_1668 && key.method_1444() >= 0) {
            return class_3675.method_15987(mc.method_22683(), key.method_1444());
        }
        return false;  // unbound use key
    }

    /** Frame hook; only acts in the world with no screen open. */
    public void frame(class_310 mc) {
        class_746 p = mc.field_1724;
        if (!isEnabled() || p == null || mc.field_1755 != null) {
            if (p != null) reset(mc);
            return;
        }

        // Only act while the use key is physically held. Otherwise mirror the physical state if we were
        // mid-cycle, so the player is never left stuck holding or releasing.
        if (!physicallyHeld(mc)) {
            reset(mc);
            return;
        }

        long now = System.currentTimeMillis();

        if (state == State.CHARGING) {
            // Charge until the trident is drawn, then pause for a 5-10ms beat before throwing.
            boolean drawn = p.method_6115() && p.method_6030().method_31574(class_1802.field_8547)
                    && p.method_6048() >= 10;
            if (!drawn) {
                chargedAt = -1;
                return;
            }
            if (chargedAt < 0) {
                chargedAt = now;
                waitMs = random(5, 10);
            }
            if (now - chargedAt >= waitMs) {
                mc.field_1690.field_1904.method_23481(false);  // release to throw
                state = State.RELEASING;
                releasedAt = now;
                waitMs = random(3, 6);              // beat before pressing use again
                chargedAt = -1;
            }
            return;
        }

        // RELEASING: wait until the player is no longer using an item, then press use again.
        if (p.method_6115()) {
            releasedAt = now;  // restart the beat while still using
            return;
        }
        if (now - releasedAt < waitMs) return;

        // With a trident in either hand, also fire the use key's press callback.
        boolean tridentReady = p.method_6047().method_31574(class_1802.field_8547)
                || p.method_6079().method_31574(class_1802.field_8547);
        if (tridentReady) class_304.method_1420(KeyBindingHelper.getBoundKeyOf(mc.field_1690.field_1904));
        mc.field_1690.field_1904.method_23481(true);
        state = State.CHARGING;
    }
}
