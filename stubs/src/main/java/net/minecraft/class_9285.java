// Stand-in for the host (Minecraft 1.21.11): AttributeModifiersComponent, attribute modifiers per equipment slot.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class class_9285 {
    public static final class_9285 field_49326 = new class_9285();
    public final List<Entry> modifiers = new ArrayList<>();

    public record Entry(class_6880<class_1324.Attribute> attribute, class_1322 modifier, class_1304 slot) {
    }

    public void method_57482(class_1304 slot, BiConsumer<class_6880<class_1324.Attribute>, class_1322> consumer) {
        // Matches the exact slot, while the game matches slot groups such as armor or any.
        for (Entry e : modifiers) if (e.slot() == slot) consumer.accept(e.attribute(), e.modifier());
    }
}
