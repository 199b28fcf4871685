// Stand-in for the host (Minecraft 1.21.11): Slot, one place of an inventory in a screen handler.
package net.minecraft;

public class class_1735 {
    public final class_1263 inventory;
    public final int index;

    public class_1735(class_1263 inventory, int index) {
        this.inventory = inventory;
        this.index = index;
    }

    public class_1799 method_7677() { return inventory.method_5438(index); }
    /**
     * The game also marks the inventory dirty on a set.
     */
    public void method_7673(class_1799 stack) { inventory.method_5447(index, stack); }
}
