// Stand-in for the host (Minecraft 1.21.11): AnimalEntity.
package net.minecraft;

public class class_1429 extends class_1309 {
    public class_1429(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
