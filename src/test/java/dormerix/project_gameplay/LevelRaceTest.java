/*
 * Runs races on the engine directly, and through the GUI driver. Every one of twelve tracks must
 * load with six karts and its bots must finish unaided. A race must follow the user's lap count,
 * and a whole time attack must gain time at each clock. Bands and kart contacts must change speed
 * and rotation. start builds a running engine for a mode and a track.
 */
package dormerix.project_gameplay;

import static dormerix.GameDriver.*;
import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.project_gui.CareerRaceResults;
import dormerix.project_gui.HudScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelRaceTest {
	/**
	 * The steps run in order: resources, a HUD screen, cleared steering flags, then the engine is
	 * created, initialised, given weather, loaded with the track and started. stopAndGo and
	 * isStarted are then set to true, and camera 1 is made active.
	 */
	static Engine start(int mode, int track) {
		ApplicationData.context = RuntimeEnvironment.getApplication();
		SelectGameMode.selectedGameMode = mode;
		EngineObjectsCache.isInitialized = false;
		EngineObjectsCache.initializeMenuResources();
		new HudScreen();
		CGEngine.IsLeftPressed = CGEngine.IsRightPressed = false;
		Engine e = new Engine();
		e.Init();
		Engine.RandomWeather();
		e.Load(track);
		e.StartGame();
		Engine.stopAndGo = true;
		LightsSemaphore.isStarted = true;
		CameraManager.setActiveCamera(1);
		return e;
	}

	@Test
	public void everyTrackLoadsAndBotsFinishWithoutInput() {
		for (int track = 0; track < 12; track++) {
			Engine e = start(2, track);
			assertEquals(6, Engine.players.size());
			for (Track t : Engine.gl.road.tracks)
				assertEquals(16, Math.hypot(t.boundaryLineEnd[0] - t.boundaryLineStart[0], t.boundaryLineEnd[2] - t.boundaryLineStart[2]), 1e-3);
			// Runs up to 2000 steps of 0.1 until the kart at index 4 passes the finish line. The
			// loop bound keeps a stuck race from running forever.
			for (int step = 0; step < 2000 && !((Kart) Engine.players.elementAt(4)).passedFinishLine(); step++)
				e.update(0.1f);
			// finished karts first, by time; each lap counted once, so none is short
			for (int i = 0; i < 5; i++) {
				Kart k = (Kart) Engine.players.elementAt(i);
				assertTrue("track " + track, k instanceof Bot && k.numFinishedLaps == 3 && k.bestLapTime > 15000);
				assertTrue(i == 0 || k.totalTime >= ((Kart) Engine.players.elementAt(i - 1)).totalTime);
			}
			e.CleanTrack();
		}
		// a race of the user's lap count
		UserData.numLaps = 2;
		Engine e = start(2, 0);
		for (int step = 0; step < 2000 && !((Kart) Engine.players.elementAt(4)).passedFinishLine(); step++)
			e.update(0.1f);
		// numLaps is put back to 3 at once, because it is static and the other tests expect three
		// laps.
		UserData.numLaps = 3;
		assertEquals(2, ((Kart) Engine.players.elementAt(4)).numFinishedLaps);
		e.CleanTrack();
	}

	@Test
	public void wholeTimeAttackEndsInTimeTakingEachClockOnce() {
		// Time attack, mode 5, choosing control 10 for both level and track through RaceTest.race.
		HumanKart p = RaceTest.race(5, 10, 10);
		assertEquals("the first kart", 0, Career.currentKart);
		int gains = 0, left = p.timeLeft;
		for (int t = 0; t < 90000 && CGEngine.m_bGameActive && p.numFinishedLaps < 3; t += 30) {
			RaceTest.drive(p, 30);
			if (p.timeLeft > left) {
				// A clock adds 10 seconds, less the 30 ms the same step counts down, within one
				// step.
				assertEquals(10000 - 30, p.timeLeft - left, 30);
				gains++;
			}
			left = p.timeLeft;
			// three laps are counted as three in the ranking too: the leader is first
			if (p.numFinishedLaps == 2)
				assertEquals("1/6", RaceTest.text(202));
			if (t == 9000) {
				// the karts are drawn: the first kart's body stands where the last kart using it is
				screenshot();
				float[] body = EngineObjectsCache.kartsCache[0].m_GlobalMatrix;
				boolean drawn = false;
				for (Object o : Engine.players) {
					Kart k = (Kart) o;
					// Elements 12 and 14 of the global matrix are its x and z translation,
					// compared with each kart's position within 0.01.
					drawn |= (k == p || k.skinID % 4 == 0) && Math.hypot(body[12] - k.position[0], body[14] - k.position[2]) < 0.01;
				}
				assertTrue(drawn);
			}
		}
		assertEquals(3, p.numFinishedLaps);
		assertTrue(p.timeLeft > 0);
		// Five clocks are taken over three laps, each once.
		assertEquals(5, gains);
		waitFor(CareerRaceResults.class, 3000);
		assertTrue("Beat the clock", CGAchievements.isAchievementCompleted(4));
	}

	@Test
	public void bandBouncesThePlayerAndBumpsSlowAKart() {
		// Mode 3 on track 0: after 40 steps the player holds left into the band.
		Engine e = start(3, 0);
		Kart p = Engine.getLocalPlayer();
		for (int step = 0; step < 40; step++)
			e.update(0.05f);
		CGEngine.IsLeftPressed = true;
		boolean bounced = false;
		for (int step = 0; step < 100; step++) {
			float rotation = p.rotation, speed = p.speed;
			e.update(0.05f);
			CGEngine.IsLeftPressed = true;
			// A bounce shows as rotation and speed both rising within one step.
			bounced |= p.rotation > rotation && p.speed > speed;
			float f = Engine.gl.road.distanceToBand(Engine.gl.road.getNearestNaviPoint(p.position[0], p.position[2]), p.position[0], p.position[2]);
			// The normalised distance to the band must stay strictly between 0 and 1.
			assertTrue(f > 0 && f < 1);
		}
		assertTrue(bounced);
		e.CleanTrack();

		e = start(2, 0);
		p = Engine.getLocalPlayer();
		Kart bot = (Kart) Engine.players.elementAt(1);
		// The player is placed 1.2 to the side of the second kart, both with negative speed and
		// the player's larger.
		p.setPosition(bot.position[0] + 1.2f, 0, bot.position[2]);
		p.speed = -2.5f;
		bot.speed = -1;
		e.update(0.05f);
		// One step must slow at least one of them and set its stopAfterCollision. The player must
		// drop below 75% of its speed, or the bot below 0.6.
		assertTrue(p.stopAfterCollision > 0 && p.speed > -2.5f * 0.75f || bot.stopAfterCollision > 0 && bot.speed > -0.6f);
		e.CleanTrack();
	}
}
