package com.draletro.client.setting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A single-line text value shown as an editable field, truncated to a maximum length.
 */
@Environment(EnvType.CLIENT)
public class TextSetting extends Setting {

    private String value;
    private final int maxLength;

    public TextSetting(String name, String defaultValue, int maxLength) {
        super(name);
        // The default is stored as given; only set() truncates.
        this.value = defaultValue;
        this.maxLength = maxLength;
    }

    public String get() { return value; }

    public void set(String value) {
        // Cut to maxLength characters. With maxLength 5, "abcdefg" becomes "abcde".
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public int getMaxLength() { return maxLength; }
}
