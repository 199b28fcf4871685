// Stand-in for the host (Minecraft 1.21.11): FluidTags.
package net.minecraft;

public class class_3486 {
    public static final class_6862<class_3610> field_15517 = new class_6862<>(class_2960.method_60656("water"));
}
