package dormerix.system;

import dormerix.core.ApplicationData;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the game's data files, which live in the assets.
 */
public class FileManager {
	/**
	 * "/menu/achi.png" opens the asset "menu/achi.png".
	 */
	public static InputStream OpenFile(String name) throws IOException {
		if (name.startsWith("/"))
			name = name.substring(1);
		return ApplicationData.context.getAssets().open(name);
	}
}
