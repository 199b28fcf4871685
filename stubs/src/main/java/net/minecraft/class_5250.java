// Stand-in for the host (Minecraft 1.21.11): MutableText: a literal with a style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String content;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content) {
        this.content = content;
    }

    @Override public String content() { return content; }
    @Override public class_2583 method_10866() { return style; }
    @Override public List<class_2561> method_10855() { return siblings; }

    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }
    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }
    public class_5250 method_27692(class_124 f) { style = style.method_10977(f); return this; }
    public class_5250 method_27695(class_124... fs) { for (class_124 f : fs) method_27692(f); return this; }
    public class_5250 method_54663(int rgb) { style = style.method_36139(rgb); return this; }

    /**
     * Gives the plain string, whereas the game's toString shows content, style and siblings.
     */
    @Override public String toString() { return getString(); }
}
