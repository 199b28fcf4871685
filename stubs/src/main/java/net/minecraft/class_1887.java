// Stand-in for the host (Minecraft 1.21.11): Enchantment.
package net.minecraft;

public class class_1887 {
}
