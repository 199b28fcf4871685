// Stand-in for the host (Minecraft 1.21.11): GameRenderer: the camera, the crosshair target, the hand, the field of view.
package net.minecraft;

import org.joml.Matrix4f;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    /** Frames in which the hand was drawn. */
    public int handFrames;

    public class_757(class_310 client) {
        this.client = client;
    }

    public class_4184 method_19418() { return camera; }

    /** Picks what the camera entity looks at: the nearest entity within 3 blocks on the look line, else the block hit. */
    public void method_3190(float tickDelta) {
        class_1297 entity = client.method_1560();
        if (entity == null || client.field_1687 == null) return;
        class_243 eye = entity.method_5836(tickDelta);
        class_243 look = class_243.method_1030(entity.method_36455(), entity.method_36454());
        class_3965 block = client.field_1687.method_17742(new class_3959(eye, eye.method_1019(look.method_1021(4.5)), class_3959.class_3960.field_17559, class_3959.class_242.field_1348, entity));
        class_239 target = block;
        // Fixed 4.5 and 3 reaches; the game reads interaction-range attributes.
        double best = block.method_17783() == class_239.class_240.field_1332 ? block.method_17784().method_1022(eye) : 3.0;
        for (class_1297 e : client.field_1687.entities) {
            if (e == entity) continue;
            for (double d = 0; d <= best; d += 0.1) {
                class_243 p = eye.method_1019(look.method_1021(d));
                class_238 b = e.method_5829();
                if (p.field_1352 >= b.field_1323 && p.field_1352 <= b.field_1320 && p.field_1351 >= b.field_1322 && p.field_1351 <= b.field_1325 && p.field_1350 >= b.field_1321 && p.field_1350 <= b.field_1324) {
                    target = new class_3966(e);
                    best = d;
                    break;
                }
            }
        }
        client.field_1765 = target;
    }

    public void method_3172(float tickDelta, boolean sleeping, Matrix4f projection) {
        handFrames++;
    }

    private float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        // Always 70, unlike the game's FOV option.
        return 70f;
    }

    public Matrix4f method_22973(float fov) {
        return new Matrix4f().perspective((float) Math.toRadians(fov), 16f / 9f, 0.05f, 1024f);
    }
}
