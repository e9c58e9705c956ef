/*
 * Shows the translated help text in a clipped, interactive static text from help_view.lrs with
 * widget 4 hidden; back returns to the current screen's parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

public class HelpScreen extends UIScreen {
	private final int BACK_BUTTON = 100;
	private final int HELP_TEXT = 200;
	
	public HelpScreen() {

		loadFromFile("/help_view.lrs");
		findByID(4).setVisible(false);		
		
		((UIStaticText)findByID(HELP_TEXT)).SetFontID( 0 );
		((UIStaticText)findByID(HELP_TEXT)).setAlignment( 3 );
		((UIStaticText)findByID(HELP_TEXT)).setFontSize(35);
		((UIStaticText)findByID(HELP_TEXT)).setText( ApplicationData.lp.getTranslatedString( Options.languageID, "HELP_ANDROID" ) );		
		((UIStaticText)findByID(HELP_TEXT)).SetClipping( true );
		((UIStaticText)findByID(HELP_TEXT)).SetInteractive( true );
		
		
		SetTransition(eTransitionType_Black, eTransitionType_None, 200);			
	}
	
	/**
	 * Drawing and updates just defer to UIScreen.
	 */
	@Override
	public void drawBackground() {
		super.drawBackground();
	}

	@Override
	public void onBack() {
		// Returns to whatever screen is recorded as the parent of the current one, so the screen
		// that opens this one must set it.
		SetNextScreen(GetCurrentScreen().getParent());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
		return;	
	}
	
	@Override
	public boolean onTouchUpAction(int nID) {
		// Only the back button is handled; other IDs return false.
		switch( nID )
		{
			case BACK_BUTTON:
			{
				onBack();				
				break;	
			}
			default:
				return false;
		}
		
		return true;
	}
	
	
	@Override
	public void onUpdate(int deltaTimeInMs) {
		super.onUpdate(deltaTimeInMs);
	}
}
