/*
 * Checks the static career model: the points and prize tables, what reset leaves, the kart stat
 * curves, and saving to and reading from the store. Each test sets the context and resets first,
 * so values left by other tests do not leak in.
 */
package dormerix.project_gameplay;

import static dormerix.project_gameplay.Career.*;
import static org.junit.Assert.*;

import dormerix.core.ApplicationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CareerTest {
	@Before
	public void newCareer() {
		ApplicationData.context = RuntimeEnvironment.getApplication();
		reset();
	}

	@Test
	public void aBetterPlaceEarnsMore() {
		assertEquals(7, positionPoints.length);
		assertEquals(7, positionToMoney.length);
		// There are seven places. Points must fall strictly with each place, while money may stay
		// level.
		for (int i = 0; i < 6; i++) {
			assertTrue(positionPoints[i] > positionPoints[i + 1]);
			assertTrue(positionToMoney[i] >= positionToMoney[i + 1]);
		}
	}

	@Test
	public void resetLeavesTwoKartsTheFirstTrackAndNoEventWon() {
		avalaibleEvents[0] = isKartAvailable[3] = isTrackAvailable[5] = true;
		points = totalPoints = racesScore[3][2] = 8;
		trackBestTimes[0] = 1000;
		reset();
		// Reset keeps karts 0 and 1 only, no event, only track 0, best times above 30 minutes
		// (1,800,000 ms) and zeroed scores.
		assertArrayEquals(new boolean[] {true, true, false, false}, isKartAvailable);
		assertArrayEquals(new boolean[3], avalaibleEvents);
		for (int i = 0; i < 12; i++) {
			assertEquals(i == 0, isTrackAvailable[i]);
			assertTrue(trackBestTimes[i] > 30 * 60 * 1000);
		}
		assertEquals(0, points + totalPoints + racesScore[3][2]);
	}

	@Test
	public void aBetterKartIsFaster() {
		for (int i = 0; i < 4; i++) {
			// Every kart's top speed lies within 2.4 to 3.
			float v = getTopSpeed(getKart(i).power);
			assertTrue(v >= 2.4f && v <= 3f);
		}
		CareerKart worst = getKart(0), best = getKart(3);
		assertTrue(getTopSpeed(best.power) > getTopSpeed(worst.power));
		assertTrue(getTopAccel(best.momentum) > getTopAccel(worst.momentum));
		assertTrue(getTurning(best.handling, 0) > getTurning(worst.handling, 0));
		assertTrue(getBreaking(best.handling) > getBreaking(worst.handling));
		// For the same handling, a second argument of 1 must give less turning than 0.
		assertTrue("turns less at top speed", getTurning(best.handling, 1) < getTurning(best.handling, 0));
	}

	@Test
	public void writeToStoreIsReadBack() {
		points = 5;
		// With nothing saved yet in this test's app, reading gives a new career and clears the 5.
		readFromStore();
		assertEquals("nothing saved: a new career", 0, points);
		isCareerBegined = isKartAvailable[2] = avalaibleEvents[1] = isTrackAvailable[7] = true;
		points = 120;
		totalPoints = 300;
		trackBestTimes[2] = 61000;
		racesScore[11][6] = 8;
		writeToStore();
		// The reset between writing and reading proves the values come from the store.
		reset();
		readFromStore();
		assertTrue(isCareerBegined && isKartAvailable[2] && avalaibleEvents[1] && isTrackAvailable[7]);
		assertEquals(120, points);
		assertEquals(300, totalPoints);
		assertEquals(61000, trackBestTimes[2]);
		assertEquals(8, racesScore[11][6]);
	}
}
