// Stand-in for the host (Minecraft 1.21.11): AbstractTexture.
package net.minecraft;

public class class_1044 {
}
