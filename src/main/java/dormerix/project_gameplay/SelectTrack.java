/*
 * Holds the chosen track index; SelectTrackScreen and SelectGameModeScreen write it.
 */
package dormerix.project_gameplay;

public class SelectTrack {
	/** Track 0..11. */
	public static int selectedTrack = 0;
}
