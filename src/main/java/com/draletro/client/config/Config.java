package com.draletro.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.draletro.LightAddon;
import com.draletro.client.friends.Friends;
import com.draletro.client.module.Module;
import com.draletro.client.module.ModuleManager;
import com.draletro.client.setting.BlockListSetting;
import com.draletro.client.setting.BooleanSetting;
import com.draletro.client.setting.KeybindSetting;
import com.draletro.client.setting.ModeSetting;
import com.draletro.client.setting.RangeSetting;
import com.draletro.client.setting.Setting;
import com.draletro.client.setting.SliderSetting;
import com.draletro.client.setting.TextSetting;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class Config {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Config instance;

    private final Path path = FabricLoader.getInstance().getConfigDir().resolve("light-addon.json");

    public float panelX = -1;
    public float panelY = -1;
    public String search = "";
    public boolean searchFocused = false;
    public float scroll = 0;
    public final Set<String> expanded = new LinkedHashSet<>();
    public String blockSearch = "";
    public float staffX = -1;
    public float staffY = -1;
    public float regionX = -1;
    public float regionY = -1;
    public float musicX = -1;
    public float musicY = -1;
    public boolean panicOnLoad = false;
    public boolean capeOn = false;
    public boolean wingsOn = false;
    public String themeFont = "Minecraft Ten";
    public int themeAccent = 0x8B6CFF;
    public int themeAccent2 = 0x4FC3F7;
    public String themeBackground = "Dark";
    public int themeOpacity = 95;
    public final List<String> panicRestoreOnLoad = new ArrayList<>();

    public final Map<String, float[]> huds = new LinkedHashMap<>();
    public final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    public String activeProfile = "Default";

    private Config() {
    }

    public static Config get() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public void load() {
        if (!Files.exists(path)) return;
        try {
            JsonObject root = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();

            if (root.has("gui")) {
                JsonObject g = root.getAsJsonObject("gui");
                panelX = g.has("x") ? g.get("x").getAsFloat() : -1;
                panelY = g.has("y") ? g.get("y").getAsFloat() : -1;
                search = g.has("search") ? g.get("search").getAsString() : "";
                searchFocused = g.has("searchFocused") && g.get("searchFocused").getAsBoolean();
                scroll = g.has("scroll") ? g.get("scroll").getAsFloat() : 0;
                blockSearch = g.has("blockSearch") ? g.get("blockSearch").getAsString() : "";
                staffX = g.has("staffX") ? g.get("staffX").getAsFloat() : -1;
                staffY = g.has("staffY") ? g.get("staffY").getAsFloat() : -1;
                regionX = g.has("regionX") ? g.get("regionX").getAsFloat() : -1;
                regionY = g.has("regionY") ? g.get("regionY").getAsFloat() : -1;
                musicX = g.has("musicX") ? g.get("musicX").getAsFloat() : -1;
                musicY = g.has("musicY") ? g.get("musicY").getAsFloat() : -1;
                panicOnLoad = g.has("panic") && g.get("panic").getAsBoolean();
                capeOn = g.has("capeOn") && g.get("capeOn").getAsBoolean();
                wingsOn = g.has("wingsOn") && g.get("wingsOn").getAsBoolean();
                if (g.has("theme")) {
                    JsonObject t = g.getAsJsonObject("theme");
                    themeFont = t.has("font") ? t.get("font").getAsString() : themeFont;
                    themeAccent = t.has("accent") ? t.get("accent").getAsInt() : themeAccent;
                    themeAccent2 = t.has("accent2") ? t.get("accent2").getAsInt() : themeAccent2;
                    themeBackground = t.has("background") ? t.get("background").getAsString() : themeBackground;
                    themeOpacity = t.has("opacity") ? t.get("opacity").getAsInt() : themeOpacity;
                }
                ModuleManager.PANIC_KEY.setKey(g.has("panicKey") ? g.get("panicKey").getAsInt() : KeybindSetting.NONE);
                panicRestoreOnLoad.clear();
                if (g.has("panicRestore")) for (JsonElement e : g.getAsJsonArray("panicRestore")) panicRestoreOnLoad.add(e.getAsString());
                huds.clear();
                if (g.has("huds")) for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("huds").entrySet()) {
                    JsonArray a = e.getValue().getAsJsonArray();
                    huds.put(e.getKey(), new float[]{a.get(0).getAsFloat(), a.get(1).getAsFloat()});
                }
                expanded.clear();
                if (g.has("expanded")) for (JsonElement e : g.getAsJsonArray("expanded")) expanded.add(e.getAsString());
            }
            if (root.has("friends")) {
                Friends.list().clear();
                for (JsonElement e : root.getAsJsonArray("friends")) Friends.add(e.getAsString());
            }
            profiles.clear();
            if (root.has("profiles")) {
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("profiles").entrySet()) profiles.put(e.getKey(), e.getValue().getAsJsonObject());
            }
            activeProfile = root.has("gui") && root.getAsJsonObject("gui").has("activeProfile") ? root.getAsJsonObject("gui").get("activeProfile").getAsString() : "Default";
            if (root.has("modules")) applyModules(root.getAsJsonObject("modules"));
        } catch (Exception e) {
            LightAddon.LOGGER.warn("[Light Addon] Failed to load config", e);
        }
    }

    public void save() {
        JsonObject root = new JsonObject();
        JsonObject g = new JsonObject();
        g.addProperty("x", panelX);
        g.addProperty("y", panelY);
        g.addProperty("search", search);
        g.addProperty("searchFocused", searchFocused);
        g.addProperty("scroll", scroll);
        g.addProperty("blockSearch", blockSearch);
        g.addProperty("staffX", staffX);
        g.addProperty("staffY", staffY);
        g.addProperty("regionX", regionX);
        g.addProperty("regionY", regionY);
        g.addProperty("musicX", musicX);
        g.addProperty("musicY", musicY);
        g.addProperty("panic", ModuleManager.isPanic());
        g.addProperty("capeOn", capeOn);
        g.addProperty("wingsOn", wingsOn);
        JsonObject theme = new JsonObject();
        theme.addProperty("font", themeFont);
        theme.addProperty("accent", themeAccent);
        theme.addProperty("accent2", themeAccent2);
        theme.addProperty("background", themeBackground);
        theme.addProperty("opacity", themeOpacity);
        g.add("theme", theme);
        g.addProperty("panicKey", ModuleManager.PANIC_KEY.getKey());
        g.addProperty("activeProfile", activeProfile);
        JsonArray panicRestore = new JsonArray();
        ModuleManager.PANIC_RESTORE.forEach(panicRestore::add);
        g.add("panicRestore", panicRestore);
        JsonObject huds = new JsonObject();
        for (Map.Entry<String, float[]> e : this.huds.entrySet()) {
            JsonArray a = new JsonArray();
            a.add(e.getValue()[0]);
            a.add(e.getValue()[1]);
            huds.add(e.getKey(), a);
        }
        g.add("huds", huds);
        JsonArray exp = new JsonArray();
        expanded.forEach(exp::add);
        g.add("expanded", exp);
        root.add("gui", g);

        JsonObject modules = modulesJson();
        profiles.put(activeProfile, modules.deepCopy());
        JsonObject profilesJson = new JsonObject();
        profiles.forEach(profilesJson::add);
        root.add("profiles", profilesJson);
        root.add("modules", modules);

        JsonArray friends = new JsonArray();
        Friends.list().forEach(friends::add);
        root.add("friends", friends);

        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LightAddon.LOGGER.warn("[Light Addon] Failed to save config", e);
        }
    }

    public void applyModules(JsonObject modules) {
        for (Module m : ModuleManager.getModules()) {
            if (!modules.has(m.getName())) continue;
            JsonObject mObj = modules.getAsJsonObject(m.getName());
            if (mObj.has("enabled")) m.setEnabled(mObj.get("enabled").getAsBoolean());
            JsonObject sObj = mObj.has("settings") ? mObj.getAsJsonObject("settings") : new JsonObject();
            for (Setting s : m.getSettings()) {
                if (!sObj.has(s.getName())) continue;
                JsonElement v = sObj.get(s.getName());
                if (s instanceof KeybindSetting kb) kb.setKey(v.getAsInt());
                else if (s instanceof BooleanSetting bs) bs.set(v.getAsBoolean());
                else if (s instanceof SliderSetting ss) ss.set(v.getAsInt());
                else if (s instanceof RangeSetting rs) rs.load(v.getAsString());
                else if (s instanceof TextSetting ts) ts.set(v.getAsString());
                else if (s instanceof ModeSetting ms) ms.set(v.getAsString());
                else if (s instanceof BlockListSetting bl && v.isJsonObject()) {
                    bl.clearRaw();
                    for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) {
                        bl.putRaw(e.getKey(), Integer.parseInt(e.getValue().getAsString().replace("#", ""), 16));
                    }
                }
            }
        }
    }

    public JsonObject modulesJson() {
        JsonObject modules = new JsonObject();
        for (Module m : ModuleManager.getModules()) {
            JsonObject mObj = new JsonObject();
            mObj.addProperty("enabled", m.isEnabled());
            JsonObject sObj = new JsonObject();
            for (Setting s : m.getSettings()) {
                if (s instanceof KeybindSetting kb) sObj.addProperty(s.getName(), kb.getKey());
                else if (s instanceof BooleanSetting bs) sObj.addProperty(s.getName(), bs.get());
                else if (s instanceof SliderSetting ss) sObj.addProperty(s.getName(), ss.get());
                else if (s instanceof RangeSetting rs) sObj.addProperty(s.getName(), rs.save());
                else if (s instanceof TextSetting ts) sObj.addProperty(s.getName(), ts.get());
                else if (s instanceof ModeSetting ms) sObj.addProperty(s.getName(), ms.get());
                else if (s instanceof BlockListSetting bl) {
                    JsonObject bo = new JsonObject();
                    bl.getBlocks().forEach((id, rgb) -> bo.addProperty(id, String.format("#%06X", rgb)));
                    sObj.add(s.getName(), bo);
                }
            }
            mObj.add("settings", sObj);
            modules.add(m.getName(), mObj);
        }
        return modules;
    }
}
