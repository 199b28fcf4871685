// Stand-in for the host (Minecraft 1.21.11): NativeImageBackedTexture.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    public final String name;
    public final class_1011 image;

    /**
     * Uploads nothing to the GPU.
     */
    public class_1043(Supplier<String> name, class_1011 image) {
        this.name = name.get();
        this.image = image;
    }
}
