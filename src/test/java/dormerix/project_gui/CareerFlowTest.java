/*
 * Robolectric tests that drive the career and hot-seat flows through GameDriver taps, ticks and
 * waits. They assert which screen follows each tap and the static state left in Career,
 * ChampionshipScreen and RankingScreen. Each test starts with startToMenu and moves between
 * screens with MenuFlowTest.path. Because that state is static, tests also write it directly to
 * build a situation, such as a half-run career. raceEnds skips real racing by filling
 * Engine.players itself and then opening CareerRaceResults.
 */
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

	/**
	 * Reads the text of the element with this id on the current screen; the cast throws
	 * ClassCastException if that element is not a UIStaticText.
	 */
	static String text(int id) {
		return ((UIStaticText) current().findByID(id)).getText();
	}

	/** Stands in for a race's end: karts "D<id>" in finishing order (D0 the player's), then its results. */
	static void raceEnds(int... driverIDs) {
		new Engine();
		Engine.players = new SortVector(new CompareKarts(3, 1));
		// Karts are added in the order given, which is the finishing order; the kart with id 0
		// also becomes Engine.kart.
		for (int id : driverIDs) {
			Bot k = new Bot();
			k.setDriverID(id);
			k.setNick("D" + id);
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
		// At the start of a career this tap queues no screen, as the next line asserts.
		tap(11);
		assertNull(UIScreen.GetNextScreen());
		path(10, ChampionshipScreen.class);
		assertEquals(0, Career.raceID);
		assertTrue(text(205).endsWith("1/4"));
		// Once event 0 counts as won, this tap opens a championship at raceID 4, right after event
		// 0's four races (shown as x/4), with selectedLevel 2.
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
		// Fakes a career already under way, so that 77 asks before starting over instead of going
		// straight to vehicle choice.
		Career.isCareerBegined = true;
		Career.isKartAvailable[2] = Career.isKartAvailable[3] = true;
		EventScreen.selectedEvent = 0;
		ChampionshipScreen.nextEventRace = 2;
		RankingScreen.careerResults[0] = 18;
		path(102, SelectGameModeScreen.class, 7, ContinueOrNewCareerScreen.class, 77, NewCareerAskScreen.class,
				NO, ContinueOrNewCareerScreen.class);
		assertTrue(current().getParent() instanceof NewCareerAskScreen);
		assertTrue(Career.isKartAvailable[3]);
		// Continuing keeps the stored progress: nextEventRace 2, counted from zero, shows as
		// "3/4".
		path(7, EventScreen.class, 10, ChampionshipScreen.class);
		assertTrue(text(205).endsWith("3/4"));
		assertEquals(18, RankingScreen.careerResults[0]);
		path(100, EventScreen.class, 100, ContinueOrNewCareerScreen.class);
		// Answering YES starts afresh and locks karts 2 and 3 again.
		path(77, NewCareerAskScreen.class, YES, SelectVehicleScreen.class);
		assertTrue(current().getParent() instanceof NewCareerAskScreen);
		assertFalse(Career.isKartAvailable[2] || Career.isKartAvailable[3]);
	}

	@Test
	public void championshipRunsTheEventThenJudgesIt() {
		startToMenu(false);
		path(102, SelectGameModeScreen.class, 7, ContinueOrNewCareerScreen.class, 77, SelectVehicleScreen.class,
				9, EventScreen.class, 10, ChampionshipScreen.class, 6, RankingScreen.class, 100, ChampionshipScreen.class);
		// Opening the ranking and going back does not advance the event.
		assertEquals(0, ChampionshipScreen.nextEventRace);

		// a real race, its player's last lap done just after the lights
		path(7, HudScreen.class);
		tick(3300);
		Engine.getLocalPlayer().numFinishedLaps = (byte) Engine.maxNumLaps;
		waitFor(CareerRaceResults.class, 4000);
		path(100, RankingScreen.class);
		assertEquals(EditChampionshipsUserName.playerNick, text(201));
		assertEquals("10", text(208));
		path(100, ChampionshipScreen.class);
		// Leaving the ranking advances raceID, stops the game and drops the player list.
		assertEquals(1, Career.raceID);
		assertFalse(CGEngine.m_bGameActive);
		assertNull(Engine.players);

		// second here, the player still leads on points
		raceEnds(2, 0, 1);
		assertEquals("D0", text(201));
		// 18 is the 10 shown after the first win plus what second place adds here.
		assertEquals("18", text(208));
		path(100, ChampionshipScreen.class);

		// Wins races 2 and 3; after the fourth race the event ends on SuccesScreen, marks event 0
		// won and resets the race counter and the points.
		for (int race = 2; race < 4; race++) {
			raceEnds(0, 1, 2);
			tap(100);
			tick(300);
		}
		assertTrue(current() instanceof SuccesScreen);
		assertTrue(Career.avalaibleEvents[0]);
		assertTrue(CGAchievements.isAchievementCompleted(3));
		assertEquals(0, ChampionshipScreen.nextEventRace);
		assertEquals(0, RankingScreen.careerResults[0]);
		path(101, EventScreen.class);
		assertTrue(current().getParent() instanceof SuccesScreen);

		// Sets up the event's last race with careerResults[1] at 100; even a win then leads to
		// FailScreen and clears that entry.
		ChampionshipScreen.nextEventRace = 3;
		RankingScreen.careerResults[1] = 100;
		raceEnds(0, 1);
		path(100, FailScreen.class);
		assertEquals(0, RankingScreen.careerResults[1]);
	}

	@Test
	public void hotSeatRunsEachPlayerThenRanksTheTimes() {
		startToMenu(false);
		path(102, SelectGameModeScreen.class, 8, SetPlayersNumScreen.class);
		tap(9);
		path(305, LevelSelectScreen.class, 10, SelectTrackScreen.class, 10, HudScreen.class);
		// Three runs follow, one per player, each on its own HUD with a single kart.
		for (int run = 0; run < 3; run++) {
			waitFor(HudScreen.class, 3000);
			assertEquals("Player " + (run + 1), Engine.getLocalPlayer().getNick());
			assertEquals(1, Engine.players.size());
			// Each run lasts 1000 ms longer than the one before, so totalTime grows from run to
			// run.
			tick(3300 + 1000 * run);
			Engine.getLocalPlayer().numFinishedLaps = (byte) Engine.maxNumLaps;
			// A LoadingScreen comes between runs, and the ranking after the last one; the cast
			// gives the conditional expression the type waitFor takes.
			waitFor((Class<? extends UIScreen>) (run < 2 ? LoadingScreen.class : RankingScreen.class), 4000);
		}
		assertEquals(3, Engine.championshipsResults.size());
		long previous = 0;
		// Checks that results are in ascending time and that row i shows that kart's nick at 201+i
		// and its formatted time at 208+i.
		for (int i = 0; i < 3; i++) {
			Kart k = (Kart) Engine.championshipsResults.elementAt(i);
			assertTrue(previous <= k.totalTime);
			previous = k.totalTime;
			assertEquals(k.getNick(), text(201 + i));
			assertEquals(Utils.formatTimeAsc(k.totalTime), text(208 + i));
		}
		path(100, SelectGameModeScreen.class);
		assertFalse(CGEngine.m_bGameActive);
	}
}
