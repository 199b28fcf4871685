// Stand-in for the host (Minecraft 1.21.11): Chunk, a column of sections.
package net.minecraft;

public abstract class class_2791 implements class_5539 {
    protected final class_1923 pos;
    protected final class_2826[] sections = new class_2826[sectionCount()];

    protected class_2791(class_1923 pos) {
        this.pos = pos;
        for (int i = 0; i < sections.length; i++) sections[i] = new class_2826();
    }

    public class_1923 method_12004() { return pos; }
    public class_2826[] method_12006() { return sections; }

    public class_2680 method_8320(class_2338 p) {
        int i = (p.method_10264() >> 4) - method_32891();
        if (i < 0 || i >= sections.length) return class_2246.field_10124.method_9564();
        return sections[i].method_12254(p.method_10263() & 15, p.method_10264() & 15, p.method_10260() & 15);
    }

    public class_2680 method_12010(class_2338 p, class_2680 state) {
        int i = (p.method_10264() >> 4) - method_32891();
        if (i < 0 || i >= sections.length) return null;
        return sections[i].method_12256(p.method_10263() & 15, p.method_10264() & 15, p.method_10260() & 15, state);
    }
}
