package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.BooleanSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * Hide your player's worn armor in 3D render (only models, not stats).
 */
@Environment(EnvType.CLIENT)
public class HideArmor extends Module {

    public static final HideArmor INSTANCE = new HideArmor();

    public final BooleanSetting others = addSetting(new BooleanSetting("Other Players Too", false));
    public final BooleanSetting keepElytra = addSetting(new BooleanSetting("Keep Elytra", true));

    private HideArmor() {
        super("Hide Armor", "Your armor is not shown on your player", Category.RENDER);
    }

    /**
     * Empty equipment slots in player render states (only the drawing is affected).
     * @param self true = state of your own player
     */
    public void apply(class_10055 state, boolean self) {
        if (!isEnabled() || !self && !others.get()) return;
        state.field_55309 = class_1799.field_8037;
        if (!keepElytra.get() || !state.field_53418.method_31574(class_1802.field_8833)) {
            state.field_53418 = class_1799.field_8037;
        }
        state.field_53419 = class_1799.field_8037;
        state.field_53420 = class_1799.field_8037;
    }
}
