package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.BooleanSetting;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Rotate camera by the mouse independently, the real player keeps facing forward while
 * walking.
 */
@Environment(EnvType.CLIENT)
public class Freelook extends Module {

    public static final Freelook INSTANCE = new Freelook();

    public final BooleanSetting throughBlocks = addSetting(new BooleanSetting("Through Blocks", true));
    public final SliderSetting distance = addSetting(new SliderSetting("Distance", 2, 20, 5));

    private float yaw, pitch;
    private boolean oldSmartCull = true;

    private Freelook() {
        super("Freelook", "Look around in third person without turning", Category.PLAYER);
    }

    /** Whether the camera should rotate independently; off while Freecam is active. */
    public boolean active() {
        return isEnabled() && class_310.method_1551().field_1724 != null && !Freecam.INSTANCE.active();
    }

    @Override
    protected void onEnable() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            setEnabled(false);
            return;
        }
        yaw = mc.field_1724.method_36454();
        pitch = mc.field_1724.method_36455();
        oldSmartCull = mc.field_1730;
        mc.field_1730 = false; // smart culling off, the camera can look where the player doesn't
        if (mc.field_1769 != null) mc.field_1769.method_3279();
    }

    @Override
    protected void onDisable() {
        class_310 mc = class_310.method_1551();
        mc.field_1730 = oldSmartCull;
        if (mc.field_1769 != null && mc.field_1687 != null) mc.field_1769.method_3279();
    }

    /** Turns the free view by mouse movement. */
    public void turn(double dx, double dy) {
        yaw += (float) dx * 0.15f;
        pitch = Math.max(-90f, Math.min(90f, pitch + (float) dy * 0.15f));
    }

    public float yaw() { return yaw; }
    public float pitch() { return pitch; }

    /**
     * Camera position: entity eye + user's yaw/pitch reverse vector, cast into collision
     * if not allowed through blocks.
     */
    public class_243 cameraPos(class_1297 entity, float partialTick) {
        class_243 eye = entity.method_5836(partialTick);
        class_243 back = class_243.method_1030(pitch, yaw).method_1021(-distance.get());
        class_243 target = eye.method_1019(back);
        if (!throughBlocks.get() && entity.method_73183() != null) {
            class_3965 hit = entity.method_73183().method_17742(new class_3959(eye, target,
                    class_3959.class_3960.field_23142, class_3959.class_242.field_1348, entity));
            if (hit.method_17783() != class_239.class_240.field_1333) {
                class_243 h = hit.method_17784();
                class_243 dir = class_243.method_1030(pitch, yaw);
                return h.method_1019(dir.method_1021(0.2)); // slightly offset forward to avoid being inside block
            }
        }
        return target;
    }
}
