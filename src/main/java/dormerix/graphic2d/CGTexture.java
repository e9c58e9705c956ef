/*
 * Wraps a Bitmap so drawing code can read its size; both getters read the bitmap directly.
 */
package dormerix.graphic2d;

import android.graphics.Bitmap;

/**
 * A loaded picture.
 */
public class CGTexture {
	public Bitmap bitmap;

	public CGTexture(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int GetWidth() {
		return bitmap.getWidth();
	}

	public int GetHeight() {
		return bitmap.getHeight();
	}
}
