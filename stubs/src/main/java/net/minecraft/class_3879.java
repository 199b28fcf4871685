// Stand-in for the host (Minecraft 1.21.11): Model, posed from a render state of type S.
package net.minecraft;

public abstract class class_3879<S> {
}
