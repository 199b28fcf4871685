package com.draletro.client.module.modules;

import com.draletro.client.gui.SpawnerToasts;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;

/**
 * Watches the tab list for names carrying a ★ and notifies when one joins or leaves the server.
 */
@Environment(EnvType.CLIENT)
public class StaffList extends Module {

    public static final StaffList INSTANCE = new StaffList();
    public static final String STAR = "★";

    /** plain-text name -> rendered display (with rank tags), sorted by name. */
    private final Map<String, class_2561> staff = new LinkedHashMap<>();
    private boolean initialized;
    private int ticks;

    private StaffList() {
        super("Staff List", "Shows online staff (★) and when they join or leave", Category.MISC);
    }

    @Override
    protected void onEnable() {
        staff.clear();
        initialized = false; // first scan is silent, no spurious join notifications
    }

    /** Display names with their rank tags intact. */
    public List<class_2561> entries() {
        return new ArrayList<>(staff.values());
    }

    public void tick(class_310 mc) {
        if (!isEnabled()) return;
        class_634 handler = mc.method_1562();
        if (handler == null || mc.field_1724 == null) {
            staff.clear();
            initialized = false;
            return;
        }
        if (++ticks % 10 != 0) return;

        Map<String, class_2561> now = new LinkedHashMap<>();
        for (class_640 entry : handler.method_2880()) {
            class_2561 display = mc.field_1705.method_1750().method_1918(entry);
            String plain = display.getString();
            if (plain.contains(STAR)) now.put(plain, display);
        }
        List<Map.Entry<String, class_2561>> sorted = new ArrayList<>(now.entrySet());
        sorted.sort((a, b) -> clean(a.getKey()).compareToIgnoreCase(clean(b.getKey())));
        Map<String, class_2561> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, class_2561> e : sorted) ordered.put(e.getKey(), e.getValue());

        if (initialized) {
            for (String k : ordered.keySet()) if (!staff.containsKey(k)) notify(mc, clean(k), true);
            for (String k : staff.keySet()) if (!ordered.containsKey(k)) notify(mc, clean(k), false);
        }
        staff.clear();
        staff.putAll(ordered);
        initialized = true;
    }

    private static String clean(String s) {
        return s.replace(STAR, "").trim();
    }

    private static void notify(class_310 mc, String name, boolean online) {
        SpawnerToasts.addCustom(new class_1799(class_1802.field_8255),
                name, online ? "Staff came online" : "Staff went offline",
                online ? 0xFF4ADE80 : 0xFFF87171);
    }
}
