package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.TextSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Replaces your real name in shown text with a fake name.
 * <p>{@link #replace} is a no-op when the module is off, the text doesn't contain the real
 * name, or the fake name equals the real name.</p>
 * <p>The real name is read from the session lazily and cached.</p>
 */
@Environment(EnvType.CLIENT)
public class NameProtect extends Module {

	public static final NameProtect INSTANCE = new NameProtect();

	public final TextSetting fakeName = addSetting(new TextSetting("Fake Name", "Player", 16));

	private String realName;

	private NameProtect() {
		super("Name Protect", "Hides your name everywhere on your screen", Category.PLAYER);
	}

	/** Replaces real name in {@code text} with {@link #fakeName}; no-op when nothing matched. */
	public String replace(String text) {
		if (!isEnabled() || text == null || text.isEmpty()) return text;
		if (realName == null) {
			try {
				realName = class_310.method_1551().method_1548().method_1676();
			} catch (Exception ignored) {
				return text; // session not available yet
			}
		}
		String fake = fakeName.get();
		if (realName == null || realName.isEmpty() || fake.equals(realName) || !text.contains(realName)) {
			return text;
		}
		return text.replace(realName, fake);
	}
}
