package com.draletro.client.module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Module groups; the declaration order is the order of the Click GUI sections. */
@Environment(EnvType.CLIENT)
public enum Category {
    COMBAT("Combat"),
    MOVEMENT("Movement"),
    RENDER("Render"),
    PLAYER("Player"),
    MISC("Misc");

    private final String displayName;

    Category(String displayName) { this.displayName = displayName; }

    public String getDisplayName() { return displayName; }
}
