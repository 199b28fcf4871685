// Stand-in for the host (Minecraft 1.21.11): RaycastContext.
package net.minecraft;

public class class_3959 {
    public final class_243 start, end;

    /**
     * Shape, fluid handling and entity are dropped.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    public enum class_3960 {
        field_17558, field_23142, field_17559
    }

    public enum class_242 {
        field_1348, field_1345
    }
}
