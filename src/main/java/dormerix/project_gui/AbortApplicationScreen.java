package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.system.Options;

/**
 * Opened by the main menu's back: Yes finishes the activity, No returns to the menu (the parent).
 */
public class AbortApplicationScreen extends YesNoScreen
{
	public AbortApplicationScreen()
	{
		super();
		setMessage(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_EXIT_QUESTION"));
	}

	@Override
	protected void onNoAction()
	{
		close(getParent());
	}

	@Override
	protected void onYesAction()
	{
		ApplicationData.activity.finish();
	}
}
