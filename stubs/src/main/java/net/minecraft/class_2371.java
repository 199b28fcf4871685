// Stand-in for the host (Minecraft 1.21.11): DefaultedList.
package net.minecraft;

import java.util.ArrayList;

public class class_2371<E> extends ArrayList<E> {
    /**
     * Grows; the game's is fixed-size.
     */
    public static <E> class_2371<E> method_10213(int size, E fill) {
        class_2371<E> l = new class_2371<>();
        for (int i = 0; i < size; i++) l.add(fill);
        return l;
    }
}
