// Stand-in for the host (Minecraft 1.21.11): Text.
package net.minecraft;

import java.util.List;

public interface class_2561 extends class_5348 {
    String content();

    class_2583 method_10866();

    List<class_2561> method_10855();

    static class_5250 method_43470(String s) { return new class_5250(s); }

    default class_5250 method_27661() {
        class_5250 c = new class_5250(content());
        c.method_10862(method_10866());
        for (class_2561 s : method_10855()) c.method_10852(s);
        return c;
    }

    @Override
    default String getString() {
        StringBuilder b = new StringBuilder(content());
        for (class_2561 s : method_10855()) b.append(s.getString());
        return b.toString();
    }
}
