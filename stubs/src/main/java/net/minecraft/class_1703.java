// Stand-in for the host (Minecraft 1.21.11): ScreenHandler, the slots of an open container and plain slot clicks.
package net.minecraft;

public class class_1703 {
    public final class_2371<class_1735> field_7761 = new class_2371<>();
    public final int field_7763;
    public class_1799 cursor = class_1799.field_8037;

    public class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    /** PICKUP swaps the cursor with the slot, SWAP swaps the slot with hotbar slot (or 40, the offhand) "button", QUICK_MOVE moves the stack to the other part. */
    public void method_7593(int slotId, int button, class_1713 action, class_1657 player) {
        // The game drops the cursor stack for slot -999 here.
        if (slotId < 0 || slotId >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotId);
        class_1661 inv = player.method_31548();
        switch (action) {
            // Whole swap only; the game merges like stacks and splits on a right click.
            case field_7790 -> {
                class_1799 s = slot.method_7677();
                slot.method_7673(cursor);
                cursor = s;
            }
            case field_7791 -> {
                class_1799 s = slot.method_7677();
                slot.method_7673(inv.method_5438(button));
                inv.method_5447(button, s);
            }
            case field_7794 -> {
                class_1799 s = slot.method_7677();
                int target = quickMoveTarget(slotId, s);
                if (target < 0) return;
                field_7761.get(target).method_7673(s);
                slot.method_7673(class_1799.field_8037);
            }
        }
    }

    /** First empty slot of the other part: the container's slots first, the player's after them. */
    protected int quickMoveTarget(int from, class_1799 stack) {
        int containerSlots = field_7761.size() - 36;
        boolean fromContainer = from < containerSlots;
        int start = fromContainer ? containerSlots : 0, end = fromContainer ? field_7761.size() : containerSlots;
        for (int i = start; i < end; i++) if (field_7761.get(i).method_7677().method_7960()) return i;
        return -1;
    }

    /** Adds the player's 27 main and 9 hotbar slots after the container's, as the game lays them out. */
    protected void addPlayerSlots(class_1661 inv) {
        for (int i = 9; i < 36; i++) field_7761.add(new class_1735(inv, i));
        for (int i = 0; i < 9; i++) field_7761.add(new class_1735(inv, i));
    }
}
