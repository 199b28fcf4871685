// Stand-in for the host (Minecraft 1.21.11): ItemStack, an item with a count, damage and components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
        if (this.item != null) components.putAll(this.item.components);
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public int method_7919() { return damage; }
    /**
     * No clamp here: the game keeps damage between 0 and the max damage, so -5 becomes 0 there but
     * stays -5 here.
     */
    public void method_7974(int damage) { this.damage = damage; }
    public int method_7936() { return item == null ? 0 : item.maxDamage; }
    public boolean method_7963() { return method_7936() > 0; }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    public boolean method_31573(class_6862<class_1792> tag) { return !method_7960() && item.tags.contains(tag); }
    public class_1814 method_7932() { return method_7960() ? class_1814.field_8906 : item.rarity; }
    /**
     * Ignores a custom name, where the game's stack name uses one when it is set.
     */
    public class_2561 method_7964() { return class_2561.method_43470(method_7909().name()); }
    public float method_7924(class_2680 state) { return !method_7960() && item.toolFor.contains(state.method_26204()) ? item.miningSpeed : 1f; }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) { return (T) components.get(type); }
    public <T> T method_58695(class_9331<? extends T> type, T fallback) { T v = method_58694(type); return v == null ? fallback : v; }
    public <T> void method_57379(class_9331<T> type, T value) { components.put(type, value); }
    public class_9304 method_58657() { class_9304 e = method_58694(class_9334.field_49633); return e == null ? new class_9304() : e; }
    public class_1799 method_7972() {
        class_1799 c = new class_1799(item, count);
        c.damage = damage;
        c.components.clear();
        c.components.putAll(components);
        return c;
    }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
