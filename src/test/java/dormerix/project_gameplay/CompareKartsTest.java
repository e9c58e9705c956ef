/*
 * Sorts six bots with CompareKarts and checks the order. Karts with three laps come first, the
 * lower total time ahead. The rest are ordered by more laps, then a higher track index, then a
 * smaller distance to the next track.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.assertSame;

import dormerix.core.ApplicationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompareKartsTest {
	@Test
	public void finishedByTimeThenLapsTrackDistance() {
		ApplicationData.context = RuntimeEnvironment.getApplication();
		EngineObjectsCache.isInitialized = false;
		EngineObjectsCache.initializeMenuResources();
		// laps, track, distance, total time
		int[][] karts = { { 1, 11, 0, 0 }, { 3, 0, 0, 90000 }, { 2, 5, 50, 0 }, { 3, 0, 0, 80000 }, { 2, 1, 0, 0 }, { 2, 5, 10, 0 } };
		SortVector v = new SortVector(new CompareKarts(3, 12));
		Bot[] bots = new Bot[karts.length];
		for (int i = 0; i < karts.length; i++) {
			bots[i] = new Bot();
			bots[i].numFinishedLaps = karts[i][0];
			bots[i].currentTrackID = karts[i][1];
			bots[i].distanceToNextTrack = karts[i][2];
			bots[i].totalTime = karts[i][3];
			v.addElement(bots[i]);
		}
		v.sort();
		// For example, bot 5 is ahead of bot 2: both have the same laps and track, but 10 is left
		// against 50. Bot 0 is last with one lap.
		int[] order = { 3, 1, 5, 2, 4, 0 };
		for (int i = 0; i < order.length; i++)
			assertSame(bots[order[i]], v.elementAt(i));
	}
}
