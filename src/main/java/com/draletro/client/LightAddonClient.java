package com.draletro.client;

import com.draletro.LightAddon;
import com.draletro.client.config.Config;
import com.draletro.client.config.Profiles;
import com.draletro.client.cosmetics.WingsLayer;
import com.draletro.client.esp.BlockEspTracker;
import com.draletro.client.esp.EspRenderer;
import com.draletro.client.esp.PearlRenderer;
import com.draletro.client.esp.PlayerEspRenderer;
import com.draletro.client.esp.SpawnerRenderer;
import com.draletro.client.esp.SpawnerTracker;
import com.draletro.client.esp.SusChunkRenderer;
import com.draletro.client.esp.SusChunkTracker;
import com.draletro.client.gui.ClickGuiScreen;
import com.draletro.client.gui.HudWindow;
import com.draletro.client.gui.ModuleToasts;
import com.draletro.client.gui.MusicHudRenderer;
import com.draletro.client.gui.RegionMapHud;
import com.draletro.client.gui.SpawnerToasts;
import com.draletro.client.gui.StaffListHud;
import com.draletro.client.gui.Theme;
import com.draletro.client.gui.UiScale;
import com.draletro.client.module.ModuleManager;
import com.draletro.client.module.modules.ArmorHud;
import com.draletro.client.module.modules.AutoArmor;
import com.draletro.client.module.modules.AutoEat;
import com.draletro.client.module.modules.AutoReconnect;
import com.draletro.client.module.modules.AutoTool;
import com.draletro.client.module.modules.AutoTotem;
import com.draletro.client.module.modules.AutoTrident;
import com.draletro.client.module.modules.BoatFly;
import com.draletro.client.module.modules.CoordsHud;
import com.draletro.client.module.modules.CrystalOptimizer;
import com.draletro.client.module.modules.FastPlace;
import com.draletro.client.module.modules.Fly;
import com.draletro.client.module.modules.Freecam;
import com.draletro.client.module.modules.Freelook;
import com.draletro.client.module.modules.ItemTags;
import com.draletro.client.module.modules.MaceSwap;
import com.draletro.client.module.modules.ModuleList;
import com.draletro.client.module.modules.RainNotifier;
import com.draletro.client.module.modules.SkinProtect;
import com.draletro.client.module.modules.SpawnerProtect;
import com.draletro.client.module.modules.Speed;
import com.draletro.client.module.modules.Spider;
import com.draletro.client.module.modules.StaffList;
import com.draletro.client.module.modules.TabOut;
import com.draletro.client.module.modules.TargetHud;
import com.draletro.client.module.modules.TotemCounter;
import com.draletro.client.module.modules.TriggerBot;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_1007;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_419;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class LightAddonClient implements ClientModInitializer {

    public static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(LightAddon.id("main"));
    public static class_304 openGuiKey;

    @Override
    public void onInitializeClient() {
        ModuleManager.init();
        Config.get().load();
        Theme.apply();
        Profiles.ensure();
        if (Config.get().panicOnLoad) {
            ModuleManager.setPanic(true);
            ModuleManager.PANIC_RESTORE.clear();
            ModuleManager.PANIC_RESTORE.addAll(Config.get().panicRestoreOnLoad);
        }

        openGuiKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.light-addon.open_gui", class_3675.class_307.field_1668, GLFW.GLFW_KEY_PERIOD, CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register((class_310 client) -> {
            while (openGuiKey.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new ClickGuiScreen());
                }
            }
            ModuleManager.tickKeybinds(client);
            BlockEspTracker.tick(client);
            SpawnerTracker.tick(client);
            SusChunkTracker.tick(client);
            RainNotifier.INSTANCE.tick(client);
            Freecam.INSTANCE.tick(client);
            AutoTotem.INSTANCE.tick(client);
            AutoTool.INSTANCE.tick(client);
            SkinProtect.INSTANCE.tick(client);
            AutoEat.INSTANCE.tick(client);
            AutoArmor.INSTANCE.tick(client);
            AutoReconnect.INSTANCE.tick(client);
            TotemCounter.INSTANCE.tick(client);
            SpawnerProtect.INSTANCE.tick(client);
            TabOut.INSTANCE.tick(client);
            Fly.INSTANCE.tick(client);
            BoatFly.INSTANCE.tick(client);
            Speed.INSTANCE.tick(client);
            Spider.INSTANCE.tick(client);
            StaffList.INSTANCE.tick(client);
        });

        ClientChunkEvents.CHUNK_LOAD.register(BlockEspTracker::onChunkLoad);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, c) -> BlockEspTracker.clear());
        WorldRenderEvents.END_MAIN.register(EspRenderer::render);

        ClientChunkEvents.CHUNK_LOAD.register(SpawnerTracker::onChunkLoad);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, c) -> SpawnerTracker.clear());
        WorldRenderEvents.END_MAIN.register(SpawnerRenderer::render);

        ClientChunkEvents.CHUNK_LOAD.register(SusChunkTracker::onChunkLoad);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, c) -> SusChunkTracker.clear());
        WorldRenderEvents.END_MAIN.register(SusChunkRenderer::render);

        WorldRenderEvents.END_MAIN.register(ctx -> TriggerBot.INSTANCE.frame(class_310.method_1551()));
        WorldRenderEvents.END_MAIN.register(ctx -> MaceSwap.INSTANCE.frame(class_310.method_1551()));
        WorldRenderEvents.END_MAIN.register(ctx -> CrystalOptimizer.INSTANCE.frame(class_310.method_1551()));
        WorldRenderEvents.END_MAIN.register(ctx -> FastPlace.INSTANCE.frame(class_310.method_1551()));
        WorldRenderEvents.END_MAIN.register(ctx -> AutoTrident.INSTANCE.frame(class_310.method_1551()));

        LivingEntityFeatureRendererRegistrationCallback.EVENT.register(
                (type, renderer, helper, context) -> {
                    if (renderer instanceof class_1007<?> pr) {
                        helper.register(new WingsLayer(pr));
                    }
                });

        WorldRenderEvents.END_MAIN.register(PlayerEspRenderer::render);
        WorldRenderEvents.END_MAIN.register(PearlRenderer::render);

        ClientTickEvents.START_CLIENT_TICK.register(client -> Freecam.INSTANCE.preTick(client));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, c) -> Freecam.INSTANCE.setEnabled(false));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, c) -> Freelook.INSTANCE.setEnabled(false));

        HudElementRegistry.addLast(LightAddon.id("spawner_toasts"),
                (graphics, tickDelta) -> UiScale.hud(graphics, tickDelta, SpawnerToasts::render));
        HudElementRegistry.addLast(LightAddon.id("staff_list"),
                (graphics, tickDelta) -> UiScale.hud(graphics, tickDelta, StaffListHud::render));
        HudElementRegistry.addLast(LightAddon.id("region_map"),
                (graphics, tickDelta) -> UiScale.hud(graphics, tickDelta, RegionMapHud::render));
        HudElementRegistry.addLast(LightAddon.id("music_hud"),
                (graphics, tickDelta) -> UiScale.hud(graphics, tickDelta, MusicHudRenderer::render));
        HudElementRegistry.addLast(LightAddon.id("armor_hud"),
                (graphics, tickDelta) -> UiScale.hud(graphics, tickDelta, ArmorHud::render));
        HudElementRegistry.addLast(LightAddon.id("coords_hud"),
                (graphics, tickDelta) -> UiScale.hud(graphics, tickDelta, CoordsHud::render));
        HudElementRegistry.addLast(LightAddon.id("item_tags"),
                (graphics, tickDelta) -> UiScale.hud(graphics, tickDelta, ItemTags::render));
        HudElementRegistry.addLast(LightAddon.id("module_list"),
                (graphics, tickDelta) -> UiScale.hud(graphics, tickDelta, ModuleList::render));
        HudElementRegistry.addLast(LightAddon.id("target_hud"),
                (graphics, tickDelta) -> UiScale.hud(graphics, tickDelta, TargetHud::render));
        HudElementRegistry.addLast(LightAddon.id("hud_window_end"),
                (graphics, tickDelta) -> HudWindow.endFrame());
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            if (screen instanceof class_419) {
                ScreenEvents.afterRender(screen).register((s, g, mx, my, delta) -> AutoReconnect.INSTANCE.renderCountdown(s, g));
            }
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, c) -> TotemCounter.INSTANCE.clear());
        HudElementRegistry.addLast(LightAddon.id("module_toasts"),
                (graphics, tickDelta) -> UiScale.hud(graphics, tickDelta, ModuleToasts::render));

        LightAddon.LOGGER.info("[Light Addon] Client loaded");
    }
}
