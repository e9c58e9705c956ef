/*
 * Shows the career hub for the current race of the selected event and routes to vehicle choice,
 * the race, the ranking or back to the event list. The constructor marks the career begun, saves
 * it, picks Career.raceID from the event's race array at the static index nextEventRace, and fills
 * the labels from it. The race button later hands the same array entry to
 * SelectTrack.selectedTrack before opening LoadingScreen.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

public class ChampionshipScreen extends UIScreen
{
	/**
	 * Index into the selected event's race array. Being static, it carries over between instances;
	 * the constructor resets it to 0 when it runs past the array, and ContinueOrNewCareerScreen
	 * resets it for a new career.
	 */
	public static int			nextEventRace	= 0;
	
	private final int			SELECT_VEHICLE_TEXT	= 203;
	private final int			TRACK_NAME			= 205;
	private final int			RANKING_TEXT		= 202;
	private final int			PLAY_TEXT			= 201;
	private final int			CAREER_TEXT			= 200;
	private final int			WORLD_TEXT			= 204;
	private final int			TRACK_LENGTH_TEXT	= 206;
	private final int			MONEY_TEXT			= 207;
	private final int			IMG_RACE_ID			= 300;

	private final int			SELECT_VEHICLE_BUTTON = 8;
	private final int			RACE_BUTTON			= 7;
	private final int			RANKING_BUTTON		= 6;
	private final int			BACK_BUTTON			= 100;
	
	public ChampionshipScreen()
	{
		// The flag is set and saved before the layout loads, so ContinueOrNewCareerScreen shows
		// its Continue button from now on, even if the player backs out.
		Career.isCareerBegined = true;
		Career.writeToStore();
		loadFromFile("/champ_screen_2_view.lrs");

		SelectGameMode.selectedGameMode = 1;
		
		try
		{
			// An index past the end wraps to the first race: with 3 races and nextEventRace 3 the
			// lookup throws, the index becomes 0, and entry 0 is used.
			Career.raceID = EventScreen.eventRaces.valueAt( EventScreen.selectedEvent )[nextEventRace];
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			nextEventRace = 0;
			Career.raceID = EventScreen.eventRaces.valueAt( EventScreen.selectedEvent )[nextEventRace];
		}

		((UIStaticText) findByID( PLAY_TEXT )).SetFontID( 0 );
		((UIStaticText) findByID( PLAY_TEXT )).setAlignment( 3 );
		((UIStaticText) findByID( PLAY_TEXT )).setFontSize( 35 );
		((UIStaticText) findByID( PLAY_TEXT )).setText( ApplicationData.lp.getTranslatedString( Options.languageID,
				"ID_PLAY" ) );
		
		((UIStaticText) findByID( SELECT_VEHICLE_TEXT )).SetFontID( 0 );
		((UIStaticText) findByID( SELECT_VEHICLE_TEXT )).setAlignment( 3 );
		((UIStaticText) findByID( SELECT_VEHICLE_TEXT )).setFontSize( 35 );
		((UIStaticText) findByID( SELECT_VEHICLE_TEXT )).setText( ApplicationData.lp.getTranslatedString( Options.languageID,
				"TID_HEADER_SELVEHICLE" ) );
		
		((UIStaticText) findByID( MONEY_TEXT )).SetFontID( 0 );
		((UIStaticText) findByID( MONEY_TEXT )).setAlignment( 3 );
		((UIStaticText) findByID( MONEY_TEXT )).setFontSize( 35 );
		((UIStaticText) findByID( MONEY_TEXT )).setText(ApplicationData.defaultFont.encodeDynamicString(" "));

		((UIStaticText) findByID( RANKING_TEXT )).SetFontID( 0 );
		((UIStaticText) findByID( RANKING_TEXT )).setAlignment( 3 );
		((UIStaticText) findByID( RANKING_TEXT )).setFontSize( 35 );
		((UIStaticText) findByID( RANKING_TEXT )).setText( ApplicationData.lp.getTranslatedString( Options.languageID,
				"ID_CAREER_RANKING" ) );
		
		((UIStaticText) findByID( CAREER_TEXT )).SetFontID( 0 );
		((UIStaticText) findByID( CAREER_TEXT )).setAlignment( 3 );
		((UIStaticText) findByID( CAREER_TEXT )).setFontSize( 35 );
		((UIStaticText) findByID( CAREER_TEXT )).setText( ApplicationData.lp.getTranslatedString( Options.languageID,
				"ID_CAREER_SCREEN_HEADER" ) );
		
		String s = new String();
		
		// Race IDs 0-3 map to ID_ENV_1, 4-7 to ID_ENV_2, and 8 and up to ID_ENV_3; HudScreen draws
		// snow for the same 8-and-up range.
		if(Career.raceID<4)
			s = ApplicationData.lp.getTranslatedString( Options.languageID, "ID_ENV_1" );
		else
			if(Career.raceID<8)
				s = ApplicationData.lp.getTranslatedString( Options.languageID, "ID_ENV_2" );			
			else
				s = ApplicationData.lp.getTranslatedString( Options.languageID, "ID_ENV_3" );			
					
		((UIStaticText) findByID( WORLD_TEXT )).SetFontID( 0 );
		((UIStaticText) findByID( WORLD_TEXT )).setAlignment( 3 );
		((UIStaticText) findByID( WORLD_TEXT )).setFontSize( 35 );
		((UIStaticText) findByID( WORLD_TEXT )).setText( "" );

		((UIStaticText) findByID( TRACK_NAME )).SetFontID( 0 );
		((UIStaticText) findByID( TRACK_NAME )).setAlignment( 3 );
		((UIStaticText) findByID( TRACK_NAME )).setFontSize( 35 );
		((UIStaticText) findByID( TRACK_NAME )).setText( 
				ApplicationData.lp.getTranslatedString( Options.languageID, "TID_RACE" ) +
				ApplicationData.defaultFont.encodeDynamicString((nextEventRace+1)+"/"+EventScreen.numRaces[EventScreen.selectedEvent]
				));
		
		((UIStaticText) findByID( TRACK_LENGTH_TEXT )).SetFontID( 0 );
		((UIStaticText) findByID( TRACK_LENGTH_TEXT )).setAlignment( 3 );
		((UIStaticText) findByID( TRACK_LENGTH_TEXT )).setFontSize( 35 );
		((UIStaticText) findByID( TRACK_LENGTH_TEXT )).setText(
				ApplicationData.lp.getTranslatedString( Options.languageID, "ID_TRACK_LENGTH" ) +
				ApplicationData.defaultFont.encodeDynamicString(SelectTrackScreen.trackLengths[Career.raceID]+"")
		);
		
		// The race label above shows nextEventRace+1 over the event's race count, so index 1 in a
		// 4-race event reads 2/4. The image is optional in the layout; its texture index is the
		// entry that set Career.raceID.
		if( findByID( IMG_RACE_ID )!=null )
			((UIImage) findByID( IMG_RACE_ID )).setTexture(SelectTrackScreen.trIms[EventScreen.eventRaces.valueAt( EventScreen.selectedEvent )[nextEventRace]]);


		// how many modal screens is now?
		m_nModalScreen = 2;

		SetTransition( eTransitionType_None, eTransitionType_None, 200 );
	}

	public void onBack()
	{
		SetNextScreen( new EventScreen() );
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	/**
	 * Only the back case returns true; the vehicle, race and ranking cases start their transition
	 * and then reach return false, as unknown IDs do.
	 */
	public boolean onTouchUpAction( int nID )
	{
		Log.i( "", "CHMP idx = "+nID );
		switch( nID )
		{
		case BACK_BUTTON :
			onBack();
			return true;

		case SELECT_VEHICLE_BUTTON :
			SetNextScreen( new SelectVehicleScreen() );
			GetNextScreen().setParent( this );
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			break;

		case RACE_BUTTON :

			// Uses the same event and index as the constructor, so LoadingScreen gets the track
			// whose length and image this screen displayed.
			SelectTrack.selectedTrack = EventScreen.eventRaces.valueAt( EventScreen.selectedEvent )[nextEventRace];
			SetNextScreen( new LoadingScreen() );
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			break;

		case RANKING_BUTTON :
			SetNextScreen( new RankingScreen() );
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			break;

		default :
			break;
		}

		return false;
	}
}
