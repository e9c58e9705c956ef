package dormerix.project_gui;

import static dormerix.GameDriver.*;
import static dormerix.project_gui.MenuFlowTest.path;
import static org.junit.Assert.*;

import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CareerFlowTest {

	static String text(int id) {
		return ((UIStaticText) current().findByID(id)).getText();
	}

	/** The race's end as the race leaves it: karts "D<id>" in finishing order, D0 the player's. */
	static void raceEnds(int... driverIDs) {
		new Engine();
		Engine.players = new SortVector(new CompareKarts(3, 1));
		for (int id : driverIDs) {
			Bot k = new Bot();
			k.setDriverID(id);
			k.setNick("D" + id);
			k.totalTime = 40000 + 1000 * Engine.players.size();
			Engine.players.addElement(k);
			if (id == 0)
				Engine.kart = k;
		}
		UIScreen.SetCurrentScreen(new CareerRaceResults());
		path(100, RankingScreen.class);
	}

	@Test
	public void eventsOpenOneAfterAnother() {
		startToMenu(false);
		path(102, SelectGameModeScreen.class, 7, ContinueOrNewCareerScreen.class, 77, SelectVehicleScreen.class, 9, EventScreen.class);
		assertFalse(current().findByID(20).visible);
		assertTrue(current().findByID(21).visible);
		assertTrue(current().findByID(22).visible);
		tap(11);
		assertNull(UIScreen.GetNextScreen());
		path(10, ChampionshipScreen.class);
		assertEquals(0, Career.raceID);
		assertTrue(text(205).endsWith("1/4"));
		Career.avalaibleEvents[0] = true;
		path(100, EventScreen.class);
		assertFalse(current().findByID(21).visible);
		assertTrue(current().findByID(22).visible);
		path(11, ChampionshipScreen.class);
		assertEquals(4, Career.raceID);
		assertEquals(2, LevelSelectScreen.selectedLevel);
	}

	@Test
	public void newCareerAsksWhenOneHasBegun() {
		startToMenu(false);
		Career.isCareerBegined = true;
		Career.isKartAvailable[2] = Career.isKartAvailable[3] = true;
		path(102, SelectGameModeScreen.class, 7, ContinueOrNewCareerScreen.class, 77, NewCareerAskScreen.class,
				NO, ContinueOrNewCareerScreen.class);
		assertTrue(Career.isKartAvailable[3]);
		path(77, NewCareerAskScreen.class, YES, SelectVehicleScreen.class);
		assertFalse(Career.isKartAvailable[2] || Career.isKartAvailable[3]);
	}

	@Test
	public void championshipRunsTheEventThenJudgesIt() {
		startToMenu(false);
		path(102, SelectGameModeScreen.class, 7, ContinueOrNewCareerScreen.class, 77, SelectVehicleScreen.class,
				9, EventScreen.class, 10, ChampionshipScreen.class, 6, RankingScreen.class, 100, ChampionshipScreen.class);
		assertEquals(0, ChampionshipScreen.nextEventRace);

		raceEnds(2, 0, 1);
		assertEquals("D2", text(201));
		assertEquals("10", text(208));
		assertEquals("D0", text(202));
		path(100, ChampionshipScreen.class);
		assertEquals(1, Career.raceID);
		assertFalse(CGEngine.m_bGameActive);
		assertNull(Engine.players);

		for (int race = 1; race < 4; race++) {
			raceEnds(0, 1, 2);
			tap(100);
			tick(300);
		}
		assertTrue(current() instanceof SuccesScreen);
		assertTrue(Career.avalaibleEvents[0]);
		assertTrue(CGAchievements.isAchievementCompleted(3));
		assertEquals(0, ChampionshipScreen.nextEventRace);
		assertEquals(0, RankingScreen.careerResults[0]);

		ChampionshipScreen.nextEventRace = 3;
		RankingScreen.careerResults[1] = 100;
		raceEnds(0, 1);
		path(100, FailScreen.class);
		assertEquals(0, RankingScreen.careerResults[1]);
	}

	@Test
	public void hotSeatRanksTheRunsByTime() {
		startToMenu(false);
		SelectGameMode.selectedGameMode = 3;
		new Engine();
		long[] times = { 50000, 42000, 61000 };
		for (int i = 0; i < 3; i++) {
			Bot k = new Bot();
			k.setNick("Player " + (i + 1));
			k.totalTime = times[i];
			Engine.championshipsResults.addElement(k);
		}
		UIScreen.SetCurrentScreen(new RankingScreen());
		assertEquals("Player 2", text(201));
		assertEquals(Utils.formatTimeAsc(42000), text(208));
		assertEquals("Player 3", text(203));
		path(100, SelectGameModeScreen.class);
	}
}
