package dormerix.core;

/**
 * Debug log; messages below the level limit are dropped.
 */
public class Log {
	public static int level = 4;

	public static void DEBUG_LOG(int nLevel, String msg) {
		if (nLevel <= level)
			android.util.Log.d("dormerix", msg);
	}
}
