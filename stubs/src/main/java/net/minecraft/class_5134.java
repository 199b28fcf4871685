// Stand-in for the host (Minecraft 1.21.11): EntityAttributes.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1324.Attribute> field_23719 = attribute("movement_speed");
    public static final class_6880<class_1324.Attribute> field_23724 = attribute("armor");
    public static final class_6880<class_1324.Attribute> field_23725 = attribute("armor_toughness");

    /**
     * Not registered anywhere, unlike the game's registry-backed attributes.
     */
    private static class_6880<class_1324.Attribute> attribute(String id) {
        return new class_6880.class_6883<>(new class_5321<>(class_2960.method_60656(id)), new class_1324.Attribute(id));
    }
}
