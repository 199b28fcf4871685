package com.draletro.client.module;

import com.draletro.client.gui.ModuleToasts;
import com.draletro.client.setting.KeybindSetting;
import com.draletro.client.setting.Setting;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Base of every module: name, description, category, settings and the on/off state. */
@Environment(EnvType.CLIENT)
public abstract class Module {
    private final String name;
    private final String description;
    private final Category category;
    /** Initialised before the constructor body, so subclass field initialisers can add to it. */
    private final List<Setting> settings = new ArrayList<>();
    /**
     * The toggle key. It is one of the settings, so the Click GUI shows its pill and Config saves
     * it under this name.
     */
    private final KeybindSetting keybind;
    private boolean enabled;

    protected Module(String name, String description, Category category) {
        this.name = name;
        this.description = description;
        this.category = category;
        this.keybind = addSetting(new KeybindSetting("Keybind"));
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public Category getCategory() { return category; }
    public List<Setting> getSettings() { return settings; }
    public KeybindSetting getKeybind() { return keybind; }
    public boolean isEnabled() { return enabled; }

    protected <T extends Setting> T addSetting(T s) {
        settings.add(s);
        return s;
    }

    /** Does not save; callers save the config. */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        // Panic mode keeps every module off until it is lifted.
        if (enabled && ModuleManager.isPanic()) return;
        // The flag is set first: onEnable may switch the module straight off again.
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
        // isEnabled() rather than the argument, so a module that refused to start shows "Disabled".
        if (!ModuleManager.isSilent()) ModuleToasts.onToggle(this, isEnabled());
    }

    public void toggle() { setEnabled(!isEnabled()); }

    protected void onEnable() {}

    protected void onDisable() {}
}
