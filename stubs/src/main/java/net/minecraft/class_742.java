// Stand-in for the host (Minecraft 1.21.11): AbstractClientPlayerEntity: a player the client knows, with its skin.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1657 {
    public class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /** The skin of this player's tab-list entry, else the default skin. */
    public class_8685 method_52814() {
        class_310 mc = class_310.method_1551();
        class_640 entry = mc.method_1562() == null ? null : mc.method_1562().method_2871(method_5667());
        return entry != null ? entry.method_52810() : class_8685.defaultFor(method_5667());
    }
}
