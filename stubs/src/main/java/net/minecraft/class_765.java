// Stand-in for the host (Minecraft 1.21.11): LightmapTextureManager: updates the lightmap each frame from the gamma option.
package net.minecraft;

public class class_765 {
    private final class_310 client;
    /** The gamma the last update used. */
    public float gamma;

    public class_765(class_310 client) {
        this.client = client;
    }

    public void method_3313(float tickProgress) {
        gamma = ((Double) client.field_1690.method_42473().method_41753()).floatValue();
    }
}
