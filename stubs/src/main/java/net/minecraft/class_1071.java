// Stand-in for the host (Minecraft 1.21.11): PlayerSkinProvider: skins fetched from the skin service, here a table the test fills.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class class_1071 {
    public final Map<UUID, class_8685> skins = new HashMap<>();

    public CompletableFuture<Optional<class_8685>> method_52863(GameProfile profile) {
        return CompletableFuture.completedFuture(Optional.ofNullable(skins.get(profile.id())));
    }
}
