package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.system.Options;

/**
 * Asked once after the language: Yes turns sound and music on, No off.
 */
public class SoundScreen extends YesNoScreen
{
	public SoundScreen()
	{
		super();
		setMessage(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SOUND_QUESTION"));
	}

	@Override
	protected void onNoAction()
	{
		Options.SoundOnOff = false;
		Options.MusicOnOff = false;
		close(new SplashScreen());
	}

	@Override
	protected void onYesAction()
	{
		Options.SoundOnOff = true;
		Options.MusicOnOff = true;
		close(new SplashScreen());
	}
}
