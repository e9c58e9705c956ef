package dormerix.project_gameplay;

import static dormerix.GameDriver.*;
import static dormerix.project_gameplay.CGAchievements.*;
import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.project_gui.OptionsScreen;
import dormerix.project_gui.ResetAppDataScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
	@Before
	public void cleanSlate() {
		ApplicationData.context = RuntimeEnvironment.getApplication();
		reset();
		Career.reset();
	}

	/** A finished race of the player and a bot, in finishing order. */
	static HumanKart race(int mode, boolean playerWins) {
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
		race(2, false).getBolidDamageSystem().getFrontPart().addDamage();
		onRaceEnd();
		assertEquals("0", done());
		race(2, true);
		onRaceEnd();
		assertEquals("012", done());
	}

	@Test
	public void aTimeAttackCountsOnlyInTime() {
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
		onEventWon();
		assertEquals("3", done());
		Career.isKartAvailable[3] = true;
		onEventWon();
		assertEquals("35", done());
	}

	@Test
	public void savedAtStartAndClearedByOptionsReset() {
		onEventWon();
		Career.isKartAvailable[3] = true;
		Career.writeToStore();
		reset();
		Career.reset();
		startToMenu(false);
		assertTrue(isAchievementCompleted(3));
		assertTrue(Career.isKartAvailable[3]);
		tap(101);
		waitFor(OptionsScreen.class, 1000);
		tap(7);
		waitFor(ResetAppDataScreen.class, 1000);
		tap(YES);
		readFromStore();
		Career.readFromStore();
		assertFalse(isAchievementCompleted(3));
		assertFalse(Career.isKartAvailable[3]);
	}
}
