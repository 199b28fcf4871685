// Stand-in for the host (Minecraft 1.21.11): Items, the ones the mod names, registered with plain properties.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register(new class_1792("air"));
    public static final class_1792 field_8058 = register(armor("diamond_chestplate", class_1304.field_6174, 8, 2, 528));
    public static final class_1792 field_8523 = register(armor("iron_chestplate", class_1304.field_6174, 6, 0, 240));
    public static final class_1792 field_8577 = register(armor("leather_chestplate", class_1304.field_6174, 3, 0, 80));
    public static final class_1792 field_8370 = register(armor("leather_boots", class_1304.field_6166, 1, 0, 65));
    public static final class_1792 field_8833 = register(tool(new class_1792("elytra"), null, 432).with(class_9334.field_54196, new class_10192(class_1304.field_6174)));
    public static final class_1792 field_8077 = register(new class_1792("barrier"));
    public static final class_1792 field_8153 = register(new class_1792("feather"));
    public static final class_1792 field_8176 = register(food("cooked_beef", 8));
    public static final class_1792 field_8229 = register(food("bread", 5));
    public static final class_1792 field_8197 = register(new class_1792("red_concrete"));
    public static final class_1792 field_8233 = register(food("chorus_fruit", 4));
    public static final class_1792 field_8251 = register(new class_1792("compass"));
    public static final class_1792 field_8255 = register(tool(new class_1792("shield"), null, 336));
    public static final class_1792 field_8273 = register(new class_1792("light_blue_dye"));
    public static final class_1792 field_8281 = register(new class_1747("obsidian", class_2246.field_10540));
    public static final class_1792 field_8287 = register(new class_1792("experience_bottle"));
    public static final class_1792 field_8288 = register(single(new class_1792("totem_of_undying")));
    public static final class_1792 field_8301 = register(new class_1792("end_crystal"));
    public static final class_1792 field_8323 = register(food("pufferfish", 1));
    public static final class_1792 field_8367 = register(food("enchanted_golden_apple", 4));
    public static final class_1792 field_8371 = register(tool(new class_1792("iron_sword"), class_3489.field_42611, 250));
    public static final class_1792 field_8802 = register(tool(new class_1792("diamond_sword"), class_3489.field_42611, 1561));
    public static final class_1792 field_8377 = register(pickaxe("diamond_pickaxe", 8f, 1561));
    public static final class_1792 field_8407 = register(new class_1792("paper"));
    public static final class_1792 field_8448 = register(new class_1792("name_tag"));
    public static final class_1792 field_8449 = register(new class_1792("ender_eye"));
    public static final class_1792 field_8463 = register(food("golden_apple", 4));
    public static final class_1792 field_8466 = register(new class_1747("ender_chest", class_2246.field_10443));
    public static final class_1792 field_8479 = register(new class_1792("sugar"));
    public static final class_1792 field_8511 = register(food("rotten_flesh", 4));
    public static final class_1792 field_8529 = register(new class_1792("book"));
    public static final class_1792 field_8533 = register(single(new class_1792("oak_boat")));
    public static final class_1792 field_8547 = register(uses(tool(new class_1792("trident"), null, 250), 72000));
    public static final class_1792 field_8557 = register(new class_1792("clock"));
    public static final class_1792 field_8565 = register(new class_1792("jukebox"));
    public static final class_1792 field_8575 = register(new class_1792("player_head"));
    public static final class_1792 field_8619 = register(new class_1792("repeater"));
    /**
     * Stacks to 64 here, where the game's ender pearls stack to 16.
     */
    public static final class_1792 field_8634 = register(new class_1792("ender_pearl"));
    public static final class_1792 field_8635 = register(food("poisonous_potato", 2));
    /**
     * Stacks to 64 here, where the game's book and quill stacks to 1.
     */
    public static final class_1792 field_8674 = register(new class_1792("writable_book"));
    public static final class_1792 field_8680 = register(food("spider_eye", 2));
    public static final class_1792 field_8695 = register(new class_1792("gold_ingot"));
    /**
     * Stacks to 64 here, where the game's water bucket stacks to 1.
     */
    public static final class_1792 field_8705 = register(new class_1792("water_bucket"));
    public static final class_1792 field_8711 = register(new class_1792("fermented_spider_eye"));
    public static final class_1792 field_8726 = register(food("chicken", 2));
    public static final class_1792 field_8766 = register(food("suspicious_stew", 6));
    public static final class_1792 field_8786 = register(new class_1792("cobweb"));
    public static final class_1792 field_8849 = register(new class_1747("spawner", class_2246.field_10260));
    public static final class_1792 field_8895 = register(new class_1792("map"));
    public static final class_1792 field_17525 = register(new class_1792("sunflower"));
    public static final class_1792 field_22420 = register(new class_1792("target"));
    public static final class_1792 field_27051 = register(new class_1792("lightning_rod"));
    public static final class_1792 field_27070 = register(new class_1792("spyglass"));
    public static final class_1792 field_49814 = register(tool(new class_9362("mace"), null, 500));
    public static final class_1792 field_8600 = register(new class_1747("stone", class_2246.field_10340));

    /**
     * Every item keeps the rarity class_1792 starts with, where in the game items such as the
     * totem and the enchanted golden apple are rarer.
     */
    private static class_1792 register(class_1792 item) {
        if (item instanceof class_1747 bi) bi.method_7711().item = item;
        return class_7923.field_41178.add(item.id, item);
    }

    private static class_1792 single(class_1792 item) {
        item.maxCount = 1;
        return item;
    }

    private static class_1792 tool(class_1792 item, class_6862<class_1792> tag, int durability) {
        if (tag != null) item.tags.add(tag);
        item.maxDamage = durability;
        return single(item);
    }

    private static class_1792 pickaxe(String id, float speed, int durability) {
        class_1792 item = tool(new class_1792(id), class_3489.field_42614, durability);
        item.miningSpeed = speed;
        // Only these five blocks get the speed, where the game's pickaxe speed covers its whole
        // pickaxe-mineable block tag.
        item.toolFor.add(class_2246.field_10340);
        item.toolFor.add(class_2246.field_10540);
        item.toolFor.add(class_2246.field_10260);
        item.toolFor.add(class_2246.field_10443);
        item.toolFor.add(class_2246.field_10442);
        return item;
    }

    private static class_1792 uses(class_1792 item, int ticks) {
        item.useTicks = ticks;
        return item;
    }

    private static class_1792 food(String id, int nutrition) {
        // Saturation is nutrition times 0.6, so bread gets 3 and cooked beef 4.8, where the game
        // gives 6 and 12.8.
        return uses(new class_1792(id), 32).with(class_9334.field_50075, new class_4174(nutrition, nutrition * 0.6f, false));
    }

    private static class_1792 armor(String id, class_1304 slot, int armor, int toughness, int durability) {
        class_9285 mods = new class_9285();
        mods.modifiers.add(new class_9285.Entry(class_5134.field_23724, new class_1322(class_2960.method_60656("armor." + slot), armor, class_1322.class_1323.field_6328), slot));
        if (toughness > 0) mods.modifiers.add(new class_9285.Entry(class_5134.field_23725, new class_1322(class_2960.method_60656("armor." + slot), toughness, class_1322.class_1323.field_6328), slot));
        return tool(new class_1792(id), null, durability).with(class_9334.field_54196, new class_10192(slot)).with(class_9334.field_49636, mods);
    }
}
