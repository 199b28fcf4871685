// Stand-in for the host (Minecraft 1.21.11): Scoreboard: objectives by display slot, scores by holder name.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class class_269 {
    public final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
    public final Map<String, Integer> scores = new HashMap<>();

    public class_266 method_1189(class_8646 slot) { return slots.get(slot); }

    public class_9013 method_55430(class_9015 holder, class_266 objective) {
        Integer s = scores.get(objective.name() + "/" + holder.method_5820());
        return s == null ? null : new class_9013(s);
    }
}
