// Stand-in for the host (Minecraft 1.21.11): SkinTextures.
package net.minecraft;

import java.util.UUID;

public record class_8685(class_12079.class_12081 comp_1626, class_12079.class_12081 comp_1627, class_12079.class_12081 comp_1628, class_7920 comp_1629, boolean comp_1630) {
    /** The default skin the game picks from the uuid. */
    public static class_8685 defaultFor(UUID id) {
        // The game chooses among more default skins.
        String name = (id.hashCode() & 1) == 0 ? "steve" : "alex";
        class_2960 body = class_2960.method_60656("entity/player/wide/" + name);
        return new class_8685(new class_12079.class_12081(body, body), null, null, name.equals("alex") ? class_7920.SLIM : class_7920.WIDE, true);
    }
}
