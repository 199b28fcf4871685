// Stand-in for the host (Minecraft 1.21.11): Formatting, text colours and styles.
package net.minecraft;

public enum class_124 {
    field_1080(0xAAAAAA), field_1060(0x55FF55), field_1068(0xFFFFFF), field_1054(0xFFFF55), field_1075(0x55FFFF), field_1076(0xFF55FF), field_1061(0xFF5555),
    field_1056(null);

    private final Integer color;

    class_124(Integer color) {
        this.color = color;
    }

    public Integer method_532() { return color; }
}
