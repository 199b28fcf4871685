// Stand-in for the host (Minecraft 1.21.11): SoundInstance.
package net.minecraft;

public interface class_1113 {
    class_3414 sound();
}
