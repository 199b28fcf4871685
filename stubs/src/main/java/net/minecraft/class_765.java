// Stand-in for the host (Minecraft 1.21.11): LightmapTextureManager: updates the lightmap each frame from the darkness-effect scale and gamma options.
package net.minecraft;

public class class_765 {
    private final class_310 client;
    /** The darkness-effect scale and the gamma the last update used. */
    public float darknessScale, gamma;

    public class_765(class_310 client) {
        this.client = client;
    }

    /**
     * Only reads the options; draws no lightmap.
     */
    public void method_3313(float tickProgress) {
        darknessScale = ((Double) client.field_1690.method_42472().method_41753()).floatValue();
        gamma = ((Double) client.field_1690.method_42473().method_41753()).floatValue();
    }
}
