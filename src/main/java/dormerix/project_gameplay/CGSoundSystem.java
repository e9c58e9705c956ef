/*
 * Sound ids are mapped to SoundPool sounds lazily. The first Play that passes the option check
 * calls CGSoundSystemEnums.initialize, which fills the asset table once and calls load. The music
 * is the one looping stream, and musicStream and musicPlayed let StopMusic and StopAll end it.
 */
package dormerix.project_gameplay;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseIntArray;

import dormerix.core.ApplicationData;
import dormerix.system.Options;

/**
 * Sound effects and the looping music on a SoundPool, and the vibration.
 */
public class CGSoundSystem {
	static SoundPool pool;
	/** our id -> SoundPool's sound id */
	private static final SparseIntArray sounds = new SparseIntArray();
	private static int musicStream;
	private static boolean musicPlayed;

	static void load(SparseArray<String> files) {
		pool = new SoundPool.Builder().setMaxStreams(4).build();
		for (int i = 0; i < files.size(); i++) {
			try {
				AssetFileDescriptor afd = ApplicationData.context.getAssets().openFd(files.valueAt(i));
				// Keyed by our id so Play can find the pool's own sound id.
				sounds.put(files.keyAt(i), pool.load(afd, 1));
				afd.close();
			} catch (Exception e) {
				android.util.Log.e("dormerix", "no sound " + files.valueAt(i), e);
			}
		}
	}

	/** Plays sound id; a looping sound is the music, which replaces the one playing. */
	public static void Play(int id, boolean loop) {
		if (!(loop ? Options.MusicOnOff : Options.SoundOnOff))
			return;
		CGSoundSystemEnums.initialize();
		if (loop) {
			StopMusic();
			// Priority 1 and loop -1 keep the music running until it is stopped, above the
			// priority-0 effects.
			musicStream = pool.play(sounds.get(id), 1, 1, 1, -1, 1);
			musicPlayed = true;
		} else {
			pool.play(sounds.get(id), 1, 1, 0, 0, 1);
		}
	}

	public static void StopAll() {
		if (pool != null)
			pool.autoPause();
		StopMusic();
	}

	public static void StopMusic() {
		// The flag keeps pool untouched when no music was started.
		if (musicPlayed)
			pool.stop(musicStream);
		musicPlayed = false;
	}

	public static boolean IsMusicPlayed() {
		return musicPlayed;
	}

	public static void Vibrate(int ms) {
		Vibrator v = (Vibrator) ApplicationData.context.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(ms);
	}
}
