/*
 * Turns a data path into a texture, decoding the file with BitmapFactory the first time and
 * returning the cached object afterwards. A path that can't be decoded falls back to the
 * missing-bitmap texture.
 */
package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dormerix.core.Log;
import dormerix.system.FileManager;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads PNG files from the data and keeps each one once, by its path.
 */
public class TextureManager {
	private static HashMap<String, CGTexture> cache = new HashMap<String, CGTexture>();

	public static CGTexture CreateTexture(String path) {
		CGTexture t = cache.get(path);
		if (t == null) {
			Bitmap b = null;
			try {
				InputStream in = FileManager.OpenFile(path);
				b = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				Log.DEBUG_LOG(4, "Missing texture " + path);
			}
			// A failed path is not cached, so each later call tries it again; if
			// /missing_bitmap.png itself fails, a new blank 1x1 bitmap is returned.
			if (b == null)
				return path.equals("/missing_bitmap.png") ? new CGTexture(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) : CreateTexture("/missing_bitmap.png");
			t = new CGTexture(b);
			cache.put(path, t);
		}
		return t;
	}

	/**
	 * The filter flag is ignored; both this and CreateFilteredTexture load and cache exactly as
	 * CreateTexture(path) does.
	 */
	public static CGTexture CreateTexture(String path, boolean filtered) {
		return CreateTexture(path);
	}

	public static CGTexture CreateFilteredTexture(String path) {
		return CreateTexture(path);
	}
}
