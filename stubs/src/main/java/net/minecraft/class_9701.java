// Stand-in for the host (Minecraft 1.21.11): EnchantmentEffectComponentTypes.
package net.minecraft;

public class class_9701 {
    public static final class_9331<Object> field_51656 = new class_9331<>("prevent_armor_change");
}
