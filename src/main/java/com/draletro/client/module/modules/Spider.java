package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class Spider extends Module {
    public static final Spider INSTANCE = new Spider();

    public final SliderSetting speed = addSetting(new SliderSetting("Climb Speed", 1, 5, 2).decimals(10, " b/t"));

    private Spider() {
        super("Spider", "Climb up walls", Category.MOVEMENT);
    }

    public void tick(class_310 mc) {
        class_746 player = mc.field_1724;
        if (!isEnabled() || player == null) return;
        if (!player.field_5976 || player.method_31549().field_7479 || player.method_5765()) return;
        class_243 v = player.method_18798();
        double up = player.method_5715() ? 0.0 : speed.getValue();
        player.method_18800(v.field_1352, up, v.field_1350);
        player.field_6017 = 0.0;
    }
}
