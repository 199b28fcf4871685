// Stand-in for the host (Minecraft 1.21.11): TextRenderer: a fixed 6-pixel advance a character, 9 high; texts are laid out segment by segment through TextVisitFactory.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    /** The characters a text shows, each segment passed through TextVisitFactory as the font does. */
    public String layout(class_2561 text) {
        StringBuilder b = new StringBuilder();
        visit(text, text.method_10866(), b);
        return b.toString();
    }

    public String layout(String s) {
        StringBuilder b = new StringBuilder();
        class_5223.method_27473(s, 0, class_2583.field_24360, class_2583.field_24360, (i, st, cp) -> { b.appendCodePoint(cp); return true; });
        return b.toString();
    }

    private static void visit(class_2561 t, class_2583 style, StringBuilder b) {
        class_5223.method_27473(t.content(), 0, style, style, (i, st, cp) -> { b.appendCodePoint(cp); return true; });
        for (class_2561 s : t.method_10855()) visit(s, s.method_10866(), b);
    }

    /**
     * Every code point counts as 6 pixels; the game's font measures each glyph's own width.
     */
    public int method_1727(String s) { return layout(s).codePointCount(0, layout(s).length()) * 6; }
    public int method_27525(class_5348 s) {
        String l = s instanceof class_2561 t ? layout(t) : s.getString();
        return l.codePointCount(0, l.length()) * 6;
    }
}
