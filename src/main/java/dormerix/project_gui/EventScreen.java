/*
 * Shows the championship's event choice and starts an open event. The constructor loads the layout
 * and hides the lock of every event that isOpen reports open. Back leads to
 * ContinueOrNewCareerScreen. An open event's button resets the race counter and standings when
 * needed, records the event and its level, and opens ChampionshipScreen. RankingScreen reads
 * numRaces and selectedEvent to know when an event ends.
 */
package dormerix.project_gui;

import android.util.SparseArray;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

import java.util.Arrays;

/**
 * The championship's three events, one per environment: buttons 10..12, lock images 20..22.
 * Event i opens once event i-1 is won.
 */
public class EventScreen extends UIScreen
{
	/**
	 * Maps each event to its four track IDs, covering tracks 0..11 in order.
	 */
	public static SparseArray<int[]>	eventRaces		= new SparseArray<int[]>();
	public static int[]					numRaces		= { 4, 4, 4 };
	public static int					selectedEvent	= 0;

	static {
		eventRaces.put(0, new int[] { 0, 1, 2, 3 });
		eventRaces.put(1, new int[] { 4, 5, 6, 7 });
		eventRaces.put(2, new int[] { 8, 9, 10, 11 });
	}

	private final int	EVENT_BUTTON	= 10;
	private final int	LOCK_IMAGE		= 20;
	private final int	HEADER_TEXT		= 200;
	private final int	BACK_BUTTON		= 100;

	public EventScreen()
	{
		loadFromFile("/event_view.lrs");

		((UIStaticText) findByID(HEADER_TEXT)).setAlignment(3);
		((UIStaticText) findByID(HEADER_TEXT)).setFontSize(35);
		((UIStaticText) findByID(HEADER_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_CAREER_SCREEN_HEADER"));

		for (int i = 0; i < 3; i++)
		{
			findByID(EVENT_BUTTON + i).SetChangeSizeOnSelect(1.2f);
			findByID(LOCK_IMAGE + i).setVisible(!isOpen(i));
		}

		m_nModalScreen = 2;

		SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}

	private static boolean isOpen(int event)
	{
		// Event 0 is always open; event 2, for example, opens when avalaibleEvents[1] is set.
		return event == 0 || Career.avalaibleEvents[event - 1];
	}

	public void onBack()
	{
		SetNextScreen(new ContinueOrNewCareerScreen());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if (nID == BACK_BUTTON)
		{
			onBack();
			return true;
		}
		// Buttons 10..12 become events 0..2; ID 15 gives 5 and is left unhandled by returning
		// false.
		int e = nID - EVENT_BUTTON;
		if (e < 0 || e > 2)
			return false;

		if (isOpen(e))
		{
			// another event starts from its first race; an event's first race starts fresh standings
			if (e != selectedEvent)
				ChampionshipScreen.nextEventRace = 0;
			// Standings are cleared both for a newly picked event and when the same event is back
			// at its first race.
			if (ChampionshipScreen.nextEventRace == 0)
				Arrays.fill(RankingScreen.careerResults, 0);

			selectedEvent = e;
			// Levels count from 1, so event 0 becomes level 1.
			LevelSelectScreen.selectedLevel = e + 1;
			SetNextScreen(new ChampionshipScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		// A touch on a locked event is still consumed but does nothing.
		return true;
	}
}
