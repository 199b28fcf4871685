package com.draletro.client.module.modules;

import com.draletro.client.gui.Colors;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.SliderSetting;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_419;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_639;
import net.minecraft.class_642;

/**
 * Rejoins the last server after a kick or restart once the disconnect
 * screen shows, after a countdown drawn on that screen. The countdown
 * can be skipped to stay disconnected.
 */
@Environment(EnvType.CLIENT)
public class AutoReconnect extends Module {
    public static final AutoReconnect INSTANCE = new AutoReconnect();

    /** Time the disconnect screen counts down before reconnecting. */
    public final SliderSetting delay = addSetting(
            new SliderSetting("Delay", 1, 30, 5).decimals(1, "s"));

    private class_642 lastServer;
    private class_437 countingOn;
    private long reconnectAt;
    private boolean skipNext;

    private AutoReconnect() {
        super("Auto Reconnect", "Joins the server again after a kick or restart", Category.MISC);
    }

    /** Skips reconnecting until the next successful connection. */
    public void skipNext() {
        skipNext = true;
    }

    public void tick(class_310 mc) {
        if (mc.method_1562() != null && mc.method_1558() != null) {
            lastServer = mc.method_1558(); // remember it while connected
            skipNext = false;
            countingOn = null;
            return;
        }
        if (!isEnabled() || lastServer == null
                || !(mc.field_1755 instanceof class_419)) {
            countingOn = null;
            return;
        }
        // Don't reconnect after a skipped countdown
        if (skipNext) return;
        if (countingOn != mc.field_1755) {
            countingOn = mc.field_1755;
            reconnectAt = System.currentTimeMillis() + delay.get() * 1000;
        }
        if (System.currentTimeMillis() >= reconnectAt) {
            countingOn = null;
            class_437 parent = new class_500(new class_442());
            class_412.method_36877(
                    parent, mc,
                    class_639.method_2950(lastServer.field_3761),
                    lastServer, false, null);
        }
    }

    /** Shows the reconnect countdown on the disconnect screen. */
    public void renderCountdown(class_437 screen, class_332 g) {
        if (!isEnabled() || screen != countingOn || skipNext) return;
        long left = Math.max(0, reconnectAt - System.currentTimeMillis());
        String text = "Reconnecting in " + String.format(
                Locale.ROOT, "%.1f", left / 1000.0) + "s";
        class_310 mc = class_310.method_1551();
        g.method_25300(mc.field_1772, text, screen.field_22789 / 2, screen.field_22790 - 30,
                Colors.ACCENT_HOVER);
    }
}
