/*
 * Fills the ranking layout after a race with one row per entry in Engine.players, showing the
 * player's nick and the points for that row's position. Init also writes results back. It lowers
 * the stored best time for the track when a human kart beats it. In career mode it also records
 * each driver's race points, adds them to the ranking totals and pays the local player by
 * position. The back button always opens a new RankingScreen.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.HumanKart;
import dormerix.project_gameplay.Kart;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

public class CareerRaceResults extends UIScreen
{
    private final int NAME_TEXT = 200;
    private final int POINTS_TEXT = 207;

    private final int BACK_BUTTON = 100;
 
    /**
     * Distance in IDs from a row's name text to its points text.
     */
    private final int OFFSET = 7;

    /**
     * Index into the best-time table: the race ID in game mode 1, otherwise the selected track.
     */
    int selectedTrack;

    public CareerRaceResults()
    {
        loadFromFile("/ranking_view.lrs");
        
        m_nModalScreen = 2;
        selectedTrack = SelectTrack.selectedTrack;

        if (SelectGameMode.selectedGameMode == 1)
        {
            selectedTrack = Career.raceID;
        }
        
        ((UIStaticText) findByID(NAME_TEXT)).SetFontID(0);
        ((UIStaticText) findByID(NAME_TEXT)).setAlignment(3);
        ((UIStaticText) findByID(NAME_TEXT)).setFontSize(35);
        ((UIStaticText) findByID(NAME_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));

        ((UIStaticText) findByID(POINTS_TEXT)).SetFontID(0);
        ((UIStaticText) findByID(POINTS_TEXT)).setAlignment(3);
        ((UIStaticText) findByID(POINTS_TEXT)).setFontSize(35);
        ((UIStaticText) findByID(POINTS_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_POINTS"));

        // Init changes the stored career data, so each construction of this screen adds the race's
        // points and money again.
        Init();
        
        SetTransition(eTransitionType_None, eTransitionType_None, 200);
    }
    
    /**
     * Uses each player's index i in Engine.players as its position. Row i gets name ID 201 + i and
     * points ID 208 + i, so i = 2 uses IDs 203 and 210 and receives positionPoints[2].
     */
    private void Init()
    {
        Kart player;

        // Store the best times
        for (int i = 0; i < Engine.players.size(); i++)
        {
            player = (Kart) Engine.players.elementAt(i);

            if (player instanceof HumanKart)
            {
                // Only a strictly lower total time replaces the best; an equal time leaves it
                // unchanged.
                if (player.totalTime < Career.trackBestTimes[selectedTrack])
                {
                    Career.trackBestTimes[selectedTrack] = player.totalTime;
                }
            }

            ((UIStaticText) findByID(NAME_TEXT + i + 1)).SetFontID(0);
            ((UIStaticText) findByID(NAME_TEXT + i + 1)).setAlignment(3);
            ((UIStaticText) findByID(NAME_TEXT + i + 1)).setFontSize(35);
            Log.i("", "RSSP Name = " +  ApplicationData.defaultFont.encodeDynamicString(player.getNick()));
            ((UIStaticText) findByID(NAME_TEXT + i + 1)).setText(player.getNick());
            
            ((UIStaticText) findByID(NAME_TEXT + i + 1 + OFFSET)).SetFontID(0);
            ((UIStaticText) findByID(NAME_TEXT + i + 1 + OFFSET)).setAlignment(3);
            ((UIStaticText) findByID(NAME_TEXT + i + 1 + OFFSET)).setFontSize(35);
            
            int nPoints = Career.positionPoints[i];
            String str = ApplicationData.defaultFont.encodeDynamicString("" + nPoints);
            ((UIStaticText) findByID(NAME_TEXT + i + 1 + OFFSET)).setText(str);

            if (SelectGameMode.selectedGameMode == 1)
			{
				// Scores are keyed by driver ID rather than by row, so the ranking tables follow
				// each driver.
				Career.racesScore[Career.raceID][player.getDriverID()] = Career.positionPoints[i];
				
				RankingScreen.careerResults[player.getDriverID()] += Career.positionPoints[i];
	            
				if (player == Engine.getLocalPlayer())
	            {
						// Only the local player earns money, and it is added to both the points
						// and the running total.
						Career.points += Career.positionToMoney[i];
	            		Career.totalPoints += Career.positionToMoney[i];
	            }
			}
        }
    }

    public void onBack()
    {
        UIScreen.SetNextScreen( new RankingScreen());
        
        readyForClose = true;
        StartTransitionOut();
        StartAnimationOut();
    }

    public boolean onTouchUpAction(int nID)
    {
        boolean bResult = true;

        switch (nID)
        {
            case BACK_BUTTON:
            {
                onBack();

                break;
            }

            default:
            {
                bResult = false;
            }
        }

        return bResult;
    }
}
