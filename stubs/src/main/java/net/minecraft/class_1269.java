// Stand-in for the host (Minecraft 1.21.11): ActionResult.
package net.minecraft;

/**
 * Has three constants only; the game's interface declares more.
 */
public interface class_1269 {
    class_9857 field_5814 = new class_9857();
    class_9860 field_5812 = new class_9860();
    class_9859 field_5811 = new class_9859();

    boolean method_23665();

    final class class_9857 implements class_1269 {
        @Override public boolean method_23665() { return false; }
    }

    final class class_9860 implements class_1269 {
        @Override public boolean method_23665() { return true; }
    }

    final class class_9859 implements class_1269 {
        @Override public boolean method_23665() { return false; }
    }
}
