// Stand-in for the host (Minecraft 1.21.11): BlockView.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    class_3610 method_8316(class_2338 pos);

    class_3965 method_17742(class_3959 context);
}
