// Stand-in for the host (Minecraft 1.21.11): HungerManager.
package net.minecraft;

public class class_1702 {
    public int foodLevel = 20;

    public int method_7586() { return foodLevel; }
}
