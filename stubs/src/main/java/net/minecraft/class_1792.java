// Stand-in for the host (Minecraft 1.21.11): Item, with the properties the stand-in's stacks read.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_1792 implements class_1935 {
    public final String id;
    public String name;
    public int maxCount = 64;
    public int maxDamage;
    public class_1814 rarity = class_1814.field_8906;
    /** Tags this item is in. */
    public final Set<class_6862<class_1792>> tags = new HashSet<>();
    /** Components every new stack of this item starts with. */
    public final Map<class_9331<?>, Object> components = new HashMap<>();
    /** Mining speed on the blocks it is a tool for. */
    public float miningSpeed = 1f;
    public final Set<class_2248> toolFor = new HashSet<>();
    /** Ticks one use lasts while held (eating, a trident's draw); 0 for items used at once. */
    public int useTicks;

    public class_1792(String id) {
        this.id = id;
        // Names come from the id here; the game looks them up by translation key.
        this.name = titleCase(id);
    }

    /** "totem_of_undying" -> "Totem Of Undying". */
    public static String titleCase(String id) {
        StringBuilder b = new StringBuilder();
        for (String w : id.split("_")) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return b.toString();
    }

    public String name() { return name; }

    public <T> class_1792 with(class_9331<T> type, T value) {
        components.put(type, value);
        return this;
    }

    @Override public class_1792 method_8389() { return this; }

    @Override public String toString() { return id; }
}
