// Stand-in for the host (Minecraft 1.21.11): Click, a mouse button at a GUI position.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, class_11910 comp_4800) {
    public int method_74245() { return comp_4800.button(); }
}
