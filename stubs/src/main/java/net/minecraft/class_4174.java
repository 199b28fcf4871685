// Stand-in for the host (Minecraft 1.21.11): FoodComponent.
package net.minecraft;

public record class_4174(int comp_2491, float saturation, boolean canAlwaysEat) {
}
