// Stand-in for the host (Minecraft 1.21.11): ClientPlayerInteractionManager: records what the player asks of the server; slot clicks act on the open handler at once.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_636 {
    public record Action(String kind, Object target, Object detail) {}

    private final class_310 client;
    public final List<Action> actions = new ArrayList<>();
    /** The block being mined while the attack key is held. */
    public class_2338 breaking;

    public class_636(class_310 client) {
        this.client = client;
    }

    /**
     * Only records and resets the cooldown; unlike the game, the target is not attacked.
     */
    public void method_2918(class_1657 player, class_1297 target) {
        actions.add(new Action("attack", target, player.method_6047()));
        player.lastAttackedTicks = 0;
    }

    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        actions.add(new Action("useBlock", hit.method_17777(), player.method_5998(hand)));
        return class_1269.field_5812;
    }

    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        actions.add(new Action("useItem", hand, stack));
        if (stack.method_7909().useTicks > 0) { // food and tridents are held in use, as the game's item use starts
            player.activeItem = stack;
            player.itemUseTime = 0;
        }
        return class_1269.field_5812;
    }

    /** Stops using the held item (releasing a drawn trident throws it). */
    public void method_2897(class_1657 player) {
        actions.add(new Action("releaseUse", player.activeItem, player.itemUseTime));
        player.activeItem = class_1799.field_8037;
        player.itemUseTime = 0;
    }

    public void method_2906(int syncId, int slot, int button, class_1713 action, class_1657 player) {
        actions.add(new Action("click", slot, action + ":" + button));
        if (player.field_7512.field_7763 == syncId) player.field_7512.method_7593(slot, button, action, player);
    }

    public long count(String kind) {
        return actions.stream().filter(a -> a.kind().equals(kind)).count();
    }
}
