/*
 * Checks which achievements CGAchievements' race-end and event-won hooks complete, by building a
 * finished race by hand. It also checks that career and achievement progress written to the store
 * survive a restart until the options reset clears them. Each test starts from reset achievements
 * and career. done lists the completed indices among six achievements as one string of digits.
 */
package dormerix.project_gameplay;

import static dormerix.GameDriver.*;
import static dormerix.project_gui.MenuFlowTest.path;
import static dormerix.project_gameplay.CGAchievements.*;
import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.project_gui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
	@Before
	public void cleanSlate() {
		// Menu resources are loaded before karts are built. Achievements and career are reset
		// because they are held in static state that would carry over between tests.
		ApplicationData.context = RuntimeEnvironment.getApplication();
		EngineObjectsCache.initializeMenuResources();
		reset();
		Career.reset();
	}

	/** A finished race of the player and a bot, in finishing order. */
	static HumanKart race(int mode, boolean playerWins) {
		// Players are added in finishing order and the engine's own kart is the player, so index 0
		// is the winner.
		UserData.currentGameMode = mode;
		HumanKart player = new HumanKart();
		Engine.kart = player;
		Engine.players = new SortVector(null);
		Engine.players.addElement(playerWins ? player : new Bot());
		Engine.players.addElement(playerWins ? new Bot() : player);
		return player;
	}

	static String done() {
		String s = "";
		for (int i = 0; i < 6; i++)
			s += isAchievementCompleted(i) ? i : "";
		return s;
	}

	@Test
	public void raceEndCountsFinishWinAndNoDamage() {
		// A lost race in mode 2 with front damage completes only 0. A clean win then adds 1 and 2.
		race(2, false).getBolidDamageSystem().getFrontPart().addDamage();
		onRaceEnd();
		assertEquals("0", done());
		race(2, true);
		onRaceEnd();
		assertEquals("012", done());
	}

	@Test
	public void aTimeAttackCountsOnlyInTime() {
		// In mode 1 with no time left nothing counts, not even the finish. With time left, a win
		// also completes 4.
		race(1, true).timeLeft = 0;
		onRaceEnd();
		assertEquals("", done());
		race(1, true).timeLeft = 5000;
		onRaceEnd();
		assertEquals("0124", done());
	}

	@Test
	public void eventWinAndAllKarts() {
		Career.isKartAvailable[2] = true;
		// An event win completes 3. Achievement 5 comes only once karts 2 and 3 are both
		// available, besides the two a reset leaves.
		onEventWon();
		assertEquals("3", done());
		Career.isKartAvailable[3] = true;
		onEventWon();
		assertEquals("35", done());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void careerAndAchievementsSurviveARestartUntilOptionsReset() {
		race(2, false);
		onRaceEnd();
		Career.isCareerBegined = true;
		Career.isKartAvailable[2] = true;
		Career.avalaibleEvents[0] = true;
		Career.writeToStore();
		reset();
		Career.reset();
		startToMenu(false);
		path(104, AchievementsScreen.class);
		// Reading a pixel of the drawn screen needs native graphics mode, which this test sets.
		assertEquals("the unlocked picture", 0xFFE0B000, screenshot().getPixel(400, 188));
		path(300, MainMenuScreen.class, 102, SelectGameModeScreen.class, 7, ContinueOrNewCareerScreen.class);
		assertTrue(current().findByID(7).visible);
		path(7, EventScreen.class);
		assertFalse("event 2 open", current().findByID(21).visible);
		assertTrue(Career.isKartAvailable[2]);
		path(100, ContinueOrNewCareerScreen.class, 100, SelectGameModeScreen.class, 100, MainMenuScreen.class,
				101, OptionsScreen.class, 7, ResetAppDataScreen.class, YES, OptionsScreen.class);
		// Reading back after the reset screen shows that the stored data itself was cleared, not
		// only the values in memory.
		readFromStore();
		Career.readFromStore();
		assertEquals("", done());
		assertFalse(Career.isKartAvailable[2] || Career.avalaibleEvents[0] || Career.isCareerBegined);
	}
}
