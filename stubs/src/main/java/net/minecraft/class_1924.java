// Stand-in for the host (Minecraft 1.21.11): EntityView.
package net.minecraft;

import java.util.List;

public interface class_1924 {
    List<? extends class_1657> method_18456();

    List<class_1297> method_8335(class_1297 except, class_238 box);
}
