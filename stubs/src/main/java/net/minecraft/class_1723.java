// Stand-in for the host (Minecraft 1.21.11): PlayerScreenHandler: 0 result, 1-4 crafting, 5-8 head..feet, 9-35 main, 36-44 hotbar, 45 offhand.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inv) {
        super(0);
        class_1263 crafting = new class_1263() {
            private final class_1799[] s = {class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037};
            @Override public class_1799 method_5438(int i) { return s[i]; }
            @Override public void method_5447(int i, class_1799 st) { s[i] = st; }
        };
        for (int i = 0; i < 5; i++) field_7761.add(new class_1735(crafting, i));
        for (int i = 39; i >= 36; i--) field_7761.add(new class_1735(inv, i));
        addPlayerSlots(inv);
        field_7761.add(new class_1735(inv, 40));
    }

    /** Armour goes to its empty armour slot; else between the main inventory and the hotbar. */
    @Override
    protected int quickMoveTarget(int from, class_1799 stack) {
        class_10192 eq = stack.method_58694(class_9334.field_54196);
        if (eq != null && from >= 9) {
            int slot = 8 - (class_1661.slotOf(eq.comp_3174()) - 36);
            if (slot >= 5 && slot <= 8 && field_7761.get(slot).method_7677().method_7960()) return slot;
        }
        // Only empty slots are chosen, where the game's quick move also tops up partial stacks of
        // the same item.
        int start = from >= 36 ? 9 : 36, end = from >= 36 ? 36 : 45;
        for (int i = start; i < end; i++) if (field_7761.get(i).method_7677().method_7960()) return i;
        return -1;
    }
}
