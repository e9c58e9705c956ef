package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.Kart;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SortVector;
import dormerix.system.Options;

import java.util.Arrays;

/**
 * Shares /ranking_view.lrs with CareerRaceResults: row i shows its name in text 201+i and its
 * value in 208+i. In a championship it shows the event's standings, best first; otherwise the
 * race's karts (in hot seat the players' runs) with their times, best first.
 */
public class RankingScreen extends UIScreen
{
	/**
	 * The running event's points by driver ID (0..23, team*2+driver); cleared when the event ends.
	 */
	public static int[]			careerResults	= new int[24];

	/**
	 * The nick of each driver ID as the last championship race gave it.
	 */
	public static String[]		nicks			= new String[24];

	private final int			NAME_TEXT		= 200;
	private final int			VALUE_TEXT		= 207;
	private final int			OFFSET			= 7;
	private final int			BACK_BUTTON		= 100;

	/**
	 * Opened from ChampionshipScreen's ranking button: only shows the standings and goes back.
	 */
	private boolean				viewOnly;
	private boolean				playerLeads		= true;

	public RankingScreen()
	{
		loadFromFile("/ranking_view.lrs");

		viewOnly = GetCurrentScreen() instanceof ChampionshipScreen;

		setText(NAME_TEXT, ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));

		if (SelectGameMode.selectedGameMode == 1)
		{
			setText(VALUE_TEXT, ApplicationData.lp.getTranslatedString(Options.languageID, "ID_POINTS"));
			if (!viewOnly)
			{
				for (int i = 0; i < Engine.players.size(); i++)
				{
					Kart k = (Kart) Engine.players.elementAt(i);
					nicks[k.getDriverID()] = k.getNick();
				}
				int me = Engine.getLocalPlayer().getDriverID();
				for (int d = 0; d < careerResults.length; d++)
					if (careerResults[d] > careerResults[me])
						playerLeads = false;
			}
			showStandings();
		}
		else
		{
			setText(VALUE_TEXT, ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_TIME"));
			SortVector results = SelectGameMode.selectedGameMode == 3 ? Engine.championshipsResults : Engine.players;
			results.sort();
			for (int i = 0; i < results.size() && i < OFFSET; i++)
			{
				Kart k = (Kart) results.elementAt(i);
				setRow(i, k.getNick(), Utils.formatTimeAsc(k.totalTime));
			}
		}

		m_nModalScreen = 2;

		SetTransition(eTransitionType_None, eTransitionType_None, 200);
	}

	/**
	 * Drivers with a nick, most points first.
	 */
	private void showStandings()
	{
		boolean[] shown = new boolean[careerResults.length];
		for (int row = 0; row < OFFSET; row++)
		{
			int best = -1;
			for (int d = 0; d < careerResults.length; d++)
				if (nicks[d] != null && !shown[d] && (best < 0 || careerResults[d] > careerResults[best]))
					best = d;
			if (best < 0)
				break;
			shown[best] = true;
			setRow(row, nicks[best], "" + careerResults[best]);
		}
	}

	private void setRow(int row, String name, String value)
	{
		setText(NAME_TEXT + row + 1, name);
		setText(NAME_TEXT + row + 1 + OFFSET, value);
	}

	private void setText(int id, String text)
	{
		((UIStaticText) findByID(id)).SetFontID(0);
		((UIStaticText) findByID(id)).setAlignment(3);
		((UIStaticText) findByID(id)).setFontSize(35);
		((UIStaticText) findByID(id)).setText(ApplicationData.defaultFont.encodeDynamicString(text));
	}

	public void onBack()
	{
		UIScreen next;

		if (viewOnly)
			next = new ChampionshipScreen();
		else
		{
			// the race is over: back to the menus with the game stopped and its track freed
			CGEngine.m_bGameActive = false;
			Engine.m_Engine.CleanTrack();

			if (SelectGameMode.selectedGameMode != 1)
				next = new SelectGameModeScreen();
			else if (++ChampionshipScreen.nextEventRace < EventScreen.numRaces[EventScreen.selectedEvent])
				next = new ChampionshipScreen();
			else
			{
				// the event is over
				ChampionshipScreen.nextEventRace = 0;
				Arrays.fill(careerResults, 0);
				if (playerLeads)
				{
					// after SuccesScreen unlocks the event's kart, so the all-karts check sees it
					next = new SuccesScreen();
					CGAchievements.onEventWon();
				}
				else
					next = new FailScreen();
			}
		}

		SetNextScreen(next);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if (nID != BACK_BUTTON)
			return false;

		onBack();
		return true;
	}
}
