package dormerix.project_gameplay;

/**
 * Race values for the HUD. HudScreen draws the HUD from hud_view.lrs, so there is no art to cache.
 */
public class HUD {
	/** The local player's race time in ms. */
	public static long currentTime;

	public static void setCurrentTime(long time) {
		currentTime = time;
	}

	public static void initializeLargeResources() {
	}

	public static void initializeSmallResources() {
	}
}
