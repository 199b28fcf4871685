package com.draletro.client.module.modules;

import com.draletro.LightAddon;
import com.draletro.client.esp.SpawnerTracker;
import com.draletro.client.friends.Friends;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.BooleanSetting;
import com.draletro.client.setting.SliderSetting;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3489;
import net.minecraft.class_3965;
import net.minecraft.class_640;
import net.minecraft.class_6880;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class SpawnerProtect extends Module {
    public static final SpawnerProtect INSTANCE = new SpawnerProtect();

    public final BooleanSetting onBlockBreak = addSetting(new BooleanSetting("On Block Break", false));
    public final BooleanSetting ignoreFriends = addSetting(new BooleanSetting("Ignore Friends", true));
    public final BooleanSetting ignoreStaff = addSetting(new BooleanSetting("Ignore Staff", false));
    public final SliderSetting criticalDistance = addSetting(new SliderSetting("Critical Distance", 1, 100, 20));
    public final SliderSetting confirmDelay = addSetting(new SliderSetting("Confirmation Delay", 20, 100, 40));
    public final BooleanSetting storeInEChest = addSetting(new BooleanSetting("Store in EChest", true));
    private static final double REACH = 4.5;

    @Environment(EnvType.CLIENT)
    private enum State {IDLE, MINING, CONFIRM, OPEN_ECHEST, DEPOSIT, FINISH}
    private State state = State.IDLE;
    private String reason = "";
    private class_2338 target;
    private int timer;
    private boolean finalDeposit; // was this deposit triggered by "all spawners broken" ?
    private boolean attackPressed; // we're currently attacking the block (held via the global attack key)
    private int itemsBefore; // spawner items in the inventory before the current break
    private int emptyTicks; // ticks in a row without a spawner in reach
    private boolean echestFull; // the last deposit stored nothing: mine on without reopening the chest

    private SpawnerProtect() {
        super("Spawner Protect", "Mines and stores your spawners when someone comes", Category.MISC);
    }

    @Override
    protected void onEnable() {
        state = State.IDLE;
        target = null;
    }

    @Override
    protected void onDisable() {
        class_310 mc = class_310.method_1551();
        mc.field_1690.field_1832.method_23481(false);
        mc.field_1690.field_1886.method_23481(false);
        state = State.IDLE;
    }

    public void onBlockChanged(class_2338 pos, class_2680 oldState, class_2680 newState) {
        class_310 mc = class_310.method_1551();
        if (!isEnabled() || state != State.IDLE || !onBlockBreak.get()) return;
        if (mc.field_1724 == null || oldState == null) return;
        // only blocks being placed or broken count
        if (oldState.method_26215() == newState.method_26215()) return;
        // our own break must not trigger the alarm
        if (pos.equals(ownBreak)) return;
        // a block placed or broken near the player → critical event
        if (mc.field_1724.method_24515().method_10262(pos) <= criticalDistance.get() * criticalDistance.get()) {
            trigger("Block break detection");
        }
    }

    private void trigger(String why) {
        reason = why;
        state = State.MINING;
        target = null;
        echestFull = false;
        LightAddon.LOGGER.info("[Light Addon] Spawner Protect triggered: {}", why);
    }

    public void tick(class_310 mc) {
        class_746 p = mc.field_1724;
        if (!isEnabled() || p == null || mc.field_1687 == null || mc.field_1761 == null) return;

        if (state == State.IDLE) {
            // detection: critical player around?
            for (class_742 other : mc.field_1687.method_18456()) {
                if (other == p) continue;
                String name = other.method_5477().getString();
                if (ignoreFriends.get() && Friends.isFriend(name)) continue;
                if (ignoreStaff.get() && isStaff(mc, other)) continue;
                if (p.method_5739(other) <= criticalDistance.get()) {
                    trigger(name);
                    break;
                }
            }
            return;
        }

        // stay sneaking while mining and confirming
        if (state == State.MINING || state == State.CONFIRM) {
            mc.field_1690.field_1832.method_23481(true);
        }
        switch (state) {
            case MINING -> tickMining(mc, p);
            case CONFIRM -> {
                mc.field_1690.field_1886.method_23481(false);
                attackPressed = false; // the break animation is over, the next spawner starts a fresh one
                if (--timer <= 0) state = State.MINING;
            }
            case OPEN_ECHEST -> tickOpenEChest(mc, p);
            case DEPOSIT -> tickDeposit(mc, p);
            case FINISH -> finish(mc);
            default -> {}
        }
    }

    private static boolean isStaff(class_310 mc, class_742 player) {
        if (mc.method_1562() == null) return false;
        class_640 info = mc.method_1562().method_2871(player.method_5667());
        return info != null && mc.field_1705.method_1750().method_1918(info).getString().contains(StaffList.STAR);
    }

    private List<class_2338> spawnersInReach(class_746 p) {
        List<class_2338> list = new ArrayList<>();
        // tracked spawners within reach first, then a scan of the 5-block cube around the player
        class_243 eye = p.method_33571();
        for (long pos : SpawnerTracker.spawners()) {
            class_2338 bp = class_2338.method_10092(pos);
            if (class_243.method_24953(bp).method_1022(eye) <= REACH
                    && p.method_73183().method_8320(bp).method_26204() == class_2246.field_10260) {
                list.add(bp);
            }
        }
        class_2338 origin = p.method_24515();
        for (int x = -5; x <= 5; x++) {
            for (int y = -5; y <= 5; y++) {
                for (int z = -5; z <= 5; z++) {
                    class_2338 pos = origin.method_10069(x, y, z);
                    if (list.contains(pos)) continue;
                    if (p.method_73183().method_8320(pos).method_26204() == class_2246.field_10260
                            && class_243.method_24953(pos).method_1022(eye) <= REACH) {
                        list.add(pos);
                    }
                }
            }
        }
        list.sort(Comparator.comparingDouble(pos -> class_243.method_24953(pos).method_1022(eye)));
        return list;
    }

    private void tickMining(class_310 mc, class_746 p) {
        // close any open container first
        if (p.field_7512 != p.field_7498) p.method_7346();

        List<class_2338> spawners = spawnersInReach(p);
        if (spawners.isEmpty()) {
            mc.field_1690.field_1886.method_23481(false);
            // wait a few ticks in case a spawner shows up again before the all-clear
            if (++emptyTicks < 10) return;
            emptyTicks = 0;
            if (storeInEChest.get() && countSpawnerItems(p) > 0 && findEChest(p) != null) {
                // store the spawners before the end of the protection
                finalDeposit = true;
                startOpenEChest();
            } else {
                state = State.FINISH;
            }
            return;
        }
        emptyTicks = 0;

        // full inventory? we open the echest while waiting, will mine again when there's room for an item
        if (storeInEChest.get() && !echestFull && p.method_31548().method_7376() == -1
                && countSpawnerItems(p) > 0 && findEChest(p) != null) {
            finalDeposit = false;
            startOpenEChest();
            return;
        }

        if (target == null || !spawners.contains(target)) target = spawners.get(0);

        selectSilkPickaxe(mc, p);
        lookAt(p, class_243.method_24953(target));
        ownBreak = target;

        boolean onTarget = mc.field_1765 instanceof class_3965 bhr && bhr.method_17777().equals(target);
        if (onTarget && mc.field_1755 == null) {
            if (!attackPressed) {
                // reset the attack cooldown, then a single press starts the break
                mc.field_1771 = 0;
                class_304.method_1420(KeyBindingHelper.getBoundKeyOf(mc.field_1690.field_1886));
                attackPressed = true;
                itemsBefore = countSpawnerItems(p);
            }
            mc.field_1690.field_1886.method_23481(true); // then the game breaks the block all alone
        } else {
            // can't hit the spawner right now (slot swapping, screen...) → don't touch another block
            mc.field_1690.field_1886.method_23481(false);
        }

        boolean blockGone = p.method_73183().method_8320(target).method_26204() != class_2246.field_10260;
        // the break also counts as done as soon as a spawner item lands in the inventory
        boolean gotItems = attackPressed && countSpawnerItems(p) > itemsBefore;
        if (blockGone || gotItems) {
            mc.field_1690.field_1886.method_23481(false);
            attackPressed = false;
            state = State.CONFIRM;
            timer = confirmDelay.get(); // let the items be picked up before scanning again
            target = null;
        }
    }

    /** Resumes the mining: lets the player pick up the last drops and rescans the area. */
    private void resumeMining() {
        class_310.method_1551().field_1690.field_1886.method_23481(false);
        attackPressed = false;
        target = null;
        emptyTicks = 0;
        state = State.CONFIRM;
        timer = 5;
    }

    private void startOpenEChest() {
        attackPressed = false; // the echest interrupts the current break
        class_310.method_1551().field_1690.field_1886.method_23481(false);
        state = State.OPEN_ECHEST;
        timer = 2;
    }

    private void tickOpenEChest(class_310 mc, class_746 p) {
        mc.field_1690.field_1832.method_23481(false);
        if (p.field_7512 != p.field_7498) { // the ender chest is open
            state = State.DEPOSIT;
            timer = 2;
            return;
        }
        class_2338 chest = findEChest(p);
        if (chest == null) {
            if (finalDeposit) state = State.FINISH;
            else resumeMining(); // nothing to store into: keep mining
            return;
        }
        if (timer-- > 0) return;
        lookAt(p, class_243.method_24953(chest));
        if (!(mc.field_1765 instanceof class_3965 bhr && bhr.method_17777().equals(chest))
                || p.method_5715()) return;
        // a single use press opens the ender chest
        class_304.method_1420(KeyBindingHelper.getBoundKeyOf(mc.field_1690.field_1904));
        timer = 10;
    }

    private void tickDeposit(class_310 mc, class_746 p) {
        mc.field_1690.field_1832.method_23481(false);
        class_1703 menu = p.field_7512;
        if (menu == p.field_7498) { // the ender chest got closed → give up on the deposit
            if (finalDeposit) state = State.FINISH;
            else resumeMining();
            return;
        }
        if (timer-- > 0) return;

        // shift-click every spawner of the player's inventory slots into the ender chest
        int from = menu.field_7761.size() - 36;
        int before = countSpawnerItems(p);
        for (int i = from; i < menu.field_7761.size(); i++) {
            if (menu.field_7761.get(i).method_7677().method_31574(class_1802.field_8849)) {
                mc.field_1761.method_2906(menu.field_7763, i, 0, class_1713.field_7794, p);
            }
        }
        echestFull = countSpawnerItems(p) == before;
        p.method_7346();
        if (finalDeposit) state = State.FINISH;
        else resumeMining();
    }

    /** Whether the stack is a pickaxe enchanted with Silk Touch. */
    private static boolean isSilkPickaxe(class_1799 stack) {
        if (!stack.method_31573(class_3489.field_42614)) return false;
        class_9304 enchs = stack.method_58694(class_9334.field_49633);
        if (enchs == null) return false;
        for (class_6880<class_1887> holder : enchs.method_57534()) {
            if (holder.method_40225(class_1893.field_9099)) return true;
        }
        return false;
    }

    /** Puts a pickaxe enchanted with silktouch in hand, moving one from the inventory if needed. */
    private static void selectSilkPickaxe(class_310 mc, class_746 p) {
        class_1661 inv = p.method_31548();
        if (isSilkPickaxe(inv.method_7391())) return;
        for (int i = 0; i < 9; i++) {
            if (isSilkPickaxe(inv.method_5438(i))) {
                inv.method_61496(i);
                return;
            }
        }
        // in the storage (9→35): swap it into the selected hotbar slot
        for (int i = 9; i < 36; i++) {
            if (isSilkPickaxe(inv.method_5438(i)) && p.field_7512 == p.field_7498) {
                mc.field_1761.method_2906(p.field_7498.field_7763, i, inv.method_67532(),
                        class_1713.field_7791, p);
                return;
            }
        }
    }

    private void finish(class_310 mc) {
        mc.field_1690.field_1832.method_23481(false);
        mc.field_1690.field_1886.method_23481(false);
        String msg = "Spawner Protect - " + reason;
        LightAddon.LOGGER.info("[Light Addon] {}", msg);
        setEnabled(false);
        AutoReconnect.INSTANCE.skipNext(); // a voluntary shutdown must never trigger the reconnect
        if (mc.method_1562() != null) {
            mc.method_1562().method_48296()
                    .method_10747(class_2561.method_43470(msg));
        }
    }

    private static int countSpawnerItems(class_746 p) {
        int c = 0;
        for (int i = 0; i < 36; i++) {
            if (p.method_31548().method_5438(i).method_31574(class_1802.field_8849)) c += p.method_31548().method_5438(i).method_7947();
        }
        return c;
    }

    /** Spawner we are breaking ourselves, ignored by the block-break detection. */
    private class_2338 ownBreak;

    private static class_2338 findEChest(class_746 p) {
        class_2338 origin = p.method_24515();
        class_2338 best = null;
        double bestD = Double.MAX_VALUE;
        class_243 eye = p.method_33571();
        for (int x = -5; x <= 5; x++) {
            for (int y = -5; y <= 5; y++) {
                for (int z = -5; z <= 5; z++) {
                    class_2338 pos = origin.method_10069(x, y, z);
                    if (p.method_73183().method_8320(pos).method_26204() != class_2246.field_10443) continue;
                    double d = class_243.method_24953(pos).method_1022(eye);
                    if (d <= REACH && d < bestD) {
                        bestD = d;
                        best = pos;
                    }
                }
            }
        }
        return best;
    }

    /** Dominant axis face of a direction. */
    private static class_2350 faceTowards(class_243 dir) {
        double ax = Math.abs(dir.field_1352), ay = Math.abs(dir.field_1351), az = Math.abs(dir.field_1350);
        if (ay >= ax && ay >= az) return dir.field_1351 > 0 ? class_2350.field_11036 : class_2350.field_11033;
        if (ax >= az) return dir.field_1352 > 0 ? class_2350.field_11034 : class_2350.field_11039;
        return dir.field_1350 > 0 ? class_2350.field_11035 : class_2350.field_11043;
    }

    private static void lookAt(class_746 p, class_243 pos) {
        class_243 d = pos.method_1020(p.method_33571());
        double h = Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350);
        float yaw = (float) Math.toDegrees(Math.atan2(d.field_1350, d.field_1352)) - 90f; // -90: Minecraft yaw 0 faces +z
        float pitch = (float) -Math.toDegrees(Math.atan2(d.field_1351, h));
        p.method_36456(yaw);
        p.method_36457(pitch);
    }
}
