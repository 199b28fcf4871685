// Stand-in for the host (Minecraft 1.21.11): TextureSetup.
package net.minecraft;

public record class_11231(class_2960 texture) {
    private static final class_11231 EMPTY = new class_11231(null);

    public static class_11231 method_70899() { return EMPTY; }
}
