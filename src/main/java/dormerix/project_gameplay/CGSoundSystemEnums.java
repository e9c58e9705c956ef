package dormerix.project_gameplay;

import android.util.SparseArray;

/**
 * Sound ids and their files in the assets.
 */
public class CGSoundSystemEnums {
	public static final int MUSIC_MENU = 0;
	public static final int SOUND_CLICK = 2;

	/** id -> asset path */
	public static final SparseArray<String> files = new SparseArray<String>();

	/** Fills the table and loads the sounds, once. */
	public static void initialize() {
		if (files.size() > 0)
			return;
		files.put(MUSIC_MENU, "sound/music_menu.wav");
		files.put(SOUND_CLICK, "sound/click.wav");
		CGSoundSystem.load(files);
	}
}
