package com.draletro.client.module.modules;

import com.draletro.LightAddon;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.TextSetting;
import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_8685;

/**
 * Wears another player's skin so you look like that person. Only you see the disguise — other
 * players keep seeing your own skin. The skin is fetched and swapped onto your player while the
 * module is on.
 */
@Environment(EnvType.CLIENT)
public class SkinProtect extends Module {

    public static final SkinProtect INSTANCE = new SkinProtect();

    public final TextSetting owner = addSetting(new TextSetting("Skin Owner", "Notch", 16));

    private volatile class_8685 skin;
    private String requested = "";
    private boolean loading;

    private SkinProtect() {
        super("Skin Protect", "Shows you with someone else's skin (only for you)", Category.MISC);
    }

    @Override
    protected void onDisable() {
        skin = null;
        requested = "";
    }

    /** Fetches the skin of the configured owner whenever the name changes. */
    public void tick(class_310 mc) {
        String name = owner.get().trim();
        if (!isEnabled() || loading || name.isEmpty() || name.equalsIgnoreCase(requested)) return;
        requested = name;
        loading = true;
        skin = null;

        CompletableFuture.supplyAsync(() -> {
            var profiles = mc.method_73361().comp_4624();
            Optional<GameProfile> found = profiles.method_73289(name);
            return found.flatMap(p -> profiles.method_73290(p.id())).or(() -> found);
        }).thenCompose(profile -> profile.isPresent()
                ? mc.method_1582().method_52863(profile.get())
                : CompletableFuture.completedFuture(Optional.<class_8685>empty()))
                .whenComplete((result, error) -> {
                    if (error != null) {
                        LightAddon.LOGGER.warn("[Light Addon] Skin Protect: could not load the skin of {}", name, error);
                    } else if (result.isEmpty()) {
                        LightAddon.LOGGER.warn("[Light Addon] Skin Protect: no skin found for {}", name);
                    }
                    if (name.equalsIgnoreCase(owner.get().trim())) {
                        skin = error == null ? result.orElse(null) : null;
                    }
                    loading = false;
                });
    }

    /** The faked skin for this uuid, null when the behavior isn't wanted (normal client code runs). */
    public class_8685 fakeSkinFor(UUID uuid) {
        class_310 mc = class_310.method_1551();
        if (!isEnabled() || skin == null || mc.field_1724 == null || uuid == null) return null;
        // only you wear the disguise — everyone else keeps your real skin
        return uuid.equals(mc.field_1724.method_5667()) ? skin : null;
    }
}
