// Stand-in for the host (Minecraft 1.21.11): ElytraEntityModel, the two wings of an elytra.
package net.minecraft;

public class class_563 extends class_3879<class_10034> {
    public class_563(class_630 root) {}

    public static class_5607 method_31994() { return new class_5607(); }

    /** Poses the wings from the state; the stand-in's parts have nothing to pose. */
    public void method_17079(class_10034 state) {}
}
