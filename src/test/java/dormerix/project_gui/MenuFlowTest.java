/*
 * Robolectric tests of menu navigation, plus the step helpers that CareerFlowTest reuses. path
 * taps an id and waits for the screen type paired with it. queues checks only the screen a tap
 * queues, so a LoadingScreen never gets to run. fromModes resets to a fresh SelectGameModeScreen,
 * so each sub-flow in a test starts from the same place whatever the step before it left behind.
 */
package dormerix.project_gui;

import static dormerix.GameDriver.*;
import static org.junit.Assert.*;

import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuFlowTest {

	/** Taps each id and waits for the screen of the type after it. */
	public static void path(Object... steps) {
		// Steps alternate an Integer id and a UIScreen class. An odd count throws
		// ArrayIndexOutOfBoundsException, and each wait allows 2000 ms.
		for (int i = 0; i < steps.length; i += 2) {
			tap((Integer) steps[i]);
			waitFor((Class<? extends UIScreen>) steps[i + 1], 2000);
		}
	}

	/** Taps id, which queues a screen of the type (a loading screen is not run). */
	static void queues(int id, Class<?> type) {
		tap(id);
		// isInstance is false for null, so a tap that queues nothing fails here.
		assertTrue(type.isInstance(UIScreen.GetNextScreen()));
	}

	static void fromModes(Object... steps) {
		// Drops any screen queued by an earlier step, such as the LoadingScreen left by queues,
		// before the modes screen is made current.
		UIScreen.SetNextScreen(null);
		UIScreen.SetCurrentScreen(new SelectGameModeScreen());
		tick(300);
		path(steps);
	}

	@Test
	public void exitAsksFirst() {
		startToMenu(false);
		assertFalse(Options.SoundOnOff || Options.MusicOnOff);
		UIScreen menu = current();
		// Both the back key and tap 100 open the abort dialog; NO must return to the same
		// MainMenuScreen object, and YES finishes the activity.
		back();
		waitFor(AbortApplicationScreen.class, 1000);
		tap(NO);
		assertSame(menu, waitFor(MainMenuScreen.class, 1000));
		tap(100);
		waitFor(AbortApplicationScreen.class, 1000);
		tap(YES);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void eachModeLeadsWhereItShould() {
		startToMenu(false);
		// Each entry sets its own selectedGameMode: 77 gives 2, 5 gives 4, and 8 (through
		// SetPlayersNumScreen) gives 3.
		fromModes(77, SelectVehicleScreen.class, 9, LevelSelectScreen.class, 10, SelectTrackScreen.class);
		queues(10, LoadingScreen.class);
		assertEquals(2, SelectGameMode.selectedGameMode);
		fromModes(5, SelectVehicleScreen.class, 9, LevelSelectScreen.class, 10, SelectTrackScreen.class);
		queues(10, LoadingScreen.class);
		assertEquals(4, SelectGameMode.selectedGameMode);
		fromModes(8, SetPlayersNumScreen.class, 305, LevelSelectScreen.class, 10, SelectTrackScreen.class);
		queues(10, LoadingScreen.class);
		assertEquals(3, SelectGameMode.selectedGameMode);
		// Track 5 is preset so the test can show that entry 6 resets it to 0 and sets level 1.
		SelectTrack.selectedTrack = 5;
		fromModes(6, SelectVehicleScreen.class);
		queues(9, LoadingScreen.class);
		assertEquals(1, SelectGameModeScreen.selectedMode);
		assertEquals(0, SelectTrack.selectedTrack);
		assertEquals(1, LevelSelectScreen.selectedLevel);
		fromModes(7, ContinueOrNewCareerScreen.class);
		assertEquals(1, SelectGameMode.selectedGameMode);
		assertEquals(0, SelectGameModeScreen.selectedMode);
		fromModes(100, MainMenuScreen.class);
	}

	@Test
	public void lockedTrackCannotBePicked() {
		startToMenu(false);
		// Only track 5 is unlocked here. Tap 10 queues nothing, while tap 11 queues loading with
		// track 5 selected.
		Career.isTrackAvailable[5] = true;
		fromModes(77, SelectVehicleScreen.class, 9, LevelSelectScreen.class, 11, SelectTrackScreen.class);
		assertTrue(current().findByID(120).visible);
		assertFalse(current().findByID(121).visible);
		tap(10);
		assertNull(UIScreen.GetNextScreen());
		queues(11, LoadingScreen.class);
		assertEquals(5, SelectTrack.selectedTrack);
	}

	@Test
	public void resetAsksAndClearsForGood() {
		startToMenu(false);
		// Saves an unlocked kart and completes achievement 3, so the reset has stored data to
		// clear.
		Career.isKartAvailable[2] = true;
		Career.writeToStore();
		CGAchievements.onEventWon();
		path(101, OptionsScreen.class, 7, ResetAppDataScreen.class, NO, OptionsScreen.class);
		assertTrue(Career.isKartAvailable[2]);
		assertTrue(CGAchievements.isAchievementCompleted(3));
		path(7, ResetAppDataScreen.class, YES, OptionsScreen.class);
		// The in-memory flag is set again before reloading, which shows the store itself was
		// cleared and not just memory.
		Career.isKartAvailable[2] = true;
		Career.readFromStore();
		CGAchievements.readFromStore();
		assertFalse(Career.isKartAvailable[2]);
		assertFalse(CGAchievements.isAchievementCompleted(3));
	}
}
