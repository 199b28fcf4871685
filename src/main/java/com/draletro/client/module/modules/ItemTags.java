package com.draletro.client.module.modules;

import com.draletro.client.gui.UiScale;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.SliderSetting;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * See-through name tags for nearby dropped items:
 * {@code iron sword x16}, drawn at item position through walls.
 */
@Environment(EnvType.CLIENT)
public class ItemTags extends Module {

    public static final ItemTags INSTANCE = new ItemTags();

    public final SliderSetting size = addSetting(new SliderSetting("Size", 5, 20, 10).decimals(10, "x"));
    public final SliderSetting range = addSetting(new SliderSetting("Range", 4, 128, 32).decimals(1, " blocks"));

    private ItemTags() {
        super("Item Tags", "Shows the name of dropped items above them, through walls", Category.RENDER);
    }

    public static void render(class_332 g, class_9779 delta) {
        ItemTags mod = INSTANCE;
        class_310 mc = class_310.method_1551();
        if (!mod.isEnabled() || mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.field_1842) return;

        float partial = delta.method_60637(true);
        double maxSq = (double) mod.range.get() * mod.range.get();
        List<class_1542> items = new ArrayList<>();
        for (class_1297 e : mc.field_1687.method_18112()) {
            if (e instanceof class_1542 it && it.method_5858(mc.field_1724) <= maxSq) items.add(it);
        }
        // farthest first, so nearer tags are drawn on top
        items.sort((a, b) -> Double.compare(b.method_5858(mc.field_1724), a.method_5858(mc.field_1724)));

        float scale = (float) mod.size.getValue();
        for (class_1542 it : items) {
            class_243 pos = it.method_30950(partial).method_1031(0, it.method_17682() + 0.45, 0);
            float[] sp = TargetHud.project(mc, pos, partial, UiScale.width(g), UiScale.height(g));
            if (sp == null) continue;

            class_1799 stack = it.method_6983();
            String text = stack.method_7964().getString()
                    + (stack.method_7947() > 1 ? " x" + stack.method_7947() : "");
            int w = mc.field_1772.method_1727(text);

            g.method_51448().pushMatrix();
            g.method_51448().translate(sp[0], sp[1]);
            g.method_51448().scale(scale, scale);
            g.method_25294(-w / 2 - 2, -10, w / 2 + 2, 0, 0x88000000);
            int color = stack.method_7932().method_58413() != null
                    ? 0xFF000000 | stack.method_7932().method_58413().method_532().intValue()
                    : 0xFFFFFFFF;
            g.method_51433(mc.field_1772, text, -w / 2, -9, color, true);
            g.method_51448().popMatrix();
        }
    }
}
