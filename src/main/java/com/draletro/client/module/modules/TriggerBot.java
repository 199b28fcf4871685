package com.draletro.client.module.modules;

import com.draletro.client.friends.Friends;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.BooleanSetting;
import com.draletro.client.setting.RangeSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_746;

/**
 * Hits players or animals when your crosshair is on them, after a randomized delay, with an
 * optional wait-for-cooldown gate (never hits on a weak swing).
 */
@Environment(EnvType.CLIENT)
public class TriggerBot extends Module {

    public static final TriggerBot INSTANCE = new TriggerBot();

    public final RangeSetting delay = addSetting(new RangeSetting("Delay", 1, 200, 50, 100).suffix(" ms"));
    public final BooleanSetting players = addSetting(new BooleanSetting("Players", true));
    public final BooleanSetting animals = addSetting(new BooleanSetting("Animals", true));
    public final BooleanSetting ignoreFriends = addSetting(new BooleanSetting("Ignore Friends", true));
    public final BooleanSetting waitCooldown = addSetting(new BooleanSetting("Wait Cooldown", true));

    private class_1297 current;
    private long hitAt = -1;

    private TriggerBot() {
        super("TriggerBot", "Hits players / animals in your crosshair after a delay", Category.COMBAT);
    }

    @Override
    protected void onDisable() {
        current = null;
        hitAt = -1;
    }

    private boolean valid(class_746 self, class_1297 e) {
        if (!(e instanceof class_1309) || !e.method_5805() || e == self) return false;
        if (e instanceof class_1657 p) {
            if (!players.get()) return false;
            return !ignoreFriends.get() || !Friends.isFriend(p.method_5477().getString());
        }
        return e instanceof class_1429 && animals.get();
    }

    public void frame(class_310 mc) {
        class_746 p = mc.field_1724;
        if (!isEnabled() || p == null || mc.field_1761 == null || mc.field_1755 != null
                || p.method_6115()) {
            current = null;
            hitAt = -1;
            return;
        }
        class_1297 target = mc.field_1765 instanceof class_3966 hit
                && valid(p, hit.method_17782()) ? hit.method_17782() : null;
        if (target != current) {
            current = target;
            hitAt = -1;
        }
        if (current == null) return;
        if (waitCooldown.get() && p.method_7261(0) < 1.0F) {
            hitAt = -1;
            return;
        }
        long now = System.currentTimeMillis();
        if (hitAt < 0) {
            hitAt = now + delay.random();
        } else if (now >= hitAt) {
            mc.field_1761.method_2918(p, current);
            p.method_6104(class_1268.field_5808);
            hitAt = -1;
        }
    }
}
