// Stand-in for the host (Minecraft 1.21.11): Block, registered in Registries.BLOCK.
package net.minecraft;

import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
    public final String id;
    public final float hardness;
    public final boolean air;
    public class_1792 item;
    /** The light the block emits (0 for most). */
    public int luminance;
    private final class_2680 defaultState;

    public class_2248(String id, float hardness, boolean air) {
        this.id = id;
        this.hardness = hardness;
        this.air = air;
        this.defaultState = new class_2680(this, Map.of());
    }

    public class_2680 method_9564() { return defaultState; }
    /**
     * Literal title-cased id here; the game returns translatable text from the block's translation
     * key.
     */
    public class_5250 method_9518() { return class_2561.method_43470(class_1792.titleCase(id)); }
    @Override public class_1792 method_8389() { return item != null ? item : class_1802.field_8162; }

    @Override public String toString() { return "Block{minecraft:" + id + "}"; }
}
