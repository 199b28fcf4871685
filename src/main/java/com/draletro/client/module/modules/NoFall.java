package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_746;

/**
 * Prevent fall damage by setting the onGround flag to true before the position is sent
 * to the server while falling, and resetting it right after.
 */
@Environment(EnvType.CLIENT)
public class NoFall extends Module {

	public static final NoFall INSTANCE = new NoFall();

	private NoFall() {
		super("No Fall", "No fall damage", Category.MOVEMENT);
	}

	/** 0 = onGround was forced this tick and must be reset, -1 = nothing to restore. */
	private int restore = -1;

	/** Called right before the position is sent, to report onGround=true to the server. */
	public void beforeSendPosition(class_746 p) {
		restore = -1;
		if (!isEnabled()) return;
		if (p.method_24828() || p.method_6128()) return;
		// While flying the flag is always set, otherwise only after falling more than two blocks.
		boolean flying = p.method_31549().field_7479 || Fly.INSTANCE.isEnabled();
		if (flying || p.field_6017 > 2.0) {
			restore = 0;
			p.method_24830(true);
		}
	}

	/** Called right after the position is sent, to restore the falling state. */
	public void afterSendPosition(class_746 p) {
		if (restore == 0) p.method_24830(false);
		restore = -1;
	}
}
