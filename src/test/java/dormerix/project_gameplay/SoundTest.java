/*
 * Checks sound and vibration through the menus and a race. The sound answer decides whether menu
 * music plays. The options sound button stops and restarts both music and button clicks. Steering
 * into a band makes the device vibrate. Each test first stops every sound, so none carries over
 * from an earlier test.
 */
package dormerix.project_gameplay;

import static dormerix.GameDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import dormerix.core.ApplicationData;
import dormerix.project_gui.*;
import dormerix.system.Options;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	@Before
	public void silence() {
		CGSoundSystem.StopAll();
	}

	/** Sound effects (not looping) the SoundPool was asked to play; its shadow keeps them privately. */
	static int effects() throws Exception {
		// Reads the shadow's private playedSounds list by reflection and counts only entries with
		// loop 0, so looping music is left out.
		Field f = ShadowSoundPool.class.getDeclaredField("playedSounds");
		f.setAccessible(true);
		int n = 0;
		for (ShadowSoundPool.Playback p : (List<ShadowSoundPool.Playback>) f.get(shadowOf(CGSoundSystem.pool)))
			n += p.loop == 0 ? 1 : 0;
		return n;
	}

	@Test
	public void yesStartsTheMenuMusic() {
		startToMenu(true);
		assertTrue(CGSoundSystem.IsMusicPlayed());
	}

	@Test
	public void noLeavesItSilent() {
		startToMenu(false);
		assertFalse(CGSoundSystem.IsMusicPlayed());
	}

	@Test
	public void optionsSoundButtonStopsAndRestartsSound() throws Exception {
		startToMenu(true);
		int clicks = effects();
		tap(101);
		// Tapping toward the options plays exactly one click.
		assertEquals(clicks + 1, effects());
		waitFor(OptionsScreen.class, 1000);
		tap(8);
		assertFalse(CGSoundSystem.IsMusicPlayed());
		assertFalse(Options.SoundOnOff);
		tap(100);
		waitFor(MainMenuScreen.class, 1000);
		tap(101);
		// With sound off, the same tap adds no click.
		assertEquals("no click while sound is off", clicks + 1, effects());
		waitFor(OptionsScreen.class, 1000);
		tap(8);
		assertTrue(CGSoundSystem.IsMusicPlayed());
	}

	@Test
	public void drivingIntoTheBandVibrates() {
		startToMenu(false);
		tap(102);
		waitFor(SelectGameModeScreen.class, 1000);
		tap(77);
		waitFor(SelectVehicleScreen.class, 1000);
		tap(9);
		waitFor(LevelSelectScreen.class, 1000);
		tap(10);
		waitFor(SelectTrackScreen.class, 1000);
		tap(10);
		waitFor(HudScreen.class, 5000);
		// Four seconds let the start lights finish before steering.
		tick(4000);
		Vibrator v = (Vibrator) ApplicationData.context.getSystemService(Context.VIBRATOR_SERVICE);
		assertFalse("on the road", shadowOf(v).isVibrating());
		// steer left into the band (its hit's 50 ms buzz is followed at once by the 20 ms off-road one)
		key(KeyEvent.KEYCODE_DPAD_LEFT, true);
		HumanKart k = (HumanKart) Engine.getLocalPlayer();
		// Holds left until leftRightFactor falls to 0.01 or less, for at most 5 s.
		for (int t = 0; t < 5000 && k.leftRightFactor > 0.01f; t += 30)
			tick(30);
		assertTrue(shadowOf(v).isVibrating());
	}
}
