package dormerix.core_gui;

import android.graphics.Paint;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * A texture, or a solid shape of its colour, with its word centred on it; a pressed button is
 * drawn lighter.
 */
public class UIButton extends UIImage {
	public int color = 0x3060A0;
	public String word = "";

	public void changeNormalTextures(CGTexture texture) {
		setTexture(texture);
	}

	protected void paint(int px, int py, int pw, int ph, float scale) {
		if (texture != null)
			super.paint(px, py, pw, ph, scale);
		else
			fill(pressed ? color + 0x404040 & 0xFFFFFF : color, px, py, pw, ph);
		if (word.length() > 0) {
			Paint p = ApplicationData.defaultFont.scaled(28 * scale);
			p.setColor(0xFFFFFFFF);
			float tw = p.measureText(word);
			Graphic2D.canvas.drawText(word, px + (pw - tw) / 2, py + (ph - p.ascent() - p.descent()) / 2, p);
		}
	}
}
