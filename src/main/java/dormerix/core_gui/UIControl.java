package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;

/**
 * A control of a layout, placed in the 800x480 frame.
 */
public class UIControl {
	public int id;
	public float x, y, w, h;
	public boolean visible = true;
	public boolean pressed = false;
	protected float changeSizeOnSelect = 1.0f;

	public void SetChangeSizeOnSelect(float factor) {
		changeSizeOnSelect = factor;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isPressed() {
		return pressed;
	}

	public boolean contains(float fx, float fy) {
		return fx >= x && fx < x + w && fy >= y && fy < y + h;
	}

	/**
	 * Draws the control scaled by the screen's animation and, while pressed, by its select factor,
	 * about its centre.
	 */
	public void draw(float animScale) {
		float s = animScale * (pressed ? changeSizeOnSelect : 1.0f);
		float sx = ApplicationData.screenWidth / 800f, sy = ApplicationData.screenHeight / 480f;
		float cw = w * s, ch = h * s;
		paint((int) ((x + (w - cw) / 2) * sx), (int) ((y + (h - ch) / 2) * sy), (int) (cw * sx), (int) (ch * sy), s);
	}

	/**
	 * Draws into the box given in screen pixels.
	 */
	protected void paint(int px, int py, int pw, int ph, float scale) {
	}

	protected static void fill(int color, int px, int py, int pw, int ph) {
		Graphic2D.SetColor(color);
		Graphic2D.FillRect(px, py, pw, ph);
	}
}
