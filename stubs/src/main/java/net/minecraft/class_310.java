// Stand-in for the host (Minecraft 1.21.11): MinecraftClient. Holds the client's state in plain fields and runs a plain game loop:
// each tick fires START_CLIENT_TICK, ticks the player (which sends its movement), the open screen, END_CLIENT_TICK;
// each frame updates the lightmap and the camera, renders the world (END_MAIN), the hand, the HUD and the open screen, all recorded.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_636 field_1761;
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329(this);
    public final class_312 field_1729 = new class_312();
    public final class_309 field_1774 = new class_309();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757(this);
    public final class_761 field_1769 = new class_761();
    /** The lightmap, updated every frame in a world (the game renderer's in the game). */
    public final class_765 lightmap = new class_765(this);
    private class_1007<class_742> playerRenderer;
    public boolean field_1730 = true;
    private int field_1752;
    /** Widened by the mod's access widener. */
    public int field_1771;
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final class_1071 skinProvider = new class_1071();
    private final class_7497 apiServices = new class_7497(new class_11755());
    private class_320 session = new class_320("Player");
    private class_634 networkHandler;
    private class_642 currentServer;
    private class_1297 cameraEntity;
    /** The last frame's draw calls and world vertices. */
    public class_332 lastFrame;
    public class_4597.class_4598 lastWorldBuffers;
    /**
     * The run loop stops after this many ticks, read from the system property standin.ticks with
     * 20 as default; the game's loop runs until the client stops.
     */
    public int ticksToRun = Integer.getInteger("standin.ticks", 20);
    private float tickDelta = 1f;

    public class_310() {
        instance = this;
    }

    /**
     * Creates a client when none exists yet, unlike the game, whose getter only returns the
     * instance its constructor set.
     */
    public static class_310 method_1551() {
        if (instance == null) new class_310();
        return instance;
    }

    public class_1041 method_22683() { return window; }
    public class_1144 method_1483() { return soundManager; }
    public class_1060 method_1531() { return textureManager; }
    public class_1071 method_1582() { return skinProvider; }
    public class_7497 method_73361() { return apiServices; }
    public class_320 method_1548() { return session; }
    public class_634 method_1562() { return networkHandler; }
    public class_642 method_1558() { return currentServer; }
    /**
     * Falls back to the player when no camera entity is set, where the game returns the field as
     * it stands.
     */
    public class_1297 method_1560() { return cameraEntity != null ? cameraEntity : field_1724; }
    /**
     * Makes a new fixed counter on each call with the last frame's tick delta, not the game's
     * shared counter.
     */
    public class_9779 method_61966() { return new class_9779.Fixed(tickDelta); }
    public int itemUseCooldown() { return field_1752; }

    /** The player renderer, made on first use (the first frame, after the mods' entrypoints), firing Fabric's feature renderer registration for it. */
    @SuppressWarnings("unchecked")
    public class_1007<class_742> playerRenderer() {
        if (playerRenderer == null) {
            playerRenderer = new class_1007<>();
            LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.PLAYER, playerRenderer,
                    f -> playerRenderer.method_4046((class_3887<class_10055, class_591>) f), null);
        }
        return playerRenderer;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        // A null screen just clears the slot here; the game shows the title screen instead when no
        // world is loaded.
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
            ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, screen.field_22789, screen.field_22790);
        }
    }

    /** Joins a server: a world, the local player in it, the connection. */
    public class_746 joinWorld(String address, String playerName) {
        session = new class_320(playerName);
        currentServer = new class_642("Server", address);
        field_1687 = new class_638();
        networkHandler = new class_634(this, new class_2535(this));
        field_1724 = new class_746(this, field_1687, new GameProfile(UUID.nameUUIDFromBytes(playerName.getBytes()), playerName), networkHandler);
        field_1687.method_53875(field_1724);
        networkHandler.addPlayer(field_1724.profile);
        field_1761 = new class_636(this);
        field_1765 = class_3965.method_17778(field_1724.method_33571(), class_2350.field_11036, field_1724.method_24515());
        method_1507(null);
        return field_1724;
    }

    /** Leaves the server: Fabric's DISCONNECT fires, the world goes, the screen is set. */
    public void disconnect(class_437 next) {
        if (networkHandler != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        networkHandler = null;
        field_1687 = null;
        field_1724 = null;
        field_1761 = null;
        method_1507(next);
    }

    /** The run loop: a bounded number of ticks, each followed by a frame. */
    public void method_1514() {
        for (int i = 0; i < ticksToRun; i++) {
            method_1574();
            render(1f);
        }
    }

    /** One client tick. */
    public void method_1574() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1752 > 0) field_1752--;
        if (field_1724 != null) {
            if (field_1755 == null) handleInput();
            for (class_1297 e : field_1687.method_18112()) e.method_5773();
        }
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void handleInput() {
        class_636 im = field_1761;
        while (field_1690.field_1886.method_1436()) {
            if (field_1765 instanceof class_3966 eh) im.method_2918(field_1724, eh.method_17782());
            field_1724.method_6104(class_1268.field_5808);
        }
        if (field_1690.field_1886.method_1434() && field_1771 <= 0 && field_1765 instanceof class_3965 bh && bh.method_17783() == class_239.class_240.field_1332) {
            im.breaking = bh.method_17777();
        } else if (!field_1690.field_1886.method_1434()) {
            im.breaking = null;
        }
        if (field_1771 > 0) field_1771--;
        boolean use = false;
        while (field_1690.field_1904.method_1436()) use = true;
        if (field_1724.method_6115()) {
            if (!field_1690.field_1904.method_1434()) im.method_2897(field_1724); // letting go of use ends it (a trident throws)
        } else if ((use || field_1690.field_1904.method_1434()) && field_1752 == 0) {
            field_1752 = 4;
            if (field_1765 instanceof class_3965 bh && bh.method_17783() == class_239.class_240.field_1332) im.method_2896(field_1724, class_1268.field_5808, bh);
            else im.method_2919(field_1724, class_1268.field_5808);
        }
    }

    /** One frame: camera, world (END_MAIN), hand, HUD, screen. */
    public class_332 render(float tickDelta) {
        this.tickDelta = tickDelta;
        class_332 g = new class_332(this);
        playerRenderer();
        if (field_1687 != null && method_1560() != null) {
            lightmap.method_3313(tickDelta);
            class_4184 camera = field_1773.method_19418();
            camera.method_19321(field_1687, method_1560(), false, false, tickDelta);
            field_1773.method_3190(tickDelta);
            class_11658 state = new class_11658();
            state.field_63082.field_63078 = camera.method_71156();
            lastWorldBuffers = new class_4597.class_4598();
            WorldRenderEvents.END_MAIN.invoker().endMain(new WorldRenderContext(state, new class_4587(), lastWorldBuffers));
            field_1773.method_3172(tickDelta, false, new org.joml.Matrix4f());
            if (!field_1690.field_1842) {
                class_9779 counter = method_61966();
                field_1705.method_1736(g, counter);
                field_1705.renderSidebar(g);
                for (HudElement e : HudElementRegistry.ELEMENTS.values()) e.render(g, counter);
            }
        }
        if (field_1755 != null) {
            int mx = (int) (field_1729.x / window.method_4495()), my = (int) (field_1729.y / window.method_4495());
            field_1755.method_25394(g, mx, my, tickDelta);
            ScreenEvents.afterRender(field_1755).invoker().afterRender(field_1755, g, mx, my, tickDelta);
        }
        lastFrame = g;
        return g;
    }

    // --- Input, as the window delivers it -------------------------------------------------

    public void keyPress(int key, int modifiers) {
        class_3675.PRESSED.add(key);
        class_3675.class_306 k = class_3675.class_307.field_1668.method_1447(key);
        if (field_1755 == null) {
            class_304.method_1416(k, true);
            class_304.method_1420(k);
        } else {
            field_1755.method_25404(new class_11908(key, 0, modifiers));
        }
    }

    public void keyRelease(int key) {
        class_3675.PRESSED.remove(key);
        class_304.method_1416(class_3675.class_307.field_1668.method_1447(key), false);
    }

    public void type(String text) {
        if (field_1755 == null) return;
        text.codePoints().forEach(cp -> field_1755.method_25400(new class_11905(cp, 0)));
    }

    /** Moves the cursor to window pixels; in game, the camera entity turns by the movement. */
    public void mouseMove(double x, double y) {
        double dx = x - field_1729.x, dy = y - field_1729.y;
        field_1729.x = x;
        field_1729.y = y;
        // The raw pixel movement turns the player, without the sensitivity scaling the game's
        // mouse applies.
        if (field_1755 == null && field_1724 != null) field_1724.method_5872(dx, dy);
        else if (field_1755 != null && pressedButton >= 0) {
            double s = window.method_4495();
            field_1755.method_25403(click(pressedButton), dx / s, dy / s);
        }
    }

    private int pressedButton = -1;

    private class_11909 click(int button) {
        double s = window.method_4495();
        return new class_11909(field_1729.x / s, field_1729.y / s, new class_11910(button, 0));
    }

    public void mousePress(int button) {
        pressedButton = button;
        if (field_1755 != null) field_1755.method_25402(click(button), false);
        else {
            class_3675.class_306 k = class_3675.class_307.field_1672.method_1447(button);
            class_304.method_1416(k, true);
            class_304.method_1420(k);
        }
    }

    public void mouseRelease(int button) {
        pressedButton = -1;
        if (field_1755 != null) field_1755.method_25406(click(button));
        class_304.method_1416(class_3675.class_307.field_1672.method_1447(button), false);
    }

    public void scroll(double amount) {
        if (field_1755 == null) return;
        double s = window.method_4495();
        // Horizontal scroll is always passed as 0 here, where the game passes the wheel's
        // horizontal amount.
        field_1755.method_25401(field_1729.x / s, field_1729.y / s, 0, amount);
    }
}
