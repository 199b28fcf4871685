// Stand-in for the host (Minecraft 1.21.11): OrderedRenderCommandQueue; records each model submitted, with its texture.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11659 {
    public record Submitted(class_3879<?> model, class_2960 texture) {}

    public final List<Submitted> submitted = new ArrayList<>();
}
