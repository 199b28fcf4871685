// Stand-in for the host (Minecraft 1.21.11): CameraRenderState.
package net.minecraft;

public class class_12075 {
    public class_243 field_63078 = class_243.field_1353;
}
