package dormerix.graphic2d;

import android.graphics.Paint;
import android.graphics.Typeface;

import dormerix.core.ApplicationData;

/**
 * The system typeface; sizes and positions are in the 800x480 frame.
 */
public class CGFont {
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float size = 30;

	public CGFont() {
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(0xFFFFFFFF);
	}

	/**
	 * A system font needs no glyph encoding.
	 */
	public String encodeDynamicString(String s) {
		return s;
	}

	public void SetSize(float size) {
		this.size = size;
	}

	public int GetHeight() {
		return (int) size;
	}

	/**
	 * Sets the paint's size in screen pixels for the given frame size.
	 */
	public Paint scaled(float frameSize) {
		paint.setTextSize(frameSize * ApplicationData.screenHeight / 480f);
		return paint;
	}

	public void RenderString(String s, float x, float y, int anchor) {
		float sx = ApplicationData.screenWidth / 800f, sy = ApplicationData.screenHeight / 480f;
		Paint p = scaled(size);
		float w = p.measureText(s), h = -p.ascent() + p.descent();
		Graphic2D.canvas.drawText(s, Graphic2D.anchorX(x * sx, w, anchor), Graphic2D.anchorY(y * sy, h, anchor) - p.ascent(), p);
	}
}
