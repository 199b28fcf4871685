// Stand-in for the host (Minecraft 1.21.11): Style: colour, formatting and font of a text.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, EnumSet.noneOf(class_124.class), null);

    public final Integer color;
    public final Set<class_124> formatting;
    public final class_11719 font;

    private class_2583(Integer color, Set<class_124> formatting, class_11719 font) {
        this.color = color;
        this.formatting = formatting;
        this.font = font;
    }

    public class_2583 method_27704(class_11719 font) { return new class_2583(color, formatting, font); }
    public class_2583 method_36139(int rgb) { return new class_2583(rgb, formatting, font); }

    /**
     * A reset formatting is just added here. The game returns the empty style for it.
     */
    public class_2583 method_10977(class_124 f) {
        Set<class_124> s = EnumSet.copyOf(formatting.isEmpty() ? EnumSet.noneOf(class_124.class) : formatting);
        s.add(f);
        return new class_2583(f.method_532() != null ? f.method_532() : color, s, font);
    }
}
