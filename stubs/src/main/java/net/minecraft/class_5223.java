// Stand-in for the host (Minecraft 1.21.11): TextVisitFactory: turns a string into the characters drawn, segment by segment.
package net.minecraft;

public class class_5223 {
    /** Visits each code point of one text segment as the font draws it. */
    public static boolean method_27473(String text, int startIndex, class_2583 style, class_2583 resetStyle, class_5224 visitor) {
        // Unlike the game, § codes are drawn as characters, not applied.
        for (int i = startIndex; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (!visitor.accept(i, style, cp)) return false;
            i += Character.charCount(cp);
        }
        return true;
    }
}
