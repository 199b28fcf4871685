// Stand-in for the host (Minecraft 1.21.11): PlayerEntityRenderState.
package net.minecraft;

public class class_10055 extends class_10034 {
    public class_8685 field_53520;
    public boolean field_53532;
}
