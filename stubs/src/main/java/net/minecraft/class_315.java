// Stand-in for the host (Minecraft 1.21.11): GameOptions: the key bindings and options the mod reads.
package net.minecraft;

public class class_315 {
    private static final class_304.class_11900 MOVEMENT = new class_304.class_11900(class_2960.method_60656("movement"));
    private static final class_304.class_11900 GAMEPLAY = new class_304.class_11900(class_2960.method_60656("gameplay"));

    public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 87, MOVEMENT);
    public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, 65, MOVEMENT);
    public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, 83, MOVEMENT);
    public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, 68, MOVEMENT);
    public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, MOVEMENT);
    public final class_304 field_1832 = new class_304("key.sneak", class_3675.class_307.field_1668, 340, MOVEMENT);
    public final class_304 field_1867 = new class_304("key.sprint", class_3675.class_307.field_1668, 341, MOVEMENT);
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, GAMEPLAY);
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, GAMEPLAY);
    public boolean field_1837 = true;
    public boolean field_1842;
    /**
     * These keep fixed starting values and read no options file, as the game's options do on load.
     */
    private final class_7172<Integer> viewDistance = new class_7172<>(12);
    private final class_7172<Double> gamma = new class_7172<>(0.5);
    private final class_7172<Double> darknessEffectScale = new class_7172<>(1.0);

    public class_7172<Integer> method_42503() { return viewDistance; }
    public class_7172<Double> method_42473() { return gamma; }
    public class_7172<Double> method_42472() { return darknessEffectScale; }
}
