/*
 * Plays races through the real screens. The player is led from the main menu to the HUD and
 * steered toward the road ahead with DPAD keys. Checks cover the lights, the HUD texts, pausing,
 * restarting and aborting, time attack clocks, the tutorial, tilt input and weather. race and
 * drive are also used by LevelRaceTest. They read the engine's static players list and road, so a
 * race must be running before drive is called.
 */
package dormerix.project_gameplay;

import static dormerix.GameDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import dormerix.core_gui.UIStaticText;
import dormerix.project_gui.*;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * Races from the main menu through the HUD to the results.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
	/** Main menu, mode, kart, environment and track (none for the tutorial) to the HUD. */
	static HumanKart race(int mode, int level, int track) {
		// Mode 8 goes to the player-count screen and moves on with control 305, while other modes
		// choose the kart with control 9. Mode 6 skips the level and track choice.
		startToMenu(false);
		tap(102);
		waitFor(SelectGameModeScreen.class, 2000);
		tap(mode);
		if (mode == 8) {
			waitFor(SetPlayersNumScreen.class, 2000);
			tap(305);
		} else {
			waitFor(SelectVehicleScreen.class, 2000);
			tap(9);
		}
		if (mode != 6) {
			waitFor(LevelSelectScreen.class, 2000);
			tap(level);
			waitFor(SelectTrackScreen.class, 2000);
			tap(track);
		}
		waitFor(HudScreen.class, 3000);
		return (HumanKart) Engine.getLocalPlayer();
	}

	/** Steers with the DPAD towards a navigation point ahead while the race runs. */
	static void drive(HumanKart p, int ms) {
		for (int t = 0; t < ms && CGEngine.m_bGameActive; t += 30) {
			// Aims four navigation points past the nearest, wrapping at the end of the list: with
			// 100 points, nearest 98 aims at 2.
			int np = (Engine.gl.road.getNearestNaviPoint(p.position[0], p.position[2]) + 4) % Road.naviPoints.size();
			float[] q = Engine.gl.road.getNavigationPoint(np).position;
			// The heading is taken from the target to the kart, as player minus target.
			double want = Math.toDegrees(Math.atan2(p.position[2] - q[2], p.position[0] - q[0]));
			// Wraps the difference into -180..180. For want 350 and rotation 10: 340 + 540 = 880,
			// 880 % 360 = 160, and 160 - 180 = -20.
			double diff = ((want - p.rotation) % 360 + 540) % 360 - 180;
			// Turns left below -2 and right above 2. Within that band both keys are released.
			key(KeyEvent.KEYCODE_DPAD_LEFT, diff < -2);
			key(KeyEvent.KEYCODE_DPAD_RIGHT, diff > 2);
			tick(30);
		}
	}

	static String text(int id) {
		return ((UIStaticText) current().findByID(id)).getText();
	}

	@Test
	public void singleRaceToTheResults() {
		HumanKart p = race(77, 10, 10);
		Kart bot = (Kart) Engine.players.elementAt(1);
		float x = p.position[0], bx = bot.position[0];
		// Holding left for 2 s before the lights finish must move neither the player nor the bot.
		key(KeyEvent.KEYCODE_DPAD_LEFT, true);
		tick(2000);
		assertFalse(LightsSemaphore.isStarted);
		assertEquals(x, p.position[0], 0);
		assertEquals(bx, bot.position[0], 0);
		drive(p, 1500);
		assertTrue(LightsSemaphore.isStarted);
		assertEquals(1, CameraManager.getActiveCamera());
		assertNotEquals(x, p.position[0]);
		assertNotEquals(bx, bot.position[0]);
		assertTrue(text(202).endsWith("/6"));
		assertEquals("1/3", text(203));
		assertTrue(Integer.parseInt(text(112).substring(3)) > 0);
		drive(p, 120000);
		assertEquals(3, p.numFinishedLaps);
		waitFor(CareerRaceResults.class, 3000);
		assertTrue("the first achievement", CGAchievements.isAchievementCompleted(0));
		for (int i = 0; i < 6; i++) {
			assertEquals(((Kart) Engine.players.elementAt(i)).getNick(), text(201 + i));
			// Result rows 201 to 206 list the nicks in finishing order, and rows 208 to 213 the
			// points for each place.
			assertEquals("" + Career.positionPoints[i], text(208 + i));
		}
		tap(100);
		waitFor(RankingScreen.class, 1000);
		tap(100);
		waitFor(SelectGameModeScreen.class, 1000);
	}

	@Test
	public void hudAndDpadAndTiltSteer() {
		HumanKart p = race(77, 10, 10);
		tick(3500);
		float r = p.rotation;
		// Holding control 120 lowers rotation, DPAD right raises it, and holding control 122
		// raises speed.
		hold(120, true);
		tick(300);
		assertTrue(p.rotation < r);
		hold(120, false);
		r = p.rotation;
		key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
		tick(300);
		assertTrue(p.rotation > r);
		key(KeyEvent.KEYCODE_DPAD_RIGHT, false);
		float s = p.speed;
		hold(122, true);
		tick(300);
		assertTrue(p.speed > s);
		hold(122, false);
		assertFalse(CGEngine.isDownPressed());
		key(KeyEvent.KEYCODE_DPAD_UP, true);
		// DPAD up with a full nitro burns nitro but leaves IsUpPressed false.
		p.ForceFullNitro();
		tick(60);
		assertTrue(p.getNitroLevel() < 1);
		assertFalse(CGEngine.IsUpPressed);

		SensorManager sm = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is added to the shadow sensor manager before a pause and resume of the
		// activity, so it is there when the activity resumes.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller.pause().resume();
		Options.inputDevice = Options.ACC_DEVICE;
		Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// With the accelerometer as the input device, a reading of -4 on y lowers rotation.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 0, -4, 0 }).build());
		r = p.rotation;
		tick(300);
		assertTrue(p.rotation < r);
		// The input device is put back because Options is static.
		Options.inputDevice = Options.TOUCH_DEVICE;
	}

	@Test
	public void pauseStopsTheClockAndRestartGoesBackToTheGrid() {
		HumanKart p = race(77, 10, 10);
		float[] grid = p.position.clone();
		tick(3500);
		tap(100);
		assertTrue(current() instanceof PauseScreen);
		long lap = p.getCurrentLapTime();
		// While paused, the lap time must not advance over a whole second.
		tick(1000);
		assertEquals(lap, p.getCurrentLapTime());
		tap(6);
		assertTrue(current() instanceof HudScreen);
		tick(300);
		assertTrue(p.getCurrentLapTime() > lap);
		back();
		tap(8);
		waitFor(OptionsScreen.class, 1000);
		back();
		waitFor(PauseScreen.class, 1000);
		tap(9);
		waitFor(HelpScreen.class, 1000);
		back();
		waitFor(PauseScreen.class, 1000);
		tap(7);
		assertTrue(current() instanceof HudScreen);
		HumanKart q = (HumanKart) Engine.getLocalPlayer();
		// Restart makes a new local player back at the grid position, held there for a second
		// while the lights run.
		assertArrayEquals(grid, q.position, 0);
		tick(1000);
		assertFalse(LightsSemaphore.isStarted);
		assertArrayEquals(grid, q.position, 0);
		tick(2500);
		assertTrue(LightsSemaphore.isStarted);
		tap(100);
		tap(10);
		waitFor(AbortGameScreen.class, 1000);
		tap(NO);
		waitFor(PauseScreen.class, 1000);
		tap(10);
		waitFor(AbortGameScreen.class, 1000);
		tap(YES);
		waitFor(MainMenuScreen.class, 1000);
		assertFalse(CGEngine.m_bGameActive);
		assertNull(Engine.players);
	}

	/** Drives until the clock gains 10 s; where the kart is then. */
	static float[] driveToAClock(HumanKart p) {
		// The loop stops at the first step in which timeLeft rises. left keeps the value from
		// before that step, so the gain can be checked: 10 s less one 30 ms step.
		int left = p.timeLeft;
		for (int t = 0; t < 30000 && p.timeLeft <= left; t += 30) {
			left = p.timeLeft;
			drive(p, 30);
		}
		assertEquals(10000 - 30, p.timeLeft - left, 30);
		return new float[] { p.position[0], p.position[2] };
	}

	@Test
	public void timeAttackCountsDownGainsTimeAgainAfterARestartAndEnds() {
		HumanKart p = race(5, 10, 10);
		assertTrue(current().findByID(204).visible);
		tick(1500);
		// The clock still reads 20000 after 1.5 s, so it does not count before the start.
		assertEquals(20000, p.timeLeft);
		float[] clock = driveToAClock(p);
		int left = p.timeLeft;
		drive(p, 1000);
		// Driving for a second takes a second off the clock, within two steps.
		assertEquals(left - 1000, p.timeLeft, 60);
		// Pause -> Restart: the clock taken before is back and gives its time again
		tap(100);
		tap(7);
		p = (HumanKart) Engine.getLocalPlayer();
		tick(3500);
		// After the restart, the first clock gained is at the same place within 0.5, so the clock
		// taken before gives its time again.
		assertArrayEquals(clock, driveToAClock(p), 0.5f);
		// With 300 ms forced, time runs out within 600 ms: control 205 shows and the counter reads
		// 0.
		p.timeLeft = 300;
		tick(600);
		assertTrue(current().findByID(205).visible);
		assertEquals("0", text(204));
		waitFor(CareerRaceResults.class, 3000);
	}

	@Test
	public void tutorialRacesOneBot() {
		HumanKart p = race(6, 0, 0);
		assertEquals(2, Engine.players.size());
		tick(3500);
		// Setting three laps directly ends the race. The tutorial results fill text 202 and leave
		// 203 empty.
		p.numFinishedLaps = 3;
		waitFor(CareerRaceResults.class, 3000);
		assertFalse(text(202).isEmpty());
		assertTrue(text(203).isEmpty());
	}

	/** Whether the drops fall in a frame that the screen draws. */
	static boolean dropsFall() {
		// Compares the first drop's y before and after one drawn frame.
		float y = Engine.rainSystem.y[0];
		screenshot();
		return y != Engine.rainSystem.y[0];
	}

	@Test
	public void snowOnIceAndRainWhenItRains() {
		race(77, 10, 10);
		// Weather is random, so it is rerolled until it matches what the check needs.
		while (Engine.isItRaining(0))
			Engine.RandomWeather();
		assertFalse(dropsFall());
		while (!Engine.isItRaining(0))
			Engine.RandomWeather();
		assertTrue(dropsFall());
		Career.isTrackAvailable[8] = true;
		// Unlocking and saving track 8 makes level 12 choosable. There, drops fall even with no
		// rain.
		Career.writeToStore();
		race(77, 12, 10);
		while (Engine.isItRaining(0))
			Engine.RandomWeather();
		assertTrue(dropsFall());
	}
}
