/*
 * Keeps an insertion-ordered map from id strings to RGB colours. add, remove and toggle run the
 * onChange callback only when the map really changes, while setColor, putRaw and clearRaw change
 * it without running it. getBlocks hands out a read-only view.
 */
package com.draletro.client.setting;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BlockListSetting extends Setting {

    private static final int[] DEFAULT_COLORS = {
        0x8B6CFF, 0x4FC3F7, 0x4ADE80, 0xFACC15,
        0xF87171, 0xF472B6, 0x2DD4BF, 0xFB923C
    };

    private final Map<String, Integer> blocks = new LinkedHashMap<>();
    private Runnable onChange = () -> {};

    public BlockListSetting(String name) { super(name); }

    public void setOnChange(Runnable onChange) { this.onChange = onChange; }

    public Map<String, Integer> getBlocks() { return Collections.unmodifiableMap(blocks); }

    public boolean contains(String id) { return blocks.containsKey(id); }

    /**
     * Ids not in the list read as white.
     */
    public int getColor(String id) { return blocks.getOrDefault(id, 0xFFFFFF); }

    public void add(String id) {
        if (!blocks.containsKey(id)) {
            // The colour comes from the current size modulo the eight palette entries, so a ninth
            // entry gets index 9 % 8 = 1, 0x4FC3F7.
            blocks.put(id, DEFAULT_COLORS[blocks.size() % DEFAULT_COLORS.length]);
            onChange.run();
        }
    }

    public void remove(String id) {
        if (blocks.remove(id) != null) onChange.run();
    }

    public void toggle(String id) {
        if (contains(id)) remove(id); else add(id);
    }

    public void setColor(String id, int rgb) {
        // Unknown ids are ignored, and the top byte is masked off, so 0xFF112233 is stored as
        // 0x112233.
        if (blocks.containsKey(id)) blocks.put(id, rgb & 0xFFFFFF);
    }

    /** Load path: stores the entry without running the change callback. */
    public void putRaw(String id, int rgb) { blocks.put(id, rgb & 0xFFFFFF); }

    public void clearRaw() { blocks.clear(); }

    public int size() { return blocks.size(); }
}
