package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.TextSetting;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Fake Stats — replaces the value of a chosen symbol/label with display text you
 * type. E.g. symbol {@code $} + value {@code 1B} flips your balance {@code $500k}
 * to {@code $1B}. Matching is literal (the symbol is quoted), capturing the
 * whitespace and color/format codes between the symbol and the value so they stay
 * intact. A symbol at the end of one string carries over to the value at the start
 * of the next string passed in.
 */
@Environment(EnvType.CLIENT)
public class FakeStats extends Module {

    public static final FakeStats INSTANCE = new FakeStats();

    private static final int LINES = 3;                      // three independent stats

    private final TextSetting[] symbols = new TextSetting[LINES];
    private final TextSetting[] values = new TextSetting[LINES];
    private final String[] cachedSymbol = new String[LINES];
    private final Pattern[] patterns = new Pattern[LINES];

    private int pending = -1;                                // rule awaiting its next run segment

    private FakeStats() {
        super("Fake Stats", "Replaces values like your money on your screen", Category.MISC);
        String[][] defaults = {{"$", "1B"}, {"", ""}, {"", ""}};
        for (int i = 0; i < LINES; i++) {
            symbols[i] = addSetting(new TextSetting("Line " + (i + 1) + " Symbol", defaults[i][0], 12));
            values[i] = addSetting(new TextSetting("Line " + (i + 1) + " Value", defaults[i][1], 24));
        }
    }

    // Symbol + whitespace/codes + the value that follows (only rebuilt when the symbol changes).
    private Pattern pattern(int i) {
        String sym = symbols[i].get();
        if (!sym.equals(cachedSymbol[i])) {
            cachedSymbol[i] = sym;
            patterns[i] = sym.isEmpty() ? null
                    : Pattern.compile(Pattern.quote(sym) + "((?:\\s|§.)*)([^\\s§]+)");
        }
        return patterns[i];
    }

    private static String stripCodes(String s) {
        return s.replaceAll("§.", "");
    }

    /**
     * Apply the spoofing to one already-formatted string. Replaces the value each
     * symbol prefixes; a symbol stranded at the end promotes the next segment's
     * value via {@link #pending}.
     */
    public String replace(String text) {
        if (!isEnabled() || text == null || text.isEmpty()) { pending = -1; return text; }
        String out = text;
        if (pending >= 0) {
            int i = pending;
            Matcher m = LEADING_VALUE.matcher(out);
            if (m.find() && !values[i].get().isEmpty())
                out = m.group(1) + values[i].get() + out.substring(m.end());
        }
        pending = -1;
        for (int i = 0; i < LINES; i++) {
            Pattern p = pattern(i);
            String value = values[i].get();
            if (p == null || value.isEmpty() || !out.contains(symbols[i].get())) continue;
            out = p.matcher(out).replaceAll(Matcher.quoteReplacement(symbols[i].get()) + "$1"
                    + Matcher.quoteReplacement(value));
            if (stripCodes(out).trim().endsWith(symbols[i].get()))
                pending = i;                                 // value itself lives in a later segment
        }
        return out;
    }

    // The first run of non-whitespace in a (possibly format-coded) string = its value.
    private static final Pattern LEADING_VALUE = Pattern.compile("^((?:\\s|§.)*)([^\\s§]+)");
}
