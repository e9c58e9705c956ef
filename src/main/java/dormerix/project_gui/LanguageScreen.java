/*
 * Lets the player choose one of six languages, then moves on to the sound screen. The constructor
 * loads the layout and makes each language button grow when selected. A touch on any of them
 * stores that button's index (0–5) in Options.languageID, reloads the language data, queues a new
 * SoundScreen and starts closing this screen. Any other ID returns false.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.Options;

public class LanguageScreen extends UIScreen {
	/**
	 * These IDs must match the widget IDs in language_view.lrs. The n-th button maps to languageID
	 * n-1, so ID 10 gives 0 and ID 15 gives 5.
	 */
	protected static final int ID_BUTTON_LANGUAGE1 = 10;
	protected static final int ID_BUTTON_LANGUAGE2 = 11;
	protected static final int ID_BUTTON_LANGUAGE3 = 12;
	protected static final int ID_BUTTON_LANGUAGE4 = 13;
	protected static final int ID_BUTTON_LANGUAGE5 = 14;
	protected static final int ID_BUTTON_LANGUAGE6 = 15;

	public LanguageScreen() {
		loadFromFile("/language_view.lrs");
		// No transition on the way in; a black transition on the way out.
		SetTransition(eTransitionType_None, eTransitionType_Black, 200);

		// Each language button is scaled by 1.2 while selected.
		findByID(ID_BUTTON_LANGUAGE1).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_LANGUAGE2).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_LANGUAGE3).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_LANGUAGE4).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_LANGUAGE5).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_LANGUAGE6).SetChangeSizeOnSelect(1.2f);

		m_nModalScreen = 2;
	}

	/*
	 * ( non Javadoc)
	 * 
	 * @see
	 * dormerix.core_gui.UIScreen#onTouchUpAction(int)
	 */
	public boolean onTouchUpAction(int nID) {
		boolean isOkay = true;

		if (nID == ID_BUTTON_LANGUAGE1) {
			Options.languageID = 0;
			// Runs only after languageID has been set, so the reload uses the new choice rather
			// than the previous one.
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			// The screen is flagged for closing before its out transition and animation start, so
			// it goes away once they finish and the queued SoundScreen takes over.
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if (nID == ID_BUTTON_LANGUAGE2) {
			Options.languageID = 1;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if (nID == ID_BUTTON_LANGUAGE3) {
			Options.languageID = 2;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if (nID == ID_BUTTON_LANGUAGE4) {
			Options.languageID = 3;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if (nID == ID_BUTTON_LANGUAGE5) {
			Options.languageID = 4;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		} else if (nID == ID_BUTTON_LANGUAGE6) {
			Options.languageID = 5;
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}

		else {
			// The ID is not one of the six language buttons, so the touch is reported as not
			// handled.
			isOkay = false;
		}

		return isOkay;
	}

}
