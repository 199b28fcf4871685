// Stand-in for the host (Minecraft 1.21.11): Keyboard: the clipboard.
package net.minecraft;

public class class_309 {
    private String clipboard = "";

    public String method_1460() { return clipboard; }
    /**
     * Kept in a field; the game reads and writes the system clipboard.
     */
    public void method_1455(String text) { clipboard = text; }
}
