// Stand-in for the host (Minecraft 1.21.11): EquipmentHolder.
package net.minecraft;

public interface class_9460 {
    class_1799 method_6118(class_1304 slot);
}
