/*
 * Drives the menu screens with taps, key and touch events and simulated time. Each step checks
 * which screen opens and what text, textures and option values it shows. Tests start the app,
 * usually straight to the main menu, then use the shared driver's tap with control IDs and waitFor
 * with a screen class and a time bound. The last test instead loads a layout file into a fresh
 * screen.
 */
package dormerix.core_gui;

import static dormerix.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.*;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu screens as a user goes through them.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
	/**
	 * Casts the control with this ID on the current screen to a static text. A missing ID or a
	 * control of another type ends in an exception, which fails the test.
	 */
	private static String text(int id) {
		return ((UIStaticText) current().findByID(id)).getText();
	}

	@Test
	public void startGoesThroughLanguageSoundAndSplashToTheMenu() {
		start();
		// Control 10 picks the language whose strings follow ("Loading..."), while control 11 in
		// the next test gives the French texts.
		tap(10);
		waitFor(SoundScreen.class, 2000);
		tap(YES);
		waitFor(SplashScreen.class, 2000);
		assertEquals("Loading...", text(200));
		// A touch down on the splash screen leads on to the main menu.
		current().keyTouchEvent(new TouchCommand(MotionEvent.ACTION_DOWN, 10, 10));
		waitFor(MainMenuScreen.class, 1500);
	}

	@Test
	public void chosenLanguageShowsOnTheFollowingScreens() {
		start();
		tap(11);
		waitFor(SoundScreen.class, 2000);
		tap(NO);
		// No touch is sent this time, so the wait is long enough for the splash screen to pass by
		// itself.
		MainMenuScreen menu = waitFor(MainMenuScreen.class, 8000);
		assertEquals("Jouer", ((UIButton) menu.findByID(102)).word);
		tap(103);
		waitFor(HelpScreen.class, 2000);
		assertTrue(text(200).startsWith("Touchez"));
		assertEquals("Retour", ((UIButton) current().findByID(100)).word);
	}

	@Test
	public void helpAndCreditsGoBackToTheirOpener() {
		startToMenu(false);
		UIScreen menu = current();
		tap(103);
		waitFor(HelpScreen.class, 2000);
		assertTrue(((UIStaticText) current().findByID(200)).clipping);
		tap(100);
		// assertSame: going back returns the very menu object that opened help, not a new screen.
		assertSame(menu, waitFor(MainMenuScreen.class, 2000));
		tap(101);
		UIScreen options = waitFor(OptionsScreen.class, 2000);
		tap(6);
		waitFor(CreditsScreen.class, 2000);
		assertTrue(text(200).contains("Dormerix team"));
		// back returns to the options screen that opened the credits, again the same object.
		back();
		assertSame(options, waitFor(OptionsScreen.class, 2000));
	}

	@Test
	public void achievementsWrapAroundAndGoBack() {
		startToMenu(false);
		tap(104);
		waitFor(AchievementsScreen.class, 2000);
		// The counter reads the shown index plus one over the six achievements.
		assertEquals("1 / 6", text(13));
		assertEquals("First finish", text(12));
		// assertSame only holds if CreateTexture hands back the same instance for the same path.
		assertSame(TextureManager.CreateTexture("/menu/achi_n.png"), ((UIImage) current().findByID(14)).texture);
		// Control 40 steps back and wraps from 1 to 6. Control 50 steps forward, so two taps from
		// 6 give 1 and then 2.
		tap(40);
		assertEquals("6 / 6", text(13));
		assertEquals("Have all four karts available.", text(11));
		tap(50);
		tap(50);
		assertEquals("2 / 6", text(13));
		tap(300);
		waitFor(MainMenuScreen.class, 2000);
	}

	@Test
	public void optionsFlipSoundAndInputIcons() {
		startToMenu(true);
		tap(101);
		waitFor(OptionsScreen.class, 2000);
		UIButton sound = (UIButton) current().findByID(8), input = (UIButton) current().findByID(10);
		// The icons are compared only after ticks, so the screen has run its updates.
		tick(60);
		assertSame(TextureManager.CreateTexture("/menu/b_sound_on.png"), sound.texture);
		// One tap on control 10 changes the input device and a second tap restores it.
		int device = Options.inputDevice;
		tap(8);
		tap(10);
		tick(60);
		assertSame(TextureManager.CreateTexture("/menu/b_sound_off.png"), sound.texture);
		assertFalse(Options.SoundOnOff);
		assertTrue(device != Options.inputDevice);
		Object icon = input.texture;
		tap(10);
		tick(60);
		assertNotSame(icon, input.texture);
		assertEquals(device, Options.inputDevice);
	}

	@Test
	public void vehicleArrowsCycleKartsAndLockedOnesCannotBeChosen() {
		startToMenu(false);
		tap(102);
		waitFor(SelectGameModeScreen.class, 2000);
		tap(77);
		waitFor(SelectVehicleScreen.class, 2000);
		assertEquals("Ocean Smerf", text(11));
		// Control 999 is hidden on the first kart and shown on Green Power, which cannot be
		// chosen.
		assertFalse(current().findByID(999).visible);
		tap(50);
		assertEquals("Green Power", text(11));
		assertTrue(current().findByID(999).visible);
		tap(9);
		// Choosing a locked kart must not leave the screen, even after ample time.
		tick(600);
		assertTrue(current() instanceof SelectVehicleScreen);
		tap(40);
		// Two steps back from the second kart wrap past the first to Infernus Pope, which can be
		// chosen.
		tap(40);
		assertEquals("Infernus Pope", text(11));
		tap(9);
		waitFor(LevelSelectScreen.class, 2000);
	}

	@Test
	public void playersNumberCyclesTwoToFour() {
		startToMenu(false);
		tap(102);
		waitFor(SelectGameModeScreen.class, 2000);
		tap(8);
		waitFor(SetPlayersNumScreen.class, 2000);
		// The count starts at 2. Control 9 counts up and wraps from 4 to 2, and control 10 counts
		// down and wraps from 2 to 4.
		assertEquals("2", text(203));
		tap(9);
		tap(9);
		assertEquals("4", text(203));
		tap(9);
		assertEquals("2", text(203));
		tap(10);
		assertEquals("4", text(203));
	}

	@Test
	public void layoutReadsControlsAndTranslatesKeys() {
		start();
		// A bare UIScreen filled from a layout file. Control 6 gets its position, its colour and
		// its translated word, and an unknown ID gives null.
		UIScreen s = new UIScreen();
		s.loadFromFile("/pause_view.lrs");
		UIButton resume = (UIButton) s.findByID(6);
		assertEquals(250f, resume.x, 0);
		assertEquals(0x3A8F4A, resume.color);
		assertEquals("Resume", resume.word);
		assertEquals(null, s.findByID(99));
	}
}
