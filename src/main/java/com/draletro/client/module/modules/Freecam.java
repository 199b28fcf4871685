package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * Detached camera flown with the movement keys while the player stays in place.
 * {@link #active()} tells whether the camera position and rotation of this module are in use.
 */
@Environment(EnvType.CLIENT)
public class Freecam extends Module {

	public static final Freecam INSTANCE = new Freecam();

	public final SliderSetting speed = addSetting(new SliderSetting("Speed", 1, 50, 10).decimals(10, "x"));

	private double x, y, z, prevX, prevY, prevZ;
	private float yaw, pitch, prevYaw, prevPitch;
	private boolean oldSmartCull = true;

	private Freecam() {
		super("Freecam", "Fly the camera freely, you stay in place", Category.PLAYER);
	}

	public boolean active() {
		return isEnabled() && class_310.method_1551().field_1724 != null;
	}

	@Override
	protected void onEnable() {
		class_310 mc = class_310.method_1551();
		if (mc.field_1724 == null) {
			setEnabled(false);
			return;
		}
		class_243 eye = mc.field_1724.method_33571();
		x = prevX = eye.field_1352;
		y = prevY = eye.field_1351;
		z = prevZ = eye.field_1350;
		yaw = prevYaw = mc.field_1724.method_36454();
		pitch = prevPitch = mc.field_1724.method_36455();
		sneak = mc.field_1724.method_5715();
		oldSmartCull = mc.field_1730;
		mc.field_1730 = false; // smart culling off, the camera can leave the player's surroundings
		if (mc.field_1769 != null) mc.field_1769.method_3279();
	}

	@Override
	protected void onDisable() {
		class_310 mc = class_310.method_1551();
		mc.field_1730 = oldSmartCull;
		if (sneak) {
			mc.field_1690.field_1832.method_23481(false); // release the held sneak
			sneak = false;
		}
		if (mc.field_1769 != null && mc.field_1687 != null) mc.field_1769.method_3279();
	}

	/** Turns the camera by mouse movement. */
	public void turn(double dx, double dy) {
		yaw += (float) dx * 0.15f;
		pitch = Math.max(-90f, Math.min(90f, pitch + (float) dy * 0.15f));
		prevYaw += (float) dx * 0.15f; // instantly adjust previous values
		prevPitch = Math.max(-90f, Math.min(90f, prevPitch + (float) dy * 0.15f));
	}

	// Camera interpolation
	public double lerpX(float t) { return prevX + (x - prevX) * t; }
	public double lerpY(float t) { return prevY + (y - prevY) * t; }
	public double lerpZ(float t) { return prevZ + (z - prevZ) * t; }
	public float lerpYaw(float t) { return prevYaw + (yaw - prevYaw) * t; }
	public float lerpPitch(float t) { return prevPitch + (pitch - prevPitch) * t; }

	/** Whether the player was sneaking when the module was enabled; sneak stays held while active. */
	private boolean sneak;

	private static boolean held(class_310 mc, class_304 km) {
		class_3675.class_306 key = KeyBindingHelper.getBoundKeyOf(km);
		return key.method_1442() == class_3675.class_307.field_1668 && key.method_1444() >= 0
				&& class_3675.method_15987(mc.method_22683(), key.method_1444());
	}

	/** Releases the movement keys so the player stays put; sneak keeps its state from enabling. */
	public void preTick(class_310 mc) {
		if (!isEnabled()) return;
		for (class_304 k : new class_304[]{mc.field_1690.field_1894, mc.field_1690.field_1881, mc.field_1690.field_1913,
				mc.field_1690.field_1849, mc.field_1690.field_1903, mc.field_1690.field_1832, mc.field_1690.field_1867}) {
			k.method_23481(false);
		}
		mc.field_1690.field_1832.method_23481(sneak); // keep sneak as it was
	}

	public void tick(class_310 mc) {
		if (!isEnabled()) return;
		if (mc.field_1724 == null || mc.field_1687 == null) {
			setEnabled(false);
			return;
		}
		prevX = x; prevY = y; prevZ = z;
		prevYaw = yaw; prevPitch = pitch;

		boolean inGame = mc.field_1755 == null;
		if (!inGame) return;

		// Movement is read from the physical keys, the key mappings are released in preTick
		double f = (held(mc, mc.field_1690.field_1894) ? 1 : 0) - (held(mc, mc.field_1690.field_1881) ? 1 : 0);
		double s = (held(mc, mc.field_1690.field_1913) ? 1 : 0) - (held(mc, mc.field_1690.field_1849) ? 1 : 0);
		double up = (held(mc, mc.field_1690.field_1903) ? 1 : 0) - (held(mc, mc.field_1690.field_1832) ? 1 : 0);
		double spd = speed.getValue() * (held(mc, mc.field_1690.field_1867) ? 2.5 : 1.0);

		double r = Math.toRadians(yaw);
		double dx = -Math.sin(r) * f + Math.cos(r) * s;
		double dz = Math.cos(r) * f + Math.sin(r) * s;
		double len = Math.sqrt(dx * dx + dz * dz);
		if (len > 1.0) {
			dx /= len;
			dz /= len; // diagonal movement is not faster
		}

		x += dx * spd;
		y += up * spd;
		z += dz * spd;
	}
}
