package com.draletro.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Frame-rate independent easing helpers. */
@Environment(EnvType.CLIENT)
public final class Anim {
    private Anim() {}

    /**
     * Moves {@code cur} towards {@code target} by the share 1 - e^(-speed*dt) of the gap, so the
     * result is the same at any frame rate, never passes the target and is unchanged at dt = 0.
     * Within 0.001 of the target it snaps there, which is below a pixel as well.
     */
    public static float approach(float cur, float target, float dt, float speed) {
        if (dt <= 0f) return cur;
        float next = cur + (target - cur) * (1f - (float) Math.exp(-speed * dt));
        return Math.abs(target - next) < 0.001f ? target : next;
    }

    public static float easeOutCubic(float t) {
        float u = 1f - clamp01(t);
        return 1f - u * u * u;
    }

    /** Cubic ease-in-out: 0 -> 0, 0.5 -> 0.5, 1 -> 1. */
    public static float easeInOut(float t) {
        t = clamp01(t);
        if (t < 0.5f) return 4f * t * t * t;
        float u = -2f * t + 2f;
        return 1f - u * u * u / 2f;
    }

    private static float clamp01(float t) { return Math.max(0f, Math.min(1f, t)); }
}
