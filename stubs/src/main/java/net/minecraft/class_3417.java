// Stand-in for the host (Minecraft 1.21.11): SoundEvents.
package net.minecraft;

public class class_3417 {
    public static final class_6880.class_6883<class_3414> field_14725 = sound("block.note_block.chime");
    public static final class_6880.class_6883<class_3414> field_15204 = sound("block.note_block.hat");

    /**
     * Builds an unregistered reference; the game registers each sound.
     */
    private static class_6880.class_6883<class_3414> sound(String id) {
        return new class_6880.class_6883<>(new class_5321<>(class_2960.method_60656(id)), new class_3414(class_2960.method_60656(id)));
    }
}
