// Stand-in for the host (Minecraft 1.21.11): ModelPart, a part of a model (no geometry here).
package net.minecraft;

public class class_630 {
}
