// Stand-in for the host (Minecraft 1.21.11): LightingView.
package net.minecraft;

public interface class_3565 {
    boolean method_15518();
}
