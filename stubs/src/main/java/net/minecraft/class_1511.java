// Stand-in for the host (Minecraft 1.21.11): EndCrystalEntity.
package net.minecraft;

public class class_1511 extends class_1297 {
    public class_1511(class_1937 world) {
        super(class_1299.END_CRYSTAL, world);
    }
}
