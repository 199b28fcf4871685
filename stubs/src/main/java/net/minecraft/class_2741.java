// Stand-in for the host (Minecraft 1.21.11): Properties.
package net.minecraft;

public class class_2741 {
    public static final class_2754<class_2350> field_12525 = new class_2754<>("facing");
}
