/*
 * Runs a screen at a custom UI scale factor. Init shrinks the width and height by the factor
 * before calling initScaled. Render scales the matrix up by the factor around renderScaled and
 * divides the mouse position down. Click, release, drag and scroll positions are divided by the
 * factor before they reach their *Scaled hooks. The overridden methods are final, so subclasses
 * can only hook in through those protected methods.
 */
package com.draletro.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Base class for screens drawn at the custom UI scale: layout size,
 * rendering and mouse input are all divided by {@link UiScale#factor()}.
 * Subclasses implement the *Scaled hooks.
 */
@Environment(EnvType.CLIENT)
public abstract class ScaledScreen extends class_437 {
	protected ScaledScreen(class_2561 title) {
		super(title);
	}

	/** The text without its last character, a whole code point even outside the BMP (Backspace). */
	protected static String withoutLastChar(String s) {
		// Needs a non-empty string. For "a😀" (length 3), stepping back one code point lands at
		// index 1, so the whole surrogate pair is dropped.
		return s.substring(0, s.offsetByCodePoints(s.length(), -1));
	}

	private static float uiScale() {
		return UiScale.factor();
	}

	private static class_11909 scaled(class_11909 click) {
		float s = uiScale();
		// Only the two position components are divided; the third is passed through unchanged.
		return new class_11909(click.comp_4798() / s, click.comp_4799() / s, click.comp_4800());
	}

	@Override
	protected final void method_25426() {
		float s = uiScale();
		// Lay out in scaled units.
		field_22789 = Math.round(field_22789 / s);
		field_22790 = Math.round(field_22790 / s);
		initScaled();
	}

	protected void initScaled() {
	}

	@Override
	public final void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		float s = uiScale();
		context.method_51448().pushMatrix();
		context.method_51448().scale(s, s);
		// The finally pops the matrix even if renderScaled throws, which keeps the stack balanced.
		try {
			// At factor 2, a mouse x of 301 becomes round(150.5) = 151.
			renderScaled(context, Math.round(mouseX / s), Math.round(mouseY / s), delta);
		} finally {
			context.method_51448().popMatrix();
		}
	}

	protected void renderScaled(class_332 context, int mouseX, int mouseY, float delta) {
	}

	@Override
	public final boolean method_25402(class_11909 click, boolean doubled) {
		return mouseClickedScaled(scaled(click), doubled);
	}

	protected boolean mouseClickedScaled(class_11909 click, boolean doubled) {
		return false;
	}

	@Override
	public final boolean method_25406(class_11909 click) {
		return mouseReleasedScaled(scaled(click));
	}

	protected boolean mouseReleasedScaled(class_11909 click) {
		return false;
	}

	@Override
	public final boolean method_25403(class_11909 click, double deltaX, double deltaY) {
		float s = uiScale();
		// Drag deltas are divided as well, so movement is in the same scaled units as positions.
		return mouseDraggedScaled(scaled(click), deltaX / s, deltaY / s);
	}

	protected boolean mouseDraggedScaled(class_11909 click, double deltaX, double deltaY) {
		return false;
	}

	@Override
	public final boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
		float s = uiScale();
		// Only the pointer position is scaled; the scroll amounts pass through as given.
		return mouseScrolledScaled(mouseX / s, mouseY / s, horizontal, vertical);
	}

	protected boolean mouseScrolledScaled(double mouseX, double mouseY, double horizontal, double vertical) {
		return false;
	}
}
