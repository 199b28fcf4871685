// Stand-in for the host (Minecraft 1.21.11): LivingEntity: health, equipment, attributes, item use.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 implements class_9460 {
    public float health = 20, maxHealth = 20, absorption;
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public final Map<class_6880<class_1324.Attribute>, class_1324> attributes = new HashMap<>();
    public class_1799 activeItem = class_1799.field_8037;
    public int itemUseTime;
    public boolean blocking, gliding, handSwinging;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        // Only this one attribute gets an instance, so method_5996 gives null for any other,
        // unlike the game, which gives a living entity its full default set.
        attributes.put(class_5134.field_23719, new class_1324(0.1));
    }

    public float method_6032() { return health; }
    public float method_6063() { return maxHealth; }
    public float method_6067() { return absorption; }
    public class_1324 method_5996(class_6880<class_1324.Attribute> attribute) { return attributes.get(attribute); }
    @Override public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }
    /** Six ticks, as without haste or mining fatigue. */
    public int method_6028() { return 6; }
    /**
     * Only sets a flag, where the game also starts the swing animation.
     */
    public void method_6104(class_1268 hand) { handSwinging = true; }
    public class_1799 method_6030() { return activeItem; }
    public boolean method_6115() { return !activeItem.method_7960(); }
    public int method_6048() { return itemUseTime; }
    public boolean method_6039() { return blocking; }
    public boolean method_6128() { return gliding; }
}
