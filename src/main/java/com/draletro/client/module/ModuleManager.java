package com.draletro.client.module;

import com.draletro.client.config.Config;
import com.draletro.client.gui.SpawnerToasts;
import com.draletro.client.module.modules.ArmorHud;
import com.draletro.client.module.modules.AutoArmor;
import com.draletro.client.module.modules.AutoEat;
import com.draletro.client.module.modules.AutoReconnect;
import com.draletro.client.module.modules.AutoTool;
import com.draletro.client.module.modules.AutoTotem;
import com.draletro.client.module.modules.AutoTrident;
import com.draletro.client.module.modules.BlockEsp;
import com.draletro.client.module.modules.BoatFly;
import com.draletro.client.module.modules.CoordsHud;
import com.draletro.client.module.modules.CrystalOptimizer;
import com.draletro.client.module.modules.FakeStats;
import com.draletro.client.module.modules.FastPlace;
import com.draletro.client.module.modules.Fly;
import com.draletro.client.module.modules.Freecam;
import com.draletro.client.module.modules.Freelook;
import com.draletro.client.module.modules.Fullbright;
import com.draletro.client.module.modules.HideArmor;
import com.draletro.client.module.modules.ItemTags;
import com.draletro.client.module.modules.MaceSwap;
import com.draletro.client.module.modules.ModuleList;
import com.draletro.client.module.modules.MusicHud;
import com.draletro.client.module.modules.NameProtect;
import com.draletro.client.module.modules.NoFall;
import com.draletro.client.module.modules.PearlTrajectory;
import com.draletro.client.module.modules.PlayerEsp;
import com.draletro.client.module.modules.RainNotifier;
import com.draletro.client.module.modules.RegionMap;
import com.draletro.client.module.modules.SeeInvis;
import com.draletro.client.module.modules.SkinProtect;
import com.draletro.client.module.modules.SpawnerFinder;
import com.draletro.client.module.modules.SpawnerProtect;
import com.draletro.client.module.modules.Speed;
import com.draletro.client.module.modules.Spider;
import com.draletro.client.module.modules.StaffList;
import com.draletro.client.module.modules.StopCrystal;
import com.draletro.client.module.modules.SusChunkFinder;
import com.draletro.client.module.modules.SwingSpeed;
import com.draletro.client.module.modules.TabOut;
import com.draletro.client.module.modules.TargetHud;
import com.draletro.client.module.modules.TimeChanger;
import com.draletro.client.module.modules.TotemCounter;
import com.draletro.client.module.modules.TriggerBot;
import com.draletro.client.setting.KeybindSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/** Holds all modules and dispatches keybind toggles. */
@Environment(EnvType.CLIENT)
public final class ModuleManager {
    private static final List<Module> MODULES = new ArrayList<>();
    private static final Map<Module, Boolean> WAS_DOWN = new HashMap<>();

    private ModuleManager() {}

    public static void init() {
        MODULES.add(BlockEsp.INSTANCE);
        MODULES.add(Fullbright.INSTANCE);
        MODULES.add(SpawnerFinder.INSTANCE);
        MODULES.add(PlayerEsp.INSTANCE);
        MODULES.add(SeeInvis.INSTANCE);
        MODULES.add(ItemTags.INSTANCE);
        MODULES.add(ModuleList.INSTANCE);
        MODULES.add(SusChunkFinder.INSTANCE);
        MODULES.add(RainNotifier.INSTANCE);
        MODULES.add(PearlTrajectory.INSTANCE);
        MODULES.add(Fly.INSTANCE);
        MODULES.add(BoatFly.INSTANCE);
        MODULES.add(NoFall.INSTANCE);
        MODULES.add(Speed.INSTANCE);
        MODULES.add(Spider.INSTANCE);
        MODULES.add(Freecam.INSTANCE);
        MODULES.add(Freelook.INSTANCE);
        MODULES.add(SwingSpeed.INSTANCE);
        MODULES.add(NameProtect.INSTANCE);
        MODULES.add(FakeStats.INSTANCE);
        MODULES.add(HideArmor.INSTANCE);
        MODULES.add(AutoTotem.INSTANCE);
        MODULES.add(MaceSwap.INSTANCE);
        MODULES.add(TriggerBot.INSTANCE);
        MODULES.add(AutoTool.INSTANCE);
        MODULES.add(CrystalOptimizer.INSTANCE);
        MODULES.add(StopCrystal.INSTANCE);
        MODULES.add(FastPlace.INSTANCE);
        MODULES.add(AutoTrident.INSTANCE);
        MODULES.add(AutoEat.INSTANCE);
        MODULES.add(ArmorHud.INSTANCE);
        MODULES.add(CoordsHud.INSTANCE);
        MODULES.add(AutoReconnect.INSTANCE);
        MODULES.add(TotemCounter.INSTANCE);
        MODULES.add(TargetHud.INSTANCE);
        MODULES.add(AutoArmor.INSTANCE);
        MODULES.add(TimeChanger.INSTANCE);
        MODULES.add(MusicHud.INSTANCE);
        MODULES.add(SkinProtect.INSTANCE);
        MODULES.add(SpawnerProtect.INSTANCE);
        MODULES.add(TabOut.INSTANCE);
        MODULES.add(StaffList.INSTANCE);
        MODULES.add(RegionMap.INSTANCE);
    }

    public static List<Module> getModules() {
        return MODULES;
    }

    public static Module byName(String name) {
        for (Module m : MODULES) {
            if (m.getName().equalsIgnoreCase(name)) return m;
        }
        return null;
    }

    /** True while panic mode is switching modules on or off. */
    private static boolean silent;

    public static boolean isSilent() {
        return silent;
    }

    public static final KeybindSetting PANIC_KEY =
            new KeybindSetting("Panic Key");

    /** Modules that were on before panic, restored on toggle-off. */
    public static final List<String> PANIC_RESTORE = new ArrayList<>();

    /** True while panic mode is active. */
    private static boolean panic;

    public static boolean isPanic() {
        return panic;
    }

    /** Turns panic mode on or off. */
    public static void setPanic(boolean on) {
        if (on == panic) return;
        silent = true;
        try {
            if (on) {
                // Panic on: remember the enabled set, then disable everything silently
                PANIC_RESTORE.clear();
                for (Module m : MODULES) if (m.isEnabled()) PANIC_RESTORE.add(m.getName());
                panic = true;
                for (Module m : MODULES) m.setEnabled(false);
            } else {
                // Panic off: restore exactly the snapshot recorded when panic turned on
                panic = false;
                for (String name : PANIC_RESTORE) {
                    Module m = byName(name);
                    if (m != null) m.setEnabled(true);
                }
                PANIC_RESTORE.clear();
            }
        } finally {
            silent = false;
        }
    }

    /** Toggles panic mode, shows a toast and saves the config. */
    public static void togglePanic() {
        boolean on = !panic;
        int restored = on ? 0 : PANIC_RESTORE.size();
        setPanic(on);
        SpawnerToasts.addCustom(
                new class_1799(class_1802.field_8077),
                "Panic Mode",
                on ? "All modules are off and locked" : restored + " modules turned back on",
                on ? 0xFFEF4444 : 0xFF4ADE80);
        Config.get().save();
    }

    private static boolean panicKeyWasDown;

    /** Polls every module's keybind and toggles on key-down (edge detection). */
    public static void tickKeybinds(class_310 client) {
        boolean inGame = client.field_1755 == null && client.field_1724 != null;

        // Panic hotkey: toggles everything off / back on
        int pk = PANIC_KEY.getKey();
        boolean panicDown = pk != KeybindSetting.NONE && class_3675.method_15987(client.method_22683(), pk);
        if (inGame && panicDown && !panicKeyWasDown) togglePanic();
        panicKeyWasDown = panicDown;

        boolean changed = false;
        for (Module m : MODULES) {
            int key = m.getKeybind().getKey();
            boolean down = key != KeybindSetting.NONE && class_3675.method_15987(client.method_22683(), key);
            boolean was = WAS_DOWN.getOrDefault(m, false);
            if (inGame && down && !was) {
                m.toggle();
                changed = true; // persist the new toggle state
            }
            WAS_DOWN.put(m, down);
        }
        if (changed) Config.get().save();
    }
}
