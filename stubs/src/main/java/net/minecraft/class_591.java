// Stand-in for the host (Minecraft 1.21.11): PlayerEntityModel.
package net.minecraft;

public class class_591 {
}
