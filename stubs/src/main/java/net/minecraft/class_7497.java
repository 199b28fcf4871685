// Stand-in for the host (Minecraft 1.21.11): ApiServices.
package net.minecraft;

public record class_7497(class_11755 comp_4624) {
}
