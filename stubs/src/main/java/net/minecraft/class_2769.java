// Stand-in for the host (Minecraft 1.21.11): Property of a block state.
package net.minecraft;

public class class_2769<T extends Comparable<T>> {
    public final String name;

    public class_2769(String name) {
        this.name = name;
    }
}
