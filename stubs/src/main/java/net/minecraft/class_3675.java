// Stand-in for the host (Minecraft 1.21.11): InputUtil: which keys are held, as the window reports them.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3675 {
    /** Key codes held down now; the stand-in host's key input fills it. */
    public static final Set<Integer> PRESSED = new HashSet<>();

    public static boolean method_15987(class_1041 window, int code) {
        return PRESSED.contains(code);
    }

    public static final class class_306 {
        private final class_307 type;
        private final int code;

        public class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        public class_307 method_1442() { return type; }
        public int method_1444() { return code; }
        public class_2561 method_27445() { return class_2561.method_43470(type == class_307.field_1672 ? "Button " + (code + 1) : keyName(code)); }

        private static String keyName(int code) {
            // Codes 32 to 96 show as the character itself, so 32 shows a blank, where the game
            // names the key.
            if (code >= 32 && code < 97) return String.valueOf((char) code);
            return "Key " + code;
        }

        @Override public boolean equals(Object o) { return o instanceof class_306 k && k.type == type && k.code == code; }
        @Override public int hashCode() { return type.hashCode() * 31 + code; }
    }

    public enum class_307 {
        field_1668, field_1671, field_1672;

        public class_306 method_1447(int code) { return new class_306(this, code); }
    }
}
