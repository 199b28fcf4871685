// Stand-in for the host (Minecraft 1.21.11): EnchantmentHelper.
package net.minecraft;

public class class_1890 {
    /** Whether an enchantment of the stack carries the given effect; the stand-in keeps effects as stack components. */
    public static boolean method_60142(class_1799 stack, class_9331<?> effect) {
        return stack.method_58694(effect) != null;
    }
}
