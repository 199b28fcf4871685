// Stand-in for the host (Minecraft 1.21.11): CookieStorage.
package net.minecraft;

public class class_9112 {
}
