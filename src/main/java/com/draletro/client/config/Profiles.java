package com.draletro.client.config;

import com.draletro.client.esp.BlockEspTracker;
import com.draletro.client.module.modules.BlockEsp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Named module profiles, kept in {@link Config#profiles} (name to modules JSON, in display order)
 * with the loaded one named by {@link Config#activeProfile}. Names are unique ignoring case.
 * Every change is saved.
 */
@Environment(EnvType.CLIENT)
public final class Profiles {
    private Profiles() {}

    /**
     * A share code is this prefix and the Base64 of {"name": ..., "modules": {...}}, so it is one
     * token of printable ASCII.
     */
    private static final String PREFIX = "LA1:";

    /** At least one profile ("Default", from the current modules), and the active one exists. */
    public static void ensure() {
        Config c = Config.get();
        boolean changed = false;
        if (c.profiles.isEmpty()) {
            c.profiles.put("Default", c.modulesJson());
            changed = true;
        }
        if (!c.profiles.containsKey(c.activeProfile)) {
            c.activeProfile = c.profiles.keySet().iterator().next();
            changed = true;
        }
        if (changed) c.save();
    }

    public static List<String> names() { return new ArrayList<>(Config.get().profiles.keySet()); }

    public static String active() { return Config.get().activeProfile; }

    /** The stored spelling of {@code name}, matched ignoring case; null when there is none. */
    private static String find(String name) {
        for (String k : Config.get().profiles.keySet()) if (k.equalsIgnoreCase(name)) return k;
        return null;
    }

    public static boolean exists(String name) { return find(name) != null; }

    /** {@code base} when it is free, else "base 2", "base 3", ... */
    public static String freeName(String base) {
        if (!exists(base)) return base;
        int n = 2;
        while (exists(base + " " + n)) n++;
        return base + " " + n;
    }

    /** A new profile from the current modules; the active one stays. */
    public static void create(String name) {
        Config c = Config.get();
        c.profiles.put(name, c.modulesJson());
        c.save();
    }

    /** Keeps the profile's place in the list; the active name follows. Changing only the case is allowed. */
    public static void rename(String from, String to) {
        Config c = Config.get();
        String key = find(from), other = find(to);
        if (key == null || other != null && !other.equals(key)) return;
        Map<String, JsonObject> old = new LinkedHashMap<>(c.profiles);
        c.profiles.clear();
        old.forEach((k, v) -> c.profiles.put(k.equals(key) ? to : k, v));
        if (key.equals(c.activeProfile)) c.activeProfile = to;
        c.save();
    }

    /** False for an unknown name or the last profile. Deleting the active one loads another first. */
    public static boolean delete(String name) {
        Config c = Config.get();
        String key = find(name);
        if (key == null || c.profiles.size() <= 1) return false;
        if (key.equals(c.activeProfile)) {
            for (String k : c.profiles.keySet()) {
                if (!k.equals(key)) { load(k); break; }
            }
        }
        c.profiles.remove(key);
        c.save();
        return true;
    }

    /** Saves the current modules into the active profile, then switches to {@code name} and applies it. */
    public static void load(String name) {
        Config c = Config.get();
        String key = find(name);
        if (key == null) return;
        c.save();
        c.activeProfile = key;
        c.applyModules(c.profiles.get(key));
        // applyModules fills block lists without their change callback (and may enable Block ESP
        // before its list is filled), so the tracker rescans for the loaded blocks here.
        if (BlockEsp.INSTANCE.isEnabled()) BlockEspTracker.rescanAll();
        c.save();
    }

    /** The share code of a profile; the active one is exported with the modules as they are now. */
    public static String code(String name) {
        Config c = Config.get();
        String key = find(name);
        JsonObject o = new JsonObject();
        o.addProperty("name", key);
        o.add("modules", key.equals(c.activeProfile) ? c.modulesJson() : c.profiles.get(key));
        return PREFIX + Base64.getEncoder().encodeToString(o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Adds the code's profile under a free name and loads it. Returns that name, or null for
     * anything that is not a valid code; a code whose modules fail to apply is rolled back.
     */
    public static String importCode(String code) {
        Config c = Config.get();
        String prev = c.activeProfile, name;
        JsonObject modules;
        try {
            String s = code.trim();
            if (!s.startsWith(PREFIX)) return null;
            JsonObject o = JsonParser.parseString(new String(Base64.getDecoder().decode(s.substring(PREFIX.length())),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            modules = o.getAsJsonObject("modules");
            // The name keeps only what a typed name may hold (ConfigsScreen), at most 20 characters.
            name = o.get("name").getAsString().replaceAll("[^\\p{L}\\p{N} _-]", "").trim();
            if (name.length() > 20) name = name.substring(0, 20).trim();
            if (modules == null || name.isEmpty()) return null;
        } catch (RuntimeException e) {
            return null;
        }
        name = freeName(name);
        c.profiles.put(name, modules);
        try {
            load(name);
        } catch (RuntimeException e) {
            c.profiles.remove(name);
            c.activeProfile = prev;
            c.applyModules(c.profiles.get(prev));
            if (BlockEsp.INSTANCE.isEnabled()) BlockEspTracker.rescanAll();
            c.save();
            return null;
        }
        return name;
    }
}
