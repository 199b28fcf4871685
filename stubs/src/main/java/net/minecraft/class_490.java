// Stand-in for the host (Minecraft 1.21.11): InventoryScreen.
package net.minecraft;

public class class_490 extends class_465<class_1723> {
    public class_490(class_1657 player) {
        super(player.field_7498, class_2561.method_43470("Inventory"));
    }
}
