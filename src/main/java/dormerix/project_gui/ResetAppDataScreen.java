package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

/**
 * Opened from the options: Yes resets the career and the achievements and saves them; both
 * answers return to the options (the parent).
 */
public class ResetAppDataScreen extends YesNoScreen
{
	public ResetAppDataScreen()
	{
		super();
		setMessage(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESET_QUESTION"));
	}

	@Override
	protected void onNoAction()
	{
		close(getParent());
	}

	@Override
	protected void onYesAction()
	{
		Career.reset();
		Career.writeToStore();
		CGAchievements.reset();
		CGAchievements.writeToStore();
		// the next event picked starts from its first race with fresh standings
		ChampionshipScreen.nextEventRace = 0;
		close(getParent());
	}
}
