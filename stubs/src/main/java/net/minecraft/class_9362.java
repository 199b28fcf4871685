// Stand-in for the host (Minecraft 1.21.11): MaceItem.
package net.minecraft;

public class class_9362 extends class_1792 {
    public class_9362(String id) {
        super(id);
    }

    /** A smash attack: falling more than 1.5 blocks and not gliding. */
    public static boolean method_58659(class_1309 attacker) {
        return attacker.field_6017 > 1.5 && !attacker.method_6128();
    }
}
