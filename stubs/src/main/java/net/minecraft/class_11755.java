// Stand-in for the host (Minecraft 1.21.11): GameProfileResolver: the profile service, here the names a test gives it; others are not found.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class class_11755 {
    public final Map<String, GameProfile> known = new HashMap<>();

    public Optional<GameProfile> method_73289(String name) {
        return known.values().stream().filter(p -> p.name().equalsIgnoreCase(name)).findFirst();
    }

    public Optional<GameProfile> method_73290(UUID id) {
        return known.values().stream().filter(p -> p.id().equals(id)).findFirst();
    }
}
