// Stand-in for the host (Minecraft 1.21.11): FluidState.
package net.minecraft;

public record class_3610(class_6862<class_3610> tag) {
    public static final class_3610 EMPTY = new class_3610(null);
    public static final class_3610 WATER = new class_3610(class_3486.field_15517);

    /**
     * Matches only the state's single tag.
     */
    public boolean method_15767(class_6862<class_3610> t) { return t.equals(tag); }
}
