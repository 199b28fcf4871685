package com.draletro.client.setting;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class SliderSetting extends Setting {

    private final int min;
    private final int max;
    private int value;

    /** For fractional display: value/divisor shown with `suffix`. */
    private int divisor = 1;
    private String suffix = "";

    public SliderSetting(String name, int min, int max, int defaultValue) {
        super(name);
        this.min = min;
        this.max = max;
        // An out-of-range default is clamped into min..max.
        this.value = clamp(defaultValue);
    }

    private int clamp(int v) { return Math.max(min, Math.min(max, v)); }

    /** Display as a one-decimal float, e.g. stored 120 with divisor 10 -> "12.0s". */
    public SliderSetting decimals(int divisor, String suffix) {
        // The divisor only affects getValue() and display(). The stored value, the bounds and
        // set() stay in whole units.
        this.divisor = divisor;
        this.suffix = suffix;
        return this;
    }

    /** The stored value divided by the divisor. */
    public double getValue() {
        // Example: stored 125 with divisor 10 gives 12.5.
        return (double) value / divisor;
    }

    /** Label text: the whole value, or one decimal place when a divisor is set. */
    public String display() {
        if (divisor == 1) return value + suffix;
        // Locale.ROOT keeps "." as the decimal mark whatever the system locale.
        return String.format(Locale.ROOT, "%.1f", getValue()) + suffix;
    }

    public int get() { return value; }
    public void set(int value) { this.value = clamp(value); }
    public int getMin() { return min; }
    public int getMax() { return max; }

    public float progress() {
        // A zero-width track reports 0 instead of dividing by zero.
        return max == min ? 0f : (float) (value - min) / (max - min);
    }

    public void setProgress(float t) {
        // Example: min 5, max 25, t 0.5 sets 15. Fractions outside 0..1 pin to the ends.
        t = Math.max(0f, Math.min(1f, t));
        set(Math.round(min + t * (max - min)));
    }
}
