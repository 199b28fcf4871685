// Stand-in for the host (Minecraft 1.21.11): PlayerAbilities.
package net.minecraft;

public class class_1656 {
    public boolean field_7477;
    public boolean field_7479;
    public boolean allowFlying;
    private float flySpeed = 0.05f;

    public float method_7252() { return flySpeed; }
    public void method_7248(float speed) { flySpeed = speed; }
}
