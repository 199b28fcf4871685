// Stand-in for the host (Minecraft 1.21.11): TrackedWaypoint.
package net.minecraft;

public class class_11200 {
    public interface class_11297 {
        class_243 method_71156();
    }
}
