/*
 * Draws a centered, animated panel listing the settings profiles from Profiles, and turns clicks,
 * scrolling and keys into Profiles calls that load, create, rename, delete, import or export a
 * config code. renderScaled recomputes the layout every frame and stores it in fields that
 * mouseClickedScaled hit-tests, so click areas follow the last drawn frame. The single editing
 * field selects the text-input mode (new config, import, or rename of a named row). startTyping
 * opens it, commit or Escape closes it, and the key and character handlers feed input only while
 * it is set.
 */
package com.draletro.client.gui;

import com.draletro.client.config.Profiles;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Browser for the settings profiles. The list scrolls; every row has a small
 * copy icon that exports that config as a shareable code, and buttons create a
 * new config or import one from a code.
 */
@Environment(EnvType.CLIENT)
public class ConfigsScreen extends ScaledScreen {
    /**
     * Panel size and inner padding in scaled units; initScaled centers a W by H box on the screen.
     */
    private static final float W = 250f, H = 260f, PAD = 10f;
    private static final float ROW_H = 22f;

    private static final int RED = 0xFFF05252, GREEN = 0xFF4ADE80;
    /** Shows a toast through SpawnerToasts. */
    private static void toast(String title, String sub, int color) {
        SpawnerToasts.addCustom(new class_1799(class_1802.field_8674), title, sub, color);
    }

    private final class_437 parent;
    /**
     * Eased hover level from 0 to 1 per row, keyed by config name so each row fades on its own.
     */
    private final Map<String, Float> hover = new HashMap<>();

    /**
     * Panel top-left corner, plus open-animation progress that rises from 0 toward 1 after the
     * screen appears.
     */
    private float px, py, open;
    /**
     * scroll is the drawn offset and eases toward scrollTarget; the wheel moves only the target,
     * and renderScaled clamps it.
     */
    private float scroll, scrollTarget;
    /**
     * Zero until the first frame, which makes the first frame's dt 0 so nothing jumps on open.
     */
    private long lastFrame;
    /**
     * Time of the last keystroke; drawInput keeps the caret solid for 500 ms after it.
     */
    private long caretReset = System.nanoTime();

    /** In-progress text input: name of the row being renamed, "" for a new config,
     *  or {@code "#import"} for a config code. Null when not typing. */
    private String editing;
    private String input = "";

    // layout shared between render and input
    private float listX, listY, listW, listH;
    /**
     * Back and button geometry written by renderScaled and read by mouseClickedScaled.
     */
    private float backX, backY, newX, importX, btnY, btnW, btnH;

    public ConfigsScreen(class_437 parent) {
        super(class_2561.method_43470("Configs"));
        this.parent = parent;
    }

    @Override
    protected void initScaled() {
        px = (field_22789 - W) / 2f;
        // On a screen shorter than the panel the top is clamped to 4: a height of 200 gives
        // (200-260)/2 = -30, so py becomes 4.
        py = Math.max(4f, (field_22790 - H) / 2f);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Left empty; renderScaled paints its own full-screen dimming gradient.
     */
    @Override
    public void method_25420(class_332 graphics, int mx, int my, float delta) {
    }

    @Override
    protected void renderScaled(class_332 g, int mx, int my, float partialTick) {
        long now = System.nanoTime();
        // Frame time in seconds, capped at 0.1 so a long stall moves animations at most one tenth
        // of a second's worth.
        float dt = lastFrame == 0 ? 0 : Math.min(0.1f, (now - lastFrame) / 1e9f);
        lastFrame = now;

        open = Anim.approach(open, 1f, dt, 13f);
        float et = Anim.easeOutCubic(open);

        // Full-screen dim whose alpha grows with the eased open progress et.
        g.method_25296(0, 0, field_22789, field_22790, Colors.withAlpha(0x50000000, et), Colors.withAlpha(0x70000000, et));

        Render2D.shadow(g, px, py, W, H, 16f, 8, 0.6f * et);
        Render2D.roundRect(g, px - 1, py - 1, W + 2, H + 2, 17f, Colors.withAlpha(0x14FFFFFF, et));
        Render2D.roundRect(g, px, py, W, H, 16f, Colors.withAlpha(Colors.PANEL, et));

        // ---- back + title
        backX = px + PAD;
        backY = py + 9;
        boolean bh = Render2D.inside(mx, my, backX, backY, 16, 16);
        Render2D.roundRect(g, backX, backY, 16, 16, 8, Colors.withAlpha(bh ? Colors.SURFACE_HOVER : Colors.SURFACE, et));
        Fonts.draw(g, "‹", backX + (16 - Fonts.width("‹", true)) / 2f, backY + 3.5f, Colors.withAlpha(bh ? 0xFFF2F3F7 : 0xFF8C91A1, et), true);
        Render2D.folder(g, backX + 23, backY + 2, 12, Colors.withAlpha(Colors.ACCENT, et), Colors.PANEL | 0xFF000000);
        Fonts.draw(g, "Configs", backX + 41, backY + 3, Colors.withAlpha(0xFFF2F3F7, et), true);

        List<String> names = Profiles.names();
        String count = String.valueOf(names.size());
        Fonts.draw(g, count, px + W - PAD - Fonts.width(count, false, 0.75f), backY + 5, Colors.withAlpha(0xFF5A5F6E, et), false, 0.75f);

        Render2D.hGradient(g, px + PAD, py + 30, W - PAD * 2, 0.75f,
                Colors.withAlpha(Colors.ACCENT, 0.5f * et), Colors.withAlpha(Colors.ACCENT_2, 0.5f * et));

        // ---- the config list
        listX = px + 6;
        listY = py + 38;
        listW = W - 12;
        btnH = 22f;
        // With H 260 and btnH 22 the list is 260-38-22-18 = 182 tall, or 156 while a new-config or
        // import field sits above the buttons.
        listH = H - 38 - btnH - 18 - (isTyping() && !isRenaming() ? 26 : 0);

        float content = names.size() * ROW_H;
        // Clamps the target to 0..content-listH; ten configs give 220 of content, so with listH
        // 182 the most it can scroll is 38.
        scrollTarget = Math.max(0, Math.min(Math.max(0, content - listH), scrollTarget));
        scroll = Anim.approach(scroll, scrollTarget, dt, 18f);

        String active = Profiles.active();
        // Deleting is offered only while more than one config exists, so at least one always
        // remains.
        boolean canDelete = names.size() > 1;

        // Clips drawing to the list rectangle until method_44380 after the loop.
        g.method_44379((int) listX, (int) listY, (int) (listX + listW), (int) (listY + listH));
        for (int i = 0; i < names.size(); i++) {
            float ry = listY + i * ROW_H - scroll;
            // Skips rows lying wholly above or below the visible band.
            if (ry + ROW_H < listY || ry > listY + listH) continue;

            String name = names.get(i);
            boolean isActive = name.equals(active);
            // Hover needs to see both the row and the clipped list, so a partly
            // scrolled-away row can't be "hovered" outside the visible area.
            boolean hov = Render2D.inside(mx, my, listX, ry, listW, ROW_H) && Render2D.inside(mx, my, listX, listY, listW, listH);

            // The row being renamed stays fully highlighted even without the pointer on it.
            float ha = Anim.approach(hover.getOrDefault(name, 0f), hov || name.equals(editing) ? 1f : 0f, dt, 20f);
            hover.put(name, ha);

            // The active row gets a fixed 20% accent tint, ignoring hover.
            int bg = isActive ? Colors.lerp(Colors.SURFACE, Colors.ACCENT, 0.2f)
                    : Colors.lerp(Colors.SURFACE, Colors.SURFACE_HOVER, ha);
            Render2D.roundRect(g, listX, ry + 1, listW, ROW_H - 2, 8f, Colors.withAlpha(bg, et));
            Render2D.roundRect(g, listX + 8, ry + 8, 6, 6, 3, Colors.withAlpha(isActive ? Colors.ACCENT : 0x40FFFFFF, et));

            if (name.equals(editing)) {
                drawInput(g, listX + 20, ry + 3, listW - 80, 16, "Config name...", et);
            } else {
                // Leaves 90 units on the right for the icons and the "active" tag.
                float avail = listW - 90;
                Fonts.draw(g, Fonts.ellipsize(name, avail, isActive, 0.85f), listX + 20, ry + 7,
                        Colors.withAlpha(isActive ? 0xFFF2F3F7 : 0xFF8C91A1, et), isActive, 0.85f);
                // Measures the same ellipsized text to place the tag 4 units after the drawn name.
                if (isActive) Fonts.draw(g, "active", listX + 24 + Fonts.width(Fonts.ellipsize(name, avail, true, 0.85f), true, 0.85f), ry + 8, Colors.withAlpha(Colors.ACCENT, et), false, 0.6f);
            }

            // Icons fade in with the hover, so rows stay quiet at rest. Three
            // slots: copy, rename, then delete (absent when only one config is left).
            float iconA = Math.max(ha, 0.35f) * et;
            // Three 18-wide hit slots at 59, 40 and 21 from the right edge; mouseClickedScaled
            // uses the same boundaries.
            boolean cpH = hov && Render2D.inside(mx, my, listX + listW - 59, ry, 18, ROW_H);
            boolean penH = hov && Render2D.inside(mx, my, listX + listW - 40, ry, 18, ROW_H);
            boolean trH = hov && canDelete && Render2D.inside(mx, my, listX + listW - 21, ry, 18, ROW_H);
            Render2D.copy(g, listX + listW - 56, ry + 6, 10, Colors.withAlpha(cpH ? 0xFFF2F3F7 : 0xFF8C91A1, iconA));
            Render2D.pencil(g, listX + listW - 37, ry + 6, 10, Colors.withAlpha(penH ? 0xFFF2F3F7 : 0xFF8C91A1, iconA));
            if (canDelete) {
                if (trH) Render2D.roundRect(g, listX + listW - 22, ry + 3, 16, 16, 5f, Colors.withAlpha(0x33F05252, et));
                // The trash icon becomes fully opaque when hovered, whatever the row fade.
                Render2D.trash(g, listX + listW - 19, ry + 6, 10, Colors.withAlpha(RED, Math.max(iconA, trH ? 1f : 0f)));
            }
        }
        g.method_44380();

        // ---- inline input while creating a config
        float by = py + H - btnH - 14;
        if (isTyping() && !isRenaming()) {
            String hint = "#import".equals(editing) ? "Paste the code (Ctrl+V)..." : "Name of the new config...";
            drawInput(g, px + PAD, by - 26, W - PAD * 2, 20, hint, et);
        }

        // ---- New / Import buttons
        btnW = (W - PAD * 2 - 6) / 2f;
        newX = px + PAD;
        importX = newX + btnW + 6;
        btnY = by;
        button(g, mx, my, newX, "New", true, et);
        button(g, mx, my, importX, "Import", false, et);

        String hint = isTyping() ? "Enter: save   ·   Esc: cancel" : "Click: load   ·   Copy: share the code";
        Fonts.draw(g, hint, px + (W - Fonts.width(hint, false, 0.62f)) / 2f, py + H - 10, Colors.withAlpha(0xFF5A5F6E, et), false, 0.62f);
    }

    /** True while a text field owns the keyboard. */
    private boolean isTyping() {
        return editing != null;
    }

    /** True when typing a new name for an existing config. */
    private boolean isRenaming() {
        // Any non-empty value other than the import marker is the name of the row being renamed.
        return editing != null && !editing.isEmpty() && !"#import".equals(editing);
    }

    private void button(class_332 g, int mx, int my, float x, String label, boolean accent, float et) {
        boolean h = Render2D.inside(mx, my, x, btnY, btnW, btnH);
        int bg = accent ? (h ? Colors.ACCENT_HOVER : Colors.ACCENT) : (h ? Colors.SURFACE_HOVER : Colors.SURFACE);
        Render2D.roundRect(g, x, btnY, btnW, btnH, btnH / 2f, Colors.withAlpha(bg, et));
        // The accent button's label width includes 16 units for the plus icon drawn before the
        // text.
        float lw = Fonts.width(label, true, 0.85f) + (accent ? 16 : 0);
        float lx = x + (btnW - lw) / 2f;
        if (accent) {
            Render2D.plus(g, lx + 5, btnY + btnH / 2f, 8, 1.6f, Colors.withAlpha(0xFFFFFFFF, et));
            lx += 16;
        }
        Fonts.draw(g, label, lx, btnY + 7, Colors.withAlpha(accent ? 0xFFFFFFFF : 0xFFF2F3F7, et), true, 0.85f);
    }

    /** A rounded text field with a placeholder and a blinking caret. */
    private void drawInput(class_332 g, float x, float y, float w, float h, String placeholder, float et) {
        Render2D.roundRect(g, x - 1, y - 1, w + 2, h + 2, 5f, Colors.withAlpha(Colors.ACCENT, et));
        Render2D.roundRect(g, x, y, w, h, 4f, Colors.withAlpha(Colors.SURFACE_SUNKEN, et));
        // Centers text assumed 6.8 units tall inside the box.
        float ty = y + (h - 6.8f) / 2f - 0.5f;
        // A long input is cut to the box width, ending in an ellipsis.
        String shown = input.isEmpty() ? placeholder : Fonts.ellipsize(input, w - 12, false, 0.85f);
        Fonts.draw(g, shown, x + 5, ty, Colors.withAlpha(input.isEmpty() ? 0xFF5A5F6E : 0xFFF2F3F7, et), false, 0.85f);
        // Keep the caret solid for a moment after each keystroke instead of
        // blinking out from under the character being typed.
        long ms = (System.nanoTime() - caretReset) / 1_000_000L;
        // After the first 500 ms the caret fades on a cosine between 0 and 1, repeating every
        // 2/1.6 = 1.25 seconds.
        float blink = ms < 500 ? 1f : (float) (0.5 + 0.5 * Math.cos((ms / 1000.0) * Math.PI * 1.6));
        // The caret follows the shown text but never passes 4 units inside the right edge.
        float cx = Math.min(x + w - 4, x + 5 + Fonts.width(input.isEmpty() ? "" : shown, false, 0.85f) + 1);
        Render2D.roundRect(g, cx, y + 3, 1, h - 6, 0, Colors.withAlpha(Colors.ACCENT, et * blink));
    }

    private void startTyping(String what, String start) {
        editing = what;
        input = start;
        caretReset = System.nanoTime();
    }

    /**
     * Acts on the current mode; a failed import or a clashing rename returns early, so the field
     * stays open for correction.
     */
    private void commit() {
        String text = input.trim();
        if ("#import".equals(editing)) {
            String name = Profiles.importCode(text);
            if (name == null) {
                toast("Configs", "That is not a valid config code", RED);
                return;
            }
            toast("Configs", "Imported and loaded \"" + name + "\"", GREEN);
        } else if (editing != null && editing.isEmpty()) {
            // A blank name falls back to freeName("Config"), and a taken name is passed to
            // freeName instead of being reused.
            String name = text.isEmpty() ? Profiles.freeName("Config")
                    : Profiles.exists(text) ? Profiles.freeName(text) : text;
            Profiles.create(name);
            toast("Configs", "Created \"" + name + "\"", GREEN);
        } else if (editing != null && !text.isEmpty()) {
            // Refuses a name held by another config, but lets a config keep its own name or change
            // only its letter case.
            if (Profiles.exists(text) && !text.equalsIgnoreCase(editing)) {
                toast("Configs", "\"" + text + "\" already exists", RED);
                return;
            }
            Profiles.rename(editing, text);
        }
        // An empty rename just backs out, leaving the name untouched.
        editing = null;
        input = "";
    }

    @Override
    protected boolean mouseClickedScaled(class_11909 click, boolean doubled) {
        double mx = click.comp_4798(), my = click.comp_4799();

        // Back, New and Import are tested first, then the list.
        if (Render2D.inside(mx, my, backX, backY, 16, 16)) {
            method_25419();
            return true;
        }
        if (Render2D.inside(mx, my, newX, btnY, btnW, btnH)) {
            startTyping("", "");
            return true;
        }
        if (Render2D.inside(mx, my, importX, btnY, btnW, btnH)) {
            startTyping("#import", "");
            return true;
        }
        if (Render2D.inside(mx, my, listX, listY, listW, listH)) {
            // Row index comes from y plus the scroll offset: 50 below listY with scroll 10 gives
            // 60/22 = 2, the third row.
            int i = (int) ((my - listY + scroll) / ROW_H);
            List<String> names = Profiles.names();
            if (i >= 0 && i < names.size()) {
                String name = names.get(i);
                // The column checks go from right to left, so each click lands in exactly one
                // slot; a toast shows only when Profiles.delete reports success.
                if (mx >= listX + listW - 21) {
                    if (Profiles.delete(name)) toast("Configs", "Deleted \"" + name + "\"", RED);
                } else if (mx >= listX + listW - 40) {
                    // Rename inline: this row's name becomes an input.
                    startTyping(name, name);
                } else if (mx >= listX + listW - 59) {
                    class_310.method_1551().field_1774.method_1455(Profiles.code(name));
                    toast("Configs", "Code of \"" + name + "\" copied", GREEN);
                } else if (!name.equals(editing) && !name.equals(Profiles.active())) {
                    Profiles.load(name);
                    toast("Configs", "Loaded \"" + name + "\"", GREEN);
                }
                // A click on an existing row returns before the commit below, so any open field
                // stays as it is.
                return true;
            }
        }
        // Clicking elsewhere commits a name being typed; an import stays open.
        if (editing != null && !"#import".equals(editing)) commit();
        return true;
    }

    @Override
    protected boolean mouseScrolledScaled(double mx, double my, double h, double v) {
        // Each wheel notch moves two rows; a positive v scrolls up, and the next frame clamps the
        // target.
        scrollTarget -= (float) v * ROW_H * 2;
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();

        // Enter commits and Escape cancels whichever field is open, first.
        if (editing != null) {
            // Control state is read from the modifier bits using GLFW's control mask.
            boolean ctrl = (event.comp_4797() & GLFW.GLFW_MOD_CONTROL) != 0;
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                commit();
            } else if (key == GLFW.GLFW_KEY_ESCAPE) {
                // Escape discards the typed text without calling commit.
                editing = null;
                this.input = "";
            } else if (ctrl && key == GLFW.GLFW_KEY_V) {
                String clip = class_310.method_1551().field_1774.method_1460();
                if (clip != null) {
                    // Codes are pasted trimmed; names keep only the allowed characters.
                    this.input += "#import".equals(editing)
                            ? clip.trim() : clip.replaceAll("[^A-Za-z0-9 _-]", "");
                    // Pasted names are cut to 20 characters, the same limit the character handler
                    // enforces.
                    if (!"#import".equals(editing) && this.input.length() > 20) this.input = this.input.substring(0, 20);
                }
                caretReset = System.nanoTime();
            } else if (key == GLFW.GLFW_KEY_BACKSPACE && !this.input.isEmpty()) { // Ctrl clears the field
                this.input = ctrl ? "" : withoutLastChar(this.input);
                caretReset = System.nanoTime();
            }
            // Every key is consumed while a field is open, so Escape here never closes the screen.
            return true;
        }

        if (key == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public boolean method_25400(class_11905 event) {
        // Characters are consumed even when no field is open.
        if (editing == null) return true;
        int codePoint = event.comp_4793();
        boolean code = "#import".equals(editing);
        // Code characters are limited to printable ASCII without space, 33 to 126; names allow
        // letters, digits, space, underscore and hyphen.
        boolean ok = code
                ? (codePoint > 32 && codePoint < 127) // a code is one printable token
                : (Character.isLetterOrDigit(codePoint) || codePoint == ' ' || codePoint == '_' || codePoint == '-');
        // A code may be long; a name stays short.
        if (ok && this.input.length() < (code ? 20000 : 20)) {
            // Character.toChars yields two chars for a supplementary code point, so the length can
            // grow by 2.
            this.input += new String(Character.toChars(codePoint));
            caretReset = System.nanoTime();
        }
        return true;
    }

    @Override
    public void method_25419() {
        // Back button, Escape and any other close all return to the parent screen given to the
        // constructor.
        class_310.method_1551().method_1507(parent);
    }
}
