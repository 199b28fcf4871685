// Stand-in for the host (Minecraft 1.21.11): PlayerEntity: profile, inventory (its equipment), abilities, hunger, attack cooldown, eating.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_11890 {
    public final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    private final class_1702 hunger = new class_1702();
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    /** Ticks since the last attack, as the attack cooldown counts them. */
    public int lastAttackedTicks = 100;

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        this.uuid = profile.id();
        this.name = profile.name();
    }

    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public class_1702 method_7344() { return hunger; }
    public GameProfile method_7334() { return profile; }
    public void method_7346() { field_7512 = field_7498; }

    /** Cooldown of a hand with 4 attack speed: full after 5 ticks. */
    public float method_7261(float baseTime) { return Math.min(1f, (lastAttackedTicks + baseTime) / 5f); }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.method_7391() : inventory.method_5438(class_1661.slotOf(slot));
    }

    @Override
    public class_2561 method_5476() {
        return super.method_5476();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Only nutrition is added; the game also raises saturation, capped by the food level.
        lastAttackedTicks++;
        if (method_6115() && ++itemUseTime >= activeItem.method_7909().useTicks) { // the use ends when its time is up; a food is eaten
            class_4174 food = activeItem.method_58694(class_9334.field_50075);
            if (food != null) {
                hunger.foodLevel = Math.min(20, hunger.foodLevel + food.comp_2491());
                activeItem.method_7939(activeItem.method_7947() - 1);
            }
            activeItem = class_1799.field_8037;
            itemUseTime = 0;
        }
    }
}
