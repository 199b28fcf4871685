// Stand-in for the host (Minecraft 1.21.11): TexturedModelData, what a model is built from.
package net.minecraft;

public class class_5607 {
    public class_630 method_32109() { return new class_630(); }
}
