// Stand-in for the host (Minecraft 1.21.11): DataComponentTypes.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9304> field_49633 = new class_9331<>("enchantments");
    public static final class_9331<class_9285> field_49636 = new class_9331<>("attribute_modifiers");
    public static final class_9331<class_4174> field_50075 = new class_9331<>("food");
    public static final class_9331<class_10192> field_54196 = new class_9331<>("equippable");
}
