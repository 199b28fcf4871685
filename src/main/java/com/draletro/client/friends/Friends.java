/*
 * Keeps the client's friend names in one static list: add trims a name and appends it unless it is
 * blank or already present, and isFriend matches names ignoring letter case.
 */
package com.draletro.client.friends;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Players the user marked as friends.
 */
@Environment(EnvType.CLIENT)
public final class Friends {
    private Friends() {}

    /** Names as they were added; compared case-insensitively. */
    private static final List<String> LIST = new ArrayList<>();

    public static List<String> list() {
        return LIST;
    }

    public static boolean isFriend(String name) {
        if (name == null) return false;
        String n = name.toLowerCase(Locale.ROOT);
        for (String f : LIST) if (f.toLowerCase(Locale.ROOT).equals(n)) return true;
        return false;
    }

    public static boolean add(String name) {
        name = name.trim();
        // The duplicate check runs on the trimmed name, so " Bob" is refused once "bob" is stored.
        if (name.isEmpty() || isFriend(name)) return false;
        LIST.add(name);
        return true;
    }
}
