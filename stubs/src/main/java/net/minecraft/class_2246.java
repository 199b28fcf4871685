// Stand-in for the host (Minecraft 1.21.11): Blocks, the ones the mod names and a few more, all registered.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", 0, true);
    public static final class_2248 field_10543 = register("cave_air", 0, true);
    public static final class_2248 field_10243 = register("void_air", 0, true);
    public static final class_2248 field_10340 = register("stone", 1.5f, false);
    public static final class_2248 field_10382 = register("water", 100, false);
    public static final class_2248 field_10566 = register("dirt", 0.5f, false);
    public static final class_2248 field_10161 = register("oak_planks", 2f, false);
    public static final class_2248 field_10442 = register("diamond_ore", 3f, false);
    public static final class_2248 field_9987 = register("bedrock", -1, false);
    public static final class_2248 field_10540 = register("obsidian", 50, false);
    public static final class_2248 field_10260 = register("spawner", 5, false);
    public static final class_2248 field_10443 = register("ender_chest", 22.5f, false);
    public static final class_2248 field_27159 = register("amethyst_block", 1.5f, false);
    public static final class_2248 field_27160 = register("budding_amethyst", 1.5f, false);
    public static final class_2248 field_27161 = register("amethyst_cluster", 1.5f, false);
    public static final class_2248 field_27162 = register("large_amethyst_bud", 1.5f, false);
    public static final class_2248 field_27163 = register("medium_amethyst_bud", 1.5f, false);
    public static final class_2248 field_27164 = register("small_amethyst_bud", 1.5f, false);

    static {
        // Only these four glow here; in the game the ender chest also emits light level 7, while
        // this stub leaves it at 0.
        field_27161.luminance = 5;
        field_27162.luminance = 4;
        field_27163.luminance = 2;
        field_27164.luminance = 1;
    }

    private static class_2248 register(String id, float hardness, boolean air) {
        return class_7923.field_41175.add(id, new class_2248(id, hardness, air));
    }
}
