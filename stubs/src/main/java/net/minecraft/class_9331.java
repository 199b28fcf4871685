// Stand-in for the host (Minecraft 1.21.11): ComponentType, the key of an item data component.
package net.minecraft;

public record class_9331<T>(String id) {
}
