// Stand-in for the host (Minecraft 1.21.11): AbstractBoatEntity.
package net.minecraft;

public class class_10255 extends class_1297 {
    public class_10255(class_1937 world) {
        super(class_1299.OAK_BOAT, world);
    }
}
