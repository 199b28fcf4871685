package com.draletro.client.setting;

import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A numeric range - a low and a high value sharing one track. Randomization picks
 * from the range instead of using one fixed figure.
 */
@Environment(EnvType.CLIENT)
public class RangeSetting extends Setting {

    private final int min;
    private final int max;
    private int low;
    private int high;
    private String suffix = "";

    public RangeSetting(String name, int min, int max, int low, int high) {
        super(name);
        this.min = min;
        this.max = max;
        // Reversed ends are swapped after clamping. Passing low 50 and high 10 stores low 10 and
        // high 50.
        this.low = clamp(Math.min(low, high));
        this.high = clamp(Math.max(low, high));
    }

    public RangeSetting suffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    private int clamp(int v) { return Math.max(min, Math.min(max, v)); }

    public int getLow() { return low; }
    public int getHigh() { return high; }

    /** The low end cannot pass the high end. */
    public void setLow(int v) {
        // The clamped value is capped at high. With high 40, setLow(60) stores 40.
        low = Math.min(clamp(v), high);
    }

    public void setHigh(int v) {
        // Likewise, high never drops below low.
        high = Math.max(clamp(v), low);
    }

    /** A fresh random value within the range, inclusive of both ends. */
    public int random() {
        // nextInt's upper bound is exclusive, so high + 1 is needed to include high. Equal ends
        // skip the call because nextInt needs origin < bound.
        return low == high ? low : ThreadLocalRandom.current().nextInt(low, high + 1);
    }

    /** "2000 - 2400" while spread, "2400" once collapsed to a single value. */
    public String display() {
        return low == high ? low + suffix : low + " - " + high + suffix;
    }

    /** The two ends as 0..1 track fractions, for positioning handles. */
    public float progressLow() {
        // A zero-width track maps to 0 instead of dividing by zero.
        return max == min ? 0f : (float) (low - min) / (max - min);
    }

    public float progressHigh() {
        return max == min ? 0f : (float) (high - min) / (max - min);
    }

    /** Snap a track fraction back to a value, used while dragging a handle. */
    public int valueAt(float t) {
        t = Math.max(0f, Math.min(1f, t));
        // Example: min 0, max 100, t 0.255 gives 25.5, which rounds to 26.
        return Math.round(min + t * (max - min));
    }

    /** Stored as one "low-high" string. */
    public String save() {
        return low + "-" + high;
    }

    public void load(String s) {
        // Splitting on "-" means a negative end yields more than two parts. "-5-10" becomes "",
        // "5", "10" and is ignored.
        String[] p = s.split("-");
        if (p.length != 2) return;
        // Non-numeric parts throw NumberFormatException out to the caller. Parsed values are
        // clamped and ordered just as in the constructor.
        int a = clamp(Integer.parseInt(p[0].trim()));
        int b = clamp(Integer.parseInt(p[1].trim()));
        low = Math.min(a, b);
        high = Math.max(a, b);
    }
}
