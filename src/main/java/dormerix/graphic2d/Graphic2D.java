package dormerix.graphic2d;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 2D drawing on the frame's Canvas, in screen pixels. Anchors are J2ME's: HCENTER 1, VCENTER 2,
 * LEFT 4, RIGHT 8, TOP 16, BOTTOM 32.
 */
public class Graphic2D {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;

	public static Canvas canvas;
	public static int clipSave;
	public static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static Rect src = new Rect(), dst = new Rect();

	/**
	 * The left or top edge of a w x h box placed at x with the anchor.
	 */
	public static float anchorX(float x, float w, int anchor) {
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	public static float anchorY(float y, float h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}

	public static void DrawImage(CGTexture tex, int x, int y, int anchor) {
		DrawImage(tex, (int) anchorX(x, tex.GetWidth(), anchor), (int) anchorY(y, tex.GetHeight(), anchor), tex.GetWidth(), tex.GetHeight());
	}

	/**
	 * Draws the texture scaled into the box whose top-left corner is x, y.
	 */
	public static void DrawImage(CGTexture tex, int x, int y, int w, int h) {
		src.set(0, 0, tex.GetWidth(), tex.GetHeight());
		dst.set(x, y, x + w, y + h);
		canvas.drawBitmap(tex.bitmap, src, dst, null);
	}

	public static void SetClip(int x, int y, int w, int h) {
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public static void ClearScreen(int x, int y, int w, int h, int argb) {
		paint.setColor(argb);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/**
	 * A colour without alpha (0xRRGGBB) is opaque.
	 */
	public static void SetColor(int color) {
		paint.setColor((color & 0xFF000000) == 0 ? color | 0xFF000000 : color);
	}

	public static void DrawLine(int x1, int y1, int x2, int y2) {
		paint.setStrokeWidth(3);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	public static void FillRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public static void FillCircle(int cx, int cy, int r) {
		canvas.drawCircle(cx, cy, r, paint);
	}
}
