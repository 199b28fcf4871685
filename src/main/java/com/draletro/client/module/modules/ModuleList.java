package com.draletro.client.module.modules;

import com.draletro.client.gui.Colors;
import com.draletro.client.gui.Fonts;
import com.draletro.client.gui.HudWindow;
import com.draletro.client.gui.UiScale;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.module.ModuleManager;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** Small see-through list of enabled modules on screen edge. */
@Environment(EnvType.CLIENT)
public class ModuleList extends Module {

	public static final ModuleList INSTANCE = new ModuleList();
	private static final float LINE = 8f;
	private static final float TS = 0.62f;

	private ModuleList() {
		super("Module List", "Small see-through list of your active modules", Category.RENDER);
	}

	public static void render(class_332 g, class_9779 delta) {
		class_310 mc = class_310.method_1551();
		if (!INSTANCE.isEnabled() || mc.field_1724 == null || mc.field_1690.field_1842) return;

		List<String> names = new ArrayList<>();
		for (Module m : ModuleManager.getModules()) if (m.isEnabled() && m != INSTANCE) names.add(m.getName());
		names.sort((a, b) -> Integer.compare(Fonts.width(b, true, TS), Fonts.width(a, true, TS)));

		float w = 30f;
		for (String n : names) w = Math.max(w, Fonts.width(n, true, TS) + 4);
		float h = Math.max(1, names.size()) * LINE + 2;
		boolean drag = HudWindow.canDrag();
		float[] p = HudWindow.place(g, "modulelist", w, h, UiScale.width(g) - w - 2, 2);
		float x = p[0], y = p[1];
		if (drag) HudWindow.frame(g, x - 2, y - 1, w + 4, h + 2, true);

		if (names.isEmpty() && drag) {
			Fonts.draw(g, "Module List", x + 2, y + 1, 0xFF5A5F6E, true, TS);
			return;
		}

		// align text to the screen side the list sits on
		boolean right = x + w / 2f > UiScale.width(g) / 2f;
		for (int i = 0; i < names.size(); i++) {
			String n = names.get(i);
			float nw = Fonts.width(n, true, TS);
			float tx = right ? x + w - 2 - nw : x + 2;
			int color = Colors.lerp(Colors.ACCENT, Colors.ACCENT_2, names.size() <= 1 ? 0f : i / (float) (names.size() - 1));
			Fonts.draw(g, n, tx, y + 1 + i * LINE, color, true, TS);
		}
	}
}
