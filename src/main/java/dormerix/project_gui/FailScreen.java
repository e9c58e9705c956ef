/*
 * Shows the translated failure message after a lost race. Both Back and Next lead to EventScreen,
 * and other IDs go to UIScreen's handler.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

public class FailScreen extends UIScreen {
	
	protected final int MSG_TEXT = 201;
	protected final int BACK_BUTTON = 100;
	protected final int NEXT_BUTTON = 101;
	
	
	protected UIStaticText msgText;
	
	public FailScreen() {

		loadFromFile("/fail_view.lrs");
		
		msgText = (UIStaticText) findByID(MSG_TEXT);
		msgText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "FAIL_TXT"));
		msgText.setAlignment(3);

		// how many modal screens is now?
		m_nModalScreen = 2;
		
		SetTransition(eTransitionType_None, eTransitionType_None, 200);			
	}


	@Override
	public void onBack() {
		SetNextScreen(new EventScreen());
		// Back makes this screen the new screen's parent, whereas onNextButton sets the parent on
		// the current screen.
		GetNextScreen().setParent(this);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
		return;	
	}
	
	
	@Override
	public boolean onTouchUpAction(int nID) {
		
	if (nID == BACK_BUTTON) {
		onBack();
	}
	else if (nID == NEXT_BUTTON)
	{
		onNextButton();
	}
	else
		return super.onTouchUpAction(nID);

	return true;
}


	/**
	 * A subclass may override this to change where Next leads.
	 */
	protected void onNextButton() {
		SetNextScreen(new EventScreen());
		GetCurrentScreen().setParent(this);

		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
}
