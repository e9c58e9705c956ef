package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

/**
 * Picks the game mode. Labels 202 and 204 sit on buttons 77 (single race) and 7 (championship);
 * ContinueOrNewCareerScreen reuses the layout.
 */
public class SelectGameModeScreen extends UIScreen
{
	/**
	 * 0: the normal way through level and track select; 1: tutorial, straight to loading.
	 */
	public static int	selectedMode		= 0;

	private final int	SINGLE_RACE_BUTTON	= 77;
	private final int	CHAMPIONSHIP_BUTTON	= 7;
	private final int	MULTIPLAYER_BUTTON	= 8;
	private final int	TIME_ATTACK_BUTTON	= 5;
	private final int	TUTORIAL_BUTTON		= 6;
	private final int	BACK_BUTTON			= 100;

	private final int	SINGLE_RACE_TEXT	= 202;
	private final int	CHAMPIONSHIP_TEXT	= 204;

	public SelectGameModeScreen()
	{
		loadFromFile("/mode_select_view.lrs");

		setLabel(SINGLE_RACE_TEXT, "ID_SINGLE_RACE");
		setLabel(CHAMPIONSHIP_TEXT, "ID_CHAMPIONSHIP");

		m_nModalScreen = 2;

		SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}

	private void setLabel(int id, String key)
	{
		((UIStaticText) findByID(id)).SetFontID(0);
		((UIStaticText) findByID(id)).setAlignment(3);
		((UIStaticText) findByID(id)).setFontSize(35);
		((UIStaticText) findByID(id)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, key));
	}

	public void onBack()
	{
		open(new MainMenuScreen());
	}

	private void open(UIScreen next)
	{
		SetNextScreen(next);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		switch (nID)
		{
		case SINGLE_RACE_BUTTON:
			SelectGameMode.selectedGameMode = 2;
			selectedMode = 0;
			open(new SelectVehicleScreen());
			break;

		case CHAMPIONSHIP_BUTTON:
			SelectGameMode.selectedGameMode = 1;
			// not the tutorial: LoadingScreen loads the career race
			selectedMode = 0;
			open(new ContinueOrNewCareerScreen());
			break;

		case MULTIPLAYER_BUTTON:
			open(new SetPlayersNumScreen());
			break;

		case TIME_ATTACK_BUTTON:
			SelectGameMode.selectedGameMode = 4;
			selectedMode = 0;
			open(new SelectVehicleScreen());
			break;

		case TUTORIAL_BUTTON:
			// the tutorial always runs on the first track; LoadingScreen shows level 1's picture
			SelectGameMode.selectedGameMode = 2;
			selectedMode = 1;
			SelectTrack.selectedTrack = 0;
			LevelSelectScreen.selectedLevel = 1;
			open(new SelectVehicleScreen());
			break;

		case BACK_BUTTON:
			onBack();
			break;

		default:
			return false;
		}

		return true;
	}
}
