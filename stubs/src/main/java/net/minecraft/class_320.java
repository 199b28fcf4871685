// Stand-in for the host (Minecraft 1.21.11): Session.
package net.minecraft;

/**
 * Holds only the username; the game's session also carries a UUID, an access token and an account
 * type.
 */
public record class_320(String method_1676) {
}
