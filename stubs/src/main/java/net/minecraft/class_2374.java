// Stand-in for the host (Minecraft 1.21.11): Position, anything with x/y/z.
package net.minecraft;

public interface class_2374 {
    double method_10216();
    double method_10214();
    double method_10215();
}
