/*
 * Reuses HelpScreen's layout and styling but replaces its text with the two credits strings
 * joined, and back returns to parentScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

public class CreditsScreen extends HelpScreen
{
	private final int	HELP_TEXT	= 200;

	public CreditsScreen()
	{
		((UIStaticText) findByID( HELP_TEXT )).setText( ApplicationData.lp.getTranslatedString(
				Options.languageID,
				"ID_CREDITS_ANDRO" ) + ApplicationData.lp.getTranslatedString( Options.languageID, "ID_CREDITS_TEXT" ) );
	}

	@Override
	public void onBack()
	{
		// This goes to the field parentScreen, whereas HelpScreen goes to the current screen's
		// parent.
		SetNextScreen( parentScreen );
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
}
