// Stand-in for the host (Minecraft 1.21.11): Camera: follows the focused entity's eyes, turned as it looks.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 implements class_11200.class_11297 {
    private class_243 pos = class_243.field_1353;
    private float yaw, pitch;
    private boolean thirdPerson;

    public void method_19321(class_1937 area, class_1297 focused, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.thirdPerson = thirdPerson;
        method_19325(focused.method_36454(), focused.method_36455());
        // This stays at the eyes even in third person, and inverseView is ignored, unlike the
        // game's camera.
        class_243 p = focused.method_5836(tickDelta);
        method_19327(p.field_1352, p.field_1351, p.field_1350);
    }

    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    protected void method_19327(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public float method_19329() { return pitch; }
    public float method_19330() { return yaw; }
    public boolean method_19333() { return thirdPerson; }
    @Override public class_243 method_71156() { return pos; }

    public Quaternionf method_23767() {
        // As the game's setRotation builds it: camera space looks down -Z, so yaw 0 turns it to +Z.
        return new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), (float) Math.toRadians(-pitch), 0);
    }
}
