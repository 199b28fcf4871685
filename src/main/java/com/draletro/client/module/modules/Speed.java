package com.draletro.client.module.modules;

import com.draletro.LightAddon;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5134;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class Speed extends Module {
    public static final Speed INSTANCE = new Speed();
    private static final class_2960 MODIFIER = LightAddon.id("speed_module");
    public final SliderSetting speed = addSetting(new SliderSetting("Speed", 10, 30, 13).decimals(10, "x"));

    private Speed() {
        super("Speed", "Move faster", Category.MOVEMENT);
    }

    @Override
    protected void onDisable() {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;
        class_1324 attr = player.method_5996(class_5134.field_23719);
        if (attr == null) return;
        attr.method_6200(MODIFIER);
    }

    public void tick(class_310 mc) {
        class_746 player = mc.field_1724;
        if (!isEnabled() || player == null) return;
        class_1324 attr = player.method_5996(class_5134.field_23719);
        if (attr == null) return;

        double extra = speed.getValue() - 1.0;
        class_1322 current = attr.method_6199(MODIFIER);
        if (current == null || current.comp_2449() != extra) {
            attr.method_6200(MODIFIER);
            attr.method_26835(new class_1322(MODIFIER, extra, class_1322.class_1323.field_6331));
        }
    }
}
