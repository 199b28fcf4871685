// Stand-in for the host (Minecraft 1.21.11): EquippableComponent.
package net.minecraft;

public record class_10192(class_1304 comp_3174) {
}
