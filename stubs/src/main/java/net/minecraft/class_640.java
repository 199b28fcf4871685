// Stand-in for the host (Minecraft 1.21.11): PlayerListEntry: a tab-list entry.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    public class_2561 displayName;
    public class_8685 skin;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_2966() { return profile; }
    /**
     * No skin loading here, only a set skin or the default.
     */
    public class_8685 method_52810() { return skin != null ? skin : class_8685.defaultFor(profile.id()); }
}
