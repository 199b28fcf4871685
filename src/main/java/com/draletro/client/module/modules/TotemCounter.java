package com.draletro.client.module.modules;

import com.draletro.client.gui.SpawnerToasts;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.KeybindSetting;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_5250;

/**
 * Counts totem pops per player from the totem entity event (status byte 35). The count shows
 * after names as "-1"/"-2". A keybind resets all counts, e.g. at the start of a fight.
 */
@Environment(EnvType.CLIENT)
public class TotemCounter extends Module {

    public static final TotemCounter INSTANCE = new TotemCounter();
    private static final byte TOTEM_EVENT = 35;

    public final KeybindSetting resetKey = addSetting(new KeybindSetting("Reset Key"));

    private final Map<UUID, Integer> pops = new HashMap<>();
    private boolean resetWasDown;

    private TotemCounter() {
        super("Totem Counter", "Counts totem pops per player (-1 behind the name)", Category.COMBAT);
    }

    public int pops(UUID id) {
        return isEnabled() ? pops.getOrDefault(id, 0) : 0;
    }

    /** Counts a pop when a player receives the totem entity event. */
    public void onEntityEvent(class_1297 e, byte event) {
        if (isEnabled() && event == TOTEM_EVENT && e instanceof class_1657 p) {
            pops.merge(p.method_5667(), 1, Integer::sum);
        }
    }

    /** Polls the reset key with key-down detection (one reset per press). */
    public void tick(class_310 mc) {
        int key = resetKey.getKey();
        boolean down = isEnabled() && key != KeybindSetting.NONE && mc.field_1755 == null
                && class_3675.method_15987(mc.method_22683(), key);
        if (down && !resetWasDown) {
            pops.clear();
            SpawnerToasts.addCustom(new class_1799(class_1802.field_8288),
                    "Totem Counter", "All totem pops were reset", 0xFF4ADE80);
        }
        resetWasDown = down;
    }

    /** Clears all counts. */
    public void clear() {
        pops.clear();
    }

    /** The player's display name with " -N" appended when they have popped totems. */
    public class_2561 decorate(UUID id, class_2561 name) {
        int n = pops(id);
        if (n <= 0 || name == null) return name;
        class_5250 out = name.method_27661();
        out.method_10852(class_2561.method_43470(" -" + n).method_27692(class_124.field_1060));
        return out;
    }
}
