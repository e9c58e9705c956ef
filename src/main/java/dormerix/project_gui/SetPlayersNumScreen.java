/*
 * Lets the player choose how many take part, from 2 to 4, and then starts a session with fixed
 * settings. The arrows cycle currentMenuElement over 0..2, and updateState turns that index into
 * the public static selectedNumPlayers and the number on screen. The act button sets game mode 3
 * and opens level select with this screen as its parent. Back returns to game mode selection.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;
import dormerix.system.Options;

public class SetPlayersNumScreen extends UIScreen
{
	/**
	 * Holds -1 until updateState first runs, then a value from 2 to 4.
	 */
	public static int	selectedNumPlayers = -1;
	public static int currentPlayer = 0;
	
	private UIStaticText selectText;
	
	protected int			currentMenuElement = 0;
	
	private	final int CAPTION_TEXT =			200;
	
	private final int ACT_TEXT =			203;
	private final int BACK_BUTTON = 		100;
	private final int LEFT_ARROW =			10;
	private final int RIGHT_ARROW =			9;
	private final int ACT_BUTTON =			305;
	private final int	MAX_PLAYERS =		3;
	private	UIStaticText captionText;

	private UIStaticText actText;

	
	public SetPlayersNumScreen()
	{
		loadFromFile("/set_players_view.lrs");
		
		// currentPlayer is reset to -1 each time this screen is built.
		currentPlayer = -1;
		
		captionText = (UIStaticText) findByID(CAPTION_TEXT);		
		captionText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SEL_NUM_PLAYERS"));
		
		actText = (UIStaticText) findByID(ACT_TEXT);
		actText.setAlignment(3);
		// currentMenuElement starts at 0, so the screen opens showing 2 and selectedNumPlayers is
		// 2.
		updateState();
		
		findByID(RIGHT_ARROW).SetChangeSizeOnSelect(1.2f);
		findByID(LEFT_ARROW).SetChangeSizeOnSelect(1.2f);
		findByID(BACK_BUTTON).SetChangeSizeOnSelect(1.2f);
		
		m_nModalScreen = 2;
		
		SetTransition(eTransitionType_None, eTransitionType_None, 200);
	}
	
	@Override
	public void onBack() 
	{
		UIScreen.SetNextScreen(new SelectGameModeScreen());
		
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
		else if (nID == RIGHT_ARROW)
		{
			onRightArrow();
			return true;
		}
		else if (nID == LEFT_ARROW)
		{
			onLeftArrow();
			return true;
		}
		else if (nID == ACT_BUTTON)
		{
			onActAction();
			return true;
		}
		else
			return super.onTouchUpAction(nID);
	}
	
	protected void onLeftArrow()
	{
		// Wraps downward; for example, stepping left from 0 gives 2, which means 4 players.
		currentMenuElement--;
		
		if(currentMenuElement < 0)
			currentMenuElement = MAX_PLAYERS - 1;
		
		updateState();
	}
	
	protected void onRightArrow()
	{
		currentMenuElement++;
		
		if(currentMenuElement > MAX_PLAYERS - 1)
			currentMenuElement = 0;
		
		updateState();
	}
	
	protected void onActAction()
	{
		
		// Fixes the mode fields and the kart index before the level select screen is created.
		SelectGameMode.selectedGameMode = 3;
		SelectGameModeScreen.selectedMode = 0;
		Career.currentKart = 0;
		UIScreen.SetNextScreen(new LevelSelectScreen());
		UIScreen.GetNextScreen().setParent(this);
		
		readyForClose = true;

		StartTransitionOut();
		StartAnimationOut();
	}
	
	protected void updateState()
	{
		// The index maps to a player count by adding 2: 0→2, 1→3, 2→4.
		selectedNumPlayers = currentMenuElement + 2;
		
		actText.setText(ApplicationData.defaultFont.encodeDynamicString(Integer.toString(currentMenuElement + 2)));
	}
}
