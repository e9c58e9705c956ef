package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

/**
 * Reuses the mode select layout. Static text 202 labels New Career and 204 labels Continue.
 */
public class ContinueOrNewCareerScreen extends UIScreen
{
	private final int	CONTINUE_CAREER_BUTTON	= 7;
	private final int	NEW_CAREER_BUTTON		= 77;

	private final int	BUTTON_BACK				= 100;

	private final int	ID_STATIC_NEW_CAREER	= 202;
	private final int	ID_STATIC_CONTINUE		= 204;

	public ContinueOrNewCareerScreen()
	{
		
		// Buttons 8, 5 and 6 from the shared layout are hidden. Continue and its label appear only
		// once ChampionshipScreen has set Career.isCareerBegined.
		loadFromFile( "/mode_select_view.lrs" );

		((UIStaticText) findByID( ID_STATIC_NEW_CAREER )).SetFontID( 0 );
		((UIStaticText) findByID( ID_STATIC_NEW_CAREER )).setAlignment( 3 );
		((UIStaticText) findByID( ID_STATIC_NEW_CAREER )).setFontSize( 35 );
		((UIStaticText) findByID( ID_STATIC_NEW_CAREER )).setText( ApplicationData.lp.getTranslatedString(
				Options.languageID,
				"ID_NEW_CAREER_HEADER" ) );

		((UIStaticText) findByID( ID_STATIC_CONTINUE )).SetFontID( 0 );
		((UIStaticText) findByID( ID_STATIC_CONTINUE )).setAlignment( 3 );
		((UIStaticText) findByID( ID_STATIC_CONTINUE )).setFontSize( 35 );
		((UIStaticText) findByID( ID_STATIC_CONTINUE )).setText( ApplicationData.lp.getTranslatedString(
				Options.languageID,
				"ID_CONTINUE" ) );

		findByID( 8 ).setVisible( false );
		findByID( 5 ).setVisible( false );	
		findByID( 6 ).setVisible( false );
		findByID( CONTINUE_CAREER_BUTTON ).setVisible( Career.isCareerBegined );	
		findByID( ID_STATIC_CONTINUE ).setVisible( Career.isCareerBegined );	

		// how many modal screens is now?
		m_nModalScreen = 2;

		SetTransition( eTransitionType_Black, eTransitionType_None, 200 );
	}

	public void onBack()
	{
		SetNextScreen( new SelectGameModeScreen() );
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction( int nID )
	{
		if( nID == BUTTON_BACK )
		{
			onBack();
		}
		else if( nID == NEW_CAREER_BUTTON )
		{
			// A new career starts at the event's first race. Otherwise the next ChampionshipScreen
			// would resume at the old index. Over a begun career NewCareerAskScreen's Yes does it.
			if( !Career.isCareerBegined ) ChampionshipScreen.nextEventRace=0;
			SetNextScreen( Career.isCareerBegined ? new NewCareerAskScreen() : new SelectVehicleScreen() );
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if( nID == CONTINUE_CAREER_BUTTON )
		{
			SetNextScreen( new EventScreen() );
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else
		{
			// Unknown ids are reported as unhandled.
			return false;
		}
		
		return true;
	}
}
