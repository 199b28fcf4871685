// Stand-in for the host (Minecraft 1.21.11): DefaultedRegistry.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
}
