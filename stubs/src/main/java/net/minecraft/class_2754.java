// Stand-in for the host (Minecraft 1.21.11): EnumProperty.
package net.minecraft;

public class class_2754<T extends Enum<T> & Comparable<T>> extends class_2769<T> {
    public class_2754(String name) {
        super(name);
    }
}
