package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Engine;
import dormerix.system.Options;

/**
 * Opened from the pause screen over the paused race: Yes ends the race and goes to the main menu,
 * No returns to the pause screen (the parent).
 */
public class AbortGameScreen extends YesNoScreen
{
	public AbortGameScreen()
	{
		super();
		setMessage(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ABORT_RACE_QUESTION"));

		m_nModalScreen = 1;
	}

	@Override
	protected void onNoAction()
	{
		close(getParent());
	}

	@Override
	protected void onYesAction()
	{
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		Engine.m_Engine.CleanTrack();
		Engine.m_Engine.Destroy();
		close(new MainMenuScreen());
	}
}
