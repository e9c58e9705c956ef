package dormerix.project_gameplay;

/**
 * The bands' control points come from the track pieces' band slots (Track.getSlots, gathered by
 * Road), so there is nothing to prepare ahead of a level.
 */
public class BandsControlPoints {
	public void initialize() {
	}
}
