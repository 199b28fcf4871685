package com.draletro.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_6880;

/** Shared UI sound cues. */
@Environment(EnvType.CLIENT)
public final class Sounds {
	/** Volume for all UI cues. */
	private static final float VOLUME = 0.375f;

	private Sounds() {
	}

	/** Plays a non-positional UI sound at the given pitch. */
	public static void play(class_3414 sound, float pitch) {
		// Every cue uses the same fixed volume; only the pitch varies.
		class_310.method_1551().method_1483().method_4873(
			class_1109.method_4757(sound, pitch, VOLUME));
	}

	public static void play(class_6880<class_3414> sound, float pitch) {
		// Unwraps the holder and plays its value through the overload above.
		play(sound.comp_349(), pitch);
	}
}
