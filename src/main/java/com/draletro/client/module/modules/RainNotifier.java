package com.draletro.client.module.modules;

import com.draletro.client.gui.Sounds;
import com.draletro.client.gui.SpawnerToasts;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3417;

/** Toast + plink when the weather starts raining, turning into a thunderstorm or clearing up. */
@Environment(EnvType.CLIENT)
public class RainNotifier extends Module {

    public static final RainNotifier INSTANCE = new RainNotifier();

    private static final int BLUE = 0xFF3D9BFF;
    private static final int RUST = 0xFFD9682B;
    private static final int SUN = 0xFFFFE04A;

    private Boolean wasRaining;
    private boolean wasThunder;

    private RainNotifier() {
        super("Rain Notifier", "Notifies you about rain, thunder and clear skies", Category.MISC);
    }

    @Override
    protected void onEnable() {
        wasRaining = null; // baseline on the next tick so enabling never pops a fake notification
    }

    public void tick(class_310 mc) {
        if (!isEnabled() || mc.field_1687 == null || mc.field_1724 == null) {
            wasRaining = null;
            return;
        }
        boolean raining = mc.field_1687.method_8419();
        boolean thunder = mc.field_1687.method_8546();

        if (wasRaining != null) {
            if (thunder && !wasThunder) {
                notify(mc, class_1802.field_27051, "Thunderstorm", "A thunderstorm just started", RUST);
            } else if (raining && !wasRaining) {
                notify(mc, class_1802.field_8705, "Rain started", "It's raining in your world now", BLUE);
            } else if (!raining && wasRaining) {
                notify(mc, class_1802.field_17525, "Clear Skies", "The rain has stopped", SUN);
            }
        }
        wasRaining = raining;
        wasThunder = thunder;
    }

    private void notify(class_310 mc, class_1792 icon, String title, String sub, int color) {
        Sounds.play(class_3417.field_14725, 1.2f);
        SpawnerToasts.addCustom(new class_1799(icon), title, sub, color);
    }
}
