// Stand-in for the host (Minecraft 1.21.11): EntityType.
package net.minecraft;

public class class_1299<T> {
    public static final class_1299<class_1297> field_6082 = new class_1299<>("ender_pearl", 0.25f, 0.25f);
    public static final class_1299<class_1657> PLAYER = new class_1299<>("player", 0.6f, 1.8f);
    public static final class_1299<class_1542> ITEM = new class_1299<>("item", 0.25f, 0.25f);
    public static final class_1299<class_1511> END_CRYSTAL = new class_1299<>("end_crystal", 2f, 2f);
    public static final class_1299<class_1429> COW = new class_1299<>("cow", 0.9f, 1.4f);
    public static final class_1299<class_10255> OAK_BOAT = new class_1299<>("oak_boat", 1.375f, 0.5625f);
    public static final class_1299<class_1309> ZOMBIE = new class_1299<>("zombie", 0.6f, 1.95f);

    public final String id;
    /**
     * Plain floats here, where the game holds an entity type's size in an EntityDimensions object.
     */
    public final float width, height;

    public class_1299(String id, float width, float height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    @Override public String toString() { return id; }
}
