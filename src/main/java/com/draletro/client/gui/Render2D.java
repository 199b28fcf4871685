package com.draletro.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

/**
 * Vector-style 2D drawing helpers. UI is drawn as batched rectangles:
 *
 *  - {@link #roundRect} anti-aliases rounded corners with per-row coverage of
 *    the corner arc. In axis-aligned space it snaps to final screen pixels;
 *    under any other transform it draws through the current matrix.
 *  - Icon strokes are round-capped rects, rotated where needed.
 */
@Environment(EnvType.CLIENT)
public final class Render2D {

	private Render2D() {
	}

	/** RectBatch sub-units per final screen pixel. */
	private static final int SUB = 4;

	/** Raw rect in final screen coords, queued to {@link RectBatch}. */
	private static void fillRect(class_332 g, int x0, int y0, int x1, int y1, int argb) {
		// Corners may arrive in either order; swap so that x0 <= x1 and y0 <= y1 before converting
		// to sub-units.
		if (x1 < x0) { int t = x0; x0 = x1; x1 = t; }
		if (y1 < y0) { int t = y0; y0 = y1; y1 = t; }
		// A zero-width or zero-height rect is dropped and nothing is queued.
		if (x1 == x0 || y1 == y0) return;
		// Expand by one sub-unit on each side; drawn when the batch is flushed.
		RectBatch.add(x0 * SUB - 1, y0 * SUB - 1, x1 * SUB + 1, y1 * SUB + 1, argb);
	}

	private static float scale() {
		// The returned value is used as final pixels per GUI unit; a non-positive value falls back
		// to 1 so the later 1/(scale*SUB) stays finite.
		float s = (float) class_310.method_1551().method_22683().method_4495();
		return s <= 0f ? 1f : s;
	}

	/**
	 * Solid rounded rectangle, anti-aliased, under any affine transform
	 * (pixel-exact in axis-aligned space; genuinely transformed otherwise).
	 */
	public static void roundRect(class_332 g, float x, float y, float w, float h, float radius, int color) {
		// Nothing is drawn for an empty size or a fully transparent color. This returns before the
		// push, so no pop is owed.
		if (w <= 0 || h <= 0 || (color >>> 24 & 0xFF) == 0) return;
		float scale = scale();
		Matrix3x2fStack m = g.method_51448();
		// Axis-aligned means no rotation or skew and a positive scale on both axes.
		boolean axisAligned = Math.abs(m.m01) < 1e-5f && Math.abs(m.m10) < 1e-5f
			&& m.m00 > 0 && m.m11 > 0; // mirrors flip edges — fall back to transformed path
		int px, py, pw, ph; float pr;
		// Every return after this point must pop first to keep the stack balanced.
		g.method_51448().pushMatrix();
		if (axisAligned) {
			// Snap the FINAL pixel rectangle directly, so the solid interior is
			// pixel-exact no matter how the scroll/card composition matrices
			// translated it (transform-then-snap jitters with fractional offsets).
			px = Math.round((m.m00 * x + m.m20) * scale);
			// Round both edges independently and take the difference. For example, edges 10.4 and
			// 30.6 give 10 and 31, so pw is 21 and adjacent shapes meet without gaps.
			py = Math.round((m.m11 * y + m.m21) * scale);
			int px1 = Math.round(m.m00 * (x + w) * scale + m.m20 * scale);
			int py1 = Math.round(m.m11 * (y + h) * scale + m.m21 * scale);
			pw = px1 - px;
			ph = py1 - py;
			// The radius follows the horizontal matrix scale and is capped at half the shorter
			// side, so opposite arcs never overlap. Radius 4, m00 1.5 and scale 2 give 12, but
			// with pw 20 and ph 16 it is capped at 8.
			pr = Math.min(radius * m.m00 * scale, Math.min(pw, ph) / 2f);
			// The coordinates already include the matrix, so it is replaced (inside the push)
			// rather than applied twice.
			g.method_51448().identity();
		} else {
			// Local units times scale; the current rotation stays on the stack and is applied at
			// draw time.
			px = Math.round(x * scale);
			py = Math.round(y * scale);
			pw = Math.round(w * scale);
			ph = Math.round(h * scale);
			pr = Math.min(radius * scale, Math.min(pw, ph) / 2f);
		}
		// Rect primitives are sized in un-scaled units; our px coords are final.
		g.method_51448().scale(1f / (scale * SUB), 1f / (scale * SUB));
		// Snapping can round a thin shape down to nothing.
		if (pw <= 0 || ph <= 0) {
			g.method_51448().popMatrix();
			return;
		}
		// pr 2.3 gives 3 corner rows at the top and 3 at the bottom.
		int r = (int) Math.ceil(pr); // border band height in whole pixels
		if (r <= 0) {
			fillRect(g, px, py, px + pw, py + ph, color);
			// Flush before the pop, because the queued rects are in sub-unit coordinates and need
			// the pixel-space matrix.
			RectBatch.flush(g);
			g.method_51448().popMatrix();
			return;
		}
		// The straight middle band is skipped when the two corner bands meet (ph <= 2r).
		if (ph - r * 2 > 0) fillRect(g, px, py + r, px + pw, py + ph - r, color);

		// Each row's inside inset (pr - sqrt(pr^2 - y^2)) is a concave arc that
		// only takes a handful of whole-pixel values, so the top and bottom
		// corners are mirror images: batch each run of equal inset into one
		// fill instead of separate fills per row.
		// Runs whose rows reach the vertical middle are clamped there, so the
		// two mirrored rows of edge slivers can never be painted twice.
		int baseA = color >>> 24 & 0xFF;
		int rgb = color & 0xFFFFFF;
		// ceil(ph/2). With ph 7 this is 4: rows 0-3 are the top half and rows 4-6 the bottom, so
		// an odd middle row belongs to the top.
		int halfH = (ph + 1) / 2;
		int runStart = 0;
		// -1 means no run is open yet.
		int runInset = -1;
		// The extra pass at i == r carries a sentinel inset that never matches, forcing the last
		// run out.
		for (int i = 0; i <= r; i++) {
			float frac = 0f;
			int inset = -2; // sentinel: flush at i == r
			if (i < r) {
				// Arc height measured at the row's center. With pr 4 and i 0, dy is 3.5, sw about
				// 1.94 and insetF about 2.06, so inset is 3 and frac is about 0.94.
				float dy = pr - i - 0.5f;
				float sw = (float) Math.sqrt(Math.max(0f, pr * pr - dy * dy));
				float insetF = pr - sw;
				inset = (int) Math.ceil(insetF); // whole solid pixels inward
				// frac is how much of pixel column inset-1 lies inside the arc.
				frac = inset - insetF;            // remainder = edge AA amount
			}
			if (inset != runInset) {
				// The finished run covers rows runStart..i-1.
				if (runInset >= 0 && i > runStart) { // emit the finished run
					int topEnd = Math.min(i, halfH);
					if (topEnd > runStart)
						fillRect(g, px + runInset, py + runStart, px + pw - runInset, py + topEnd, color);
					// The mirrored rows are ph-i..ph-runStart-1, clamped so they start no higher
					// than halfH.
					int botStart = Math.max(ph - i, halfH);
					if (ph - runStart > botStart)
						fillRect(g, px + runInset, py + botStart, px + pw - runInset, py + ph - runStart, color);
				}
				runStart = i;
				runInset = inset;
			}
			// The edge AA pixel applies to this single row only.
			if (i < r && inset > 0 && frac > 0.15f) {
				// Alpha scales with coverage; base alpha 200 at frac 0.5 gives 100.
				int aa = (int) (baseA * frac) << 24 | rgb;
				int topY = py + i;
				int botY = py + ph - 1 - i;
				if (i < halfH) {
					fillRect(g, px + inset - 1, topY, px + inset, topY + 1, aa);
					fillRect(g, px + pw - inset, topY, px + pw - inset + 1, topY + 1, aa);
				}
				// With ph 1 the mirror of row 0 is row 0 itself, which already falls in the top
				// half, so it is skipped here.
				if (ph - 1 - i >= halfH) { // mirror row may be the same row on tiny shapes
					fillRect(g, px + inset - 1, botY, px + inset, botY + 1, aa);
					fillRect(g, px + pw - inset, botY, px + pw - inset + 1, botY + 1, aa);
				}
			}
		}
		// As above, flush under the pixel-space matrix and then pop.
		RectBatch.flush(g);
		g.method_51448().popMatrix();
	}

	/** A ✕ (close/cancel): two diagonal bars. */
	public static void drawX(class_332 g, float cx, float cy, float size, float thickness, int color) {
		g.method_51448().pushMatrix();
		g.method_51448().translate(cx, cy);
		// The bars are centered on the origin and drawn rotated, so they take the transformed
		// path. A radius of half the thickness gives round caps.
		g.method_51448().rotate((float) Math.toRadians(45));
		roundRect(g, -size / 2f, -thickness / 2f, size, thickness, thickness / 2f, color);
		roundRect(g, -thickness / 2f, -size / 2f, thickness, size, thickness / 2f, color);
		g.method_51448().popMatrix();
	}

	/** A person silhouette (avatar): round head + rounded shoulders block. */
	public static void person(class_332 g, float x, float y, float s, int color) {
		float head = s * 0.44f;
		roundRect(g, x + (s - head) / 2f, y, head, head, head / 2f, color);
		float bw = s * 0.86f;
		float bh = s * 0.42f;
		roundRect(g, x + (s - bw) / 2f, y + s - bh, bw, bh, bh / 2f, color);
		// Overlaps the lower part of the shoulder pill with small corners, squaring off its bottom
		// while the top stays round.
		roundRect(g, x + (s - bw) / 2f, y + s - bh * 0.45f, bw, bh * 0.45f, s * 0.06f, color);
	}

	/** A trash can (delete): lid with handle over an outlined body + ribs. */
	public static void trash(class_332 g, float x, float y, float s, int color) {
		// At least one unit thick so small icons keep visible strokes.
		float th = Math.max(1f, s * 0.12f);
		// Lid + handle nub.
		roundRect(g, x + s * 0.36f, y, s * 0.28f, th, th / 2f, color);
		roundRect(g, x + s * 0.06f, y + s * 0.14f, s * 0.88f, th, th / 2f, color);
		// Body: outline (bars + base).
		float bx = x + s * 0.17f, by = y + s * 0.30f;
		float bw = s * 0.66f, bh = s * 0.70f;
		roundRect(g, bx, by, th, bh, th / 2f, color);                   // left
		roundRect(g, bx + bw - th, by, th, bh, th / 2f, color);         // right
		roundRect(g, bx, by + bh - th, bw, th, th / 2f, color);         // base
		roundRect(g, x + s * 0.38f, by + s * 0.12f, th * 0.8f, bh - s * 0.28f, th / 2f, color); // rib
		roundRect(g, x + s * 0.55f, by + s * 0.12f, th * 0.8f, bh - s * 0.28f, th / 2f, color); // rib
	}

	/**
	 * A pencil (rename): a diagonal tube with an eraser at one end and a
	 * small square tip at the other.
	 */
	public static void pencil(class_332 g, float x, float y, float s, int color) {
		g.method_51448().pushMatrix();
		g.method_51448().translate(x + s / 2f, y + s / 2f);
		g.method_51448().rotate((float) Math.toRadians(-45));
		float th = s * 0.26f;
		// Eraser, then the body.
		roundRect(g, -s * 0.50f, -th / 2f, s * 0.14f, th, s * 0.05f, color);   // eraser
		roundRect(g, -s * 0.31f, -th / 2f, s * 0.58f, th, s * 0.03f, color);   // body
		// Tip: a square centered just past the body's end, rotated 45°.
		g.method_51448().pushMatrix();
		g.method_51448().translate(s * 0.30f, 0f);
		g.method_51448().rotate((float) Math.toRadians(45));
		float cap = th * 0.72f;
		roundRect(g, -cap / 2f, -cap / 2f, cap, cap, s * 0.03f, color);
		g.method_51448().popMatrix();
		g.method_51448().popMatrix();
	}

	/** A shield with a white checkmark (anti-aliased via shieldShape). */
	public static void shield(class_332 g, float x, float y, float s, int color) {
		float outlineW = s * 0.84f;
		float ox = x + (s - outlineW) / 2f;
		shieldShape(g, ox, y, outlineW, s, color);
		// Darker inner shield.
		float inset = s * 0.13f;
		// The bottom is inset by 1.3 times the top, so the outer rim is thicker toward the point.
		shieldShape(g, ox + inset, y + inset, outlineW - inset * 2f, s - inset * 2.3f, Colors.lerp(color, 0xFF000000, 0.35f));
		// Checkmark: two round-capped strokes from a shared corner.
		float markX = x + s * 0.50f, markY = y + s * 0.48f;
		float th = Math.max(1.1f, s * 0.13f);
		g.method_51448().pushMatrix();
		// Both strokes start at this shared corner. Starting each rect at -th/2 centers its round
		// cap on the corner.
		g.method_51448().translate(markX - s * 0.09f, markY + s * 0.12f);
		g.method_51448().rotate((float) Math.toRadians(-135));
		roundRect(g, -th / 2f, -th / 2f, s * 0.22f + th / 2f, th, th / 2f, 0xFFFFFFFF);
		g.method_51448().popMatrix();
		g.method_51448().pushMatrix();
		g.method_51448().translate(markX - s * 0.09f, markY + s * 0.12f);
		g.method_51448().rotate((float) Math.toRadians(-45));
		roundRect(g, -th / 2f, -th / 2f, s * 0.38f + th / 2f, th, th / 2f, 0xFFFFFFFF);
		g.method_51448().popMatrix();
	}

	/**
	 * Measures the rect in final pixel space (unrounded), pushes the matrix
	 * and enters pixel space; the caller flushes and pops. Returns
	 * {x, y, w, h, horizontal matrix scale}.
	 */
	private static float[] pushPixelSpace(class_332 g, float x, float y, float w, float h) {
		float scale = scale();
		Matrix3x2fStack m = g.method_51448();
		boolean axisAligned = Math.abs(m.m01) < 1e-5f && Math.abs(m.m10) < 1e-5f
			&& m.m00 > 0 && m.m11 > 0;
		float px, py, pw, ph, sx;
		g.method_51448().pushMatrix();
		if (axisAligned) {
			px = (m.m00 * x + m.m20) * scale;
			py = (m.m11 * y + m.m21) * scale;
			pw = m.m00 * w * scale;
			ph = m.m11 * h * scale;
			sx = m.m00;
			g.method_51448().identity();
		} else {
			px = x * scale;
			py = y * scale;
			pw = w * scale;
			ph = h * scale;
			sx = 1f;
		}
		g.method_51448().scale(1f / (scale * SUB), 1f / (scale * SUB));
		return new float[] { px, py, pw, ph, sx };
	}

	/**
	 * A filled shield silhouette (anti-aliased): rounded top corners, straight
	 * upper half, and a parabolic taper to a point at the bottom.
	 */
	public static void shieldShape(class_332 g, float x, float y, float w, float h, int color) {
		if (w <= 0 || h <= 0) return;
		float[] px = pushPixelSpace(g, x, y, w, h);
		float fx = px[0], fy = px[1], fw = px[2], fh = px[3];
		// One iteration per final pixel row; a row whose center passes the bottom ends the loop.
		int rows = (int) Math.ceil(fh);
		int baseA = color >>> 24 & 0xFF, rgb = color & 0xFFFFFF;
		// The corner radius is 12% of the width.
		float rTop = fw * 0.12f;
		for (int i = 0; i < rows; i++) {
			float yc = i + 0.5f;
			float frac = yc / fh;
			if (frac > 1f) break;
			float hw; // half-width at this row
			if (frac < 0.5f) {
				hw = fw / 2f;
				if (yc < rTop) {
					float dy = rTop - yc;
					hw = fw / 2f - rTop + (float) Math.sqrt(Math.max(0, rTop * rTop - dy * dy));
				}
			} else {
				// c runs 0..1 over the lower half. At frac 0.75, c is 0.5, so hw is 0.75 of the
				// full half-width, and it reaches 0 at the bottom.
				float c = (frac - 0.5f) / 0.5f;
				hw = fw / 2f * (1f - c * c); // parabolic taper
			}
			float l = fx + fw / 2f - hw, r = fx + fw / 2f + hw;
			// Solid interior plus anti-aliased edge pixels, so the bottom taper
			// doesn't stairstep.
			int c0 = (int) Math.ceil(l), c1 = (int) Math.floor(r);
			// Rows snap to whole pixels, while the horizontal edges stay fractional for
			// anti-aliasing.
			int ry = Math.round(fy) + i;
			if (c1 > c0) fillRect(g, c0, ry, c1, ry + 1, color);
			float cl = c0 - l, cr = r - c1;
			if (cl > 0.05f) fillRect(g, c0 - 1, ry, c0, ry + 1, (int) (baseA * cl) << 24 | rgb);
			if (cr > 0.05f) fillRect(g, c1, ry, c1 + 1, ry + 1, (int) (baseA * cr) << 24 | rgb);
		}
		RectBatch.flush(g);
		g.method_51448().popMatrix();
	}

	/** A + symbol. */
	public static void plus(class_332 g, float cx, float cy, float s, float t, int color) {
		roundRect(g, cx - s / 2f, cy - t / 2f, s, t, t / 2f, color);
		roundRect(g, cx - t / 2f, cy - s / 2f, t, s, t / 2f, color);
	}

	/** A gear with its center hole in the opaque panel color. */
	public static void gear(class_332 g, float x, float y, float s, int color) {
		gear(g, x, y, s, color, Colors.PANEL | 0xFF000000);
	}

	/**
	 * A gear: four rotated bars form eight teeth reaching the icon's edge, a
	 * ring at 0.74*s, and a center hole at 0.32*s in {@code bg} (the color
	 * it's drawn on).
	 */
	public static void gear(class_332 g, float x, float y, float s, int color, int bg) {
		float cx = x + s / 2f, cy = y + s / 2f;
		float toothLen = s * 0.24f;
		for (int i = 0; i < 4; i++) {
			g.method_51448().pushMatrix();
			g.method_51448().translate(cx, cy);
			// Four bars 45° apart, offset by 22.5°, give eight teeth. The ring covers their
			// middles, and the hole is drawn last on top.
			g.method_51448().rotate((float) Math.toRadians(i * 45 + 22.5));
			roundRect(g, -toothLen / 2f, -s * 0.5f, toothLen, s, toothLen * 0.35f, color);
			g.method_51448().popMatrix();
		}
		float ring = s * 0.74f;
		roundRect(g, cx - ring / 2f, cy - ring / 2f, ring, ring, ring / 2f, color);
		float hole = s * 0.32f;
		roundRect(g, cx - hole / 2f, cy - hole / 2f, hole, hole, hole / 2f, bg);
	}

	/** A palette: filled pill with 3 paint dots cut in bg. */
	public static void palette(class_332 g, float x, float y, float s, int color, int bg) {
		// Pill body, vertically centered at ~0.50.
		roundRect(g, x, y + s * 0.06f, s, s * 0.88f, s * 0.44f, color);
		// Paint dots punched out in bg.
		float dot = s * 0.20f;
		roundRect(g, x + s * 0.20f, y + s * 0.30f, dot, dot, dot / 2f, bg);
		roundRect(g, x + s * 0.45f, y + s * 0.18f, dot, dot, dot / 2f, bg);
		roundRect(g, x + s * 0.62f, y + s * 0.42f, dot, dot, dot / 2f, bg);
	}

	/**
	 * A folder icon: tab + body, with a translucent divider line in {@code bg}.
	 */
	public static void folder(class_332 g, float x, float y, float s, int color, int bg) {
	roundRect(g, x, y + s * 0.10f, s * 0.46f, s * 0.30f, s * 0.08f, color);
	roundRect(g, x, y + s * 0.22f, s, s * 0.66f, s * 0.12f, color);
	roundRect(g, x + s * 0.08f, y + s * 0.36f, s * 0.84f, s * 0.06f, s * 0.03f,
		Colors.withAlpha(bg, 0.55f));
	}

	/** A folder icon: tab + body. */
	public static void folder(class_332 g, float x, float y, float s, int color) {
		roundRect(g, x, y + s * 0.12f, s * 0.45f, s * 0.25f, s * 0.08f, color);
		roundRect(g, x, y + s * 0.25f, s, s * 0.65f, s * 0.12f, color);
	}

	/** Two overlapping squares (copy). */
	public static void copy(class_332 g, float x, float y, float s, int color) {
		float th = Math.max(1, s * 0.12f);
		float inner = s * 0.66f;
		outline(g, x + s - inner, y, inner, inner, s * 0.14f, th, color);
		outline(g, x, y + s - inner, inner, inner, s * 0.14f, th, color);
	}

	public static void outline(class_332 g, float x, float y, float w, float h, float r, float th, int color) {
		roundRect(g, x, y, w, th, th / 2f, color);
		roundRect(g, x, y + h - th, w, th, th / 2f, color);
		roundRect(g, x, y, th, h, th / 2f, color);
		roundRect(g, x + w - th, y, th, h, th / 2f, color);
	}

	/** A t-shirt icon. */
	public static void shirt(class_332 g, float x, float y, float s, int color) {
		// Torso with short rounded sleeve stubs rotated under the current
		// transform, and a small dark collar notch.
		float bw = s * 0.56f;
		float bx = x + (s - bw) / 2f;
		roundRect(g, bx, y + s * 0.12f, bw, s * 0.86f, s * 0.08f, color);
		for (int side : new int[] { -1, 1 }) {
			g.method_51448().pushMatrix();
			float cx0 = side < 0 ? bx : bx + bw;
			g.method_51448().translate(cx0, y + s * 0.18f);
			g.method_51448().rotate((float) Math.toRadians(side * 35));
			float sw = s * 0.36f, sh = s * 0.26f, cr = s * 0.07f;
			roundRect(g, side < 0 ? -sw : 0f, -sh * 0.3f, sw, sh, cr, color);
			g.method_51448().popMatrix();
		}
		// Collar notch in a fixed dark color.
		roundRect(g, x + s / 2f - s * 0.12f, y + s * 0.05f, s * 0.24f, s * 0.16f, s * 0.08f, 0xFF0D0F15);
	}

	// ---- Spatial: shadows, gradients ----

	/**
	 * A soft drop shadow behind a rounded rect: {@code layers} stacked
	 * translucent rounded rects, offset 2px down. {@code x,y,w,h} is the rect
	 * casting the shadow.
	 */
	public static void shadow(class_332 g, float x, float y, float w, float h,
			float radius, int layers, float opacity) {
		// Outermost ring first, so the denser inner rings paint over it.
		for (int i = layers; i >= 1; i--) {
			// Quadratic falloff: outer rings fade faster than linear so the
			// rim doesn't show visible bands.
			float t = 1f - (float) i / (layers + 1);
			// Black at alpha a. With layers 4 and opacity 1, the outer ring gets 4 and the
			// innermost 65.
			int a = (int) (opacity * 255 * t * t / layers * 1.6f);
			if (a <= 0) continue;
			float grow = i; // px expansion per ring
			roundRect(g, x - grow, y - grow + 2f, w + grow * 2, h + grow * 2,
				radius + grow, a << 24);
		}
	}

	/** Horizontal gradient fill (left to right) via linearly lerped columns. */
	public static void hGradient(class_332 g, float x, float y, float w, float h, int left, int right) {
		// One column per final pixel, color lerped across the width.
		float[] px = pushPixelSpace(g, x, y, w, h);
		int ix = Math.round(px[0]), iy = Math.round(px[1]);
		int iw = Math.round(px[0] + px[2]) - ix;
		// At least one row, so a thin gradient still shows.
		int ih = Math.max(1, Math.round(px[1] + px[3]) - iy);
		for (int dx = 0; dx < iw; dx++) {
			// Endpoints are exact: the first column is left and the last is right. A single column
			// uses left.
			float t = iw <= 1 ? 0f : (float) dx / (iw - 1);
			fillRect(g, ix + dx, iy, ix + dx + 1, iy + ih, Colors.lerp(left, right, t));
		}
		RectBatch.flush(g);
		g.method_51448().popMatrix();
	}

	/** Hit-test a mouse point against a rect. */
	public static boolean inside(double mx, double my, float x, float y, float w, float h) {
		// Half-open, so rects sharing an edge never both report a hit.
		return mx >= x && mx < x + w && my >= y && my < y + h;
	}
}
