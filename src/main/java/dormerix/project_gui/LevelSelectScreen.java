/*
 * Shows three environment buttons with translated captions and starts track selection for the one
 * that is touched. A choice stores a 1-based level number in the static selectedLevel. It also
 * stores the matching zero-based index in Career.raceID and SelectTrack.selectedTrack, then opens
 * SelectTrackScreen with this screen as its parent. LoadingScreen later reads selectedLevel to
 * pick its background image. The back button and onBack return to SelectGameModeScreen.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

public class LevelSelectScreen extends UIScreen {

	/**
	 * The button IDs are not in list order: Australia is 10, Monaco 11 and California 12. The
	 * level numbers follow that same order, giving levels 1, 2 and 3.
	 */
	private final int CALIFORNIA_BUTTON = 12;
	private final int MONACO_BUTTON = 11;
	private final int AUSTRALIA_BUTTON = 10;

	private final int BACK_BUTTON = 100;

	private final int AUSTRALIA_STATIC_TEXT = 110;
	private final int MONACO_STATIC_TEXT = 111;
	private final int CALIFORNIA_STATIC_TEXT = 112;
	
	/**
	 * Holds -1 until a level is picked. LoadingScreen builds "/menu/image_" + selectedLevel +
	 * ".png", so this must be set before that screen is created.
	 */
	public static int selectedLevel = -1;

	public LevelSelectScreen() {
		System.gc();
		loadFromFile("/level_select_view.lrs");
		
		((UIStaticText) findByID(AUSTRALIA_STATIC_TEXT)).SetFontID(0);
		((UIStaticText) findByID(AUSTRALIA_STATIC_TEXT)).setAlignment(3);
		((UIStaticText) findByID(AUSTRALIA_STATIC_TEXT)).setFontSize(35f);
		((UIStaticText) findByID(AUSTRALIA_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_1"));

		((UIStaticText) findByID(MONACO_STATIC_TEXT)).SetFontID(0);
		((UIStaticText) findByID(MONACO_STATIC_TEXT)).setAlignment(3);
		((UIStaticText) findByID(MONACO_STATIC_TEXT)).setFontSize(35f);
		((UIStaticText) findByID(MONACO_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_2"));
		
		((UIStaticText) findByID(CALIFORNIA_STATIC_TEXT)).SetFontID(0);
		((UIStaticText) findByID(CALIFORNIA_STATIC_TEXT)).setAlignment(3);
		((UIStaticText) findByID(CALIFORNIA_STATIC_TEXT)).setFontSize(35f);
		((UIStaticText) findByID(CALIFORNIA_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENV_3"));
		
		// Only the buttons grow on selection. The captions above them are set up in code with font
		// 0, alignment 3 and size 35, and their text comes from the ID_ENV_1..3 translations for
		// the current language.
		findByID(AUSTRALIA_BUTTON).SetChangeSizeOnSelect(1.2f);
		findByID(MONACO_BUTTON).SetChangeSizeOnSelect(1.2f);
		findByID(CALIFORNIA_BUTTON).SetChangeSizeOnSelect(1.2f);

		m_nModalScreen = 2;

		SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}

	/**
	 * Delegates to the base drawing unchanged.
	 */
	@Override
	public void drawBackground() {
		super.drawBackground();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dormerix.core_gui.UIScreen#onBack()
	 */
	public void onBack() {
		// Goes to a fresh SelectGameModeScreen rather than to a stored parent.
		SetNextScreen(new SelectGameModeScreen());

		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}
	
	/*
	 * ( non Javadoc)
	 * 
	 * @see dormerix.core_gui.UIScreen#onTouchUpAction(int)
	 */
	public boolean onTouchUpAction(int nID) {
		boolean isOkay = true;
		
		// Logs every touched ID, whether or not it is handled.
		Log.i("", "LSS ID = " + nID);
		if(nID == AUSTRALIA_BUTTON){
			selectedLevel = 1;
			// Subtracting one turns the level into a zero-based track index: Australia is level 1,
			// which gives index 0.
			SetNextScreen(new SelectTrackScreen(selectedLevel - 1));
			// Making this screen the parent lets the track screen navigate back here.
			GetNextScreen().setParent(this);
			
			Career.raceID = 0;
			SelectTrack.selectedTrack = 0;
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else
		if(nID == CALIFORNIA_BUTTON){
			// California is level 3 and index 2, even though its button has the highest ID, 12.
			selectedLevel = 3;
			SetNextScreen(new SelectTrackScreen(selectedLevel - 1));
			GetNextScreen().setParent(this);
			
			Career.raceID = 2;
			SelectTrack.selectedTrack = 2;
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else
		if(nID == MONACO_BUTTON){
			// Monaco is level 2, so the track screen, raceID and selectedTrack all get index 1.
			selectedLevel = 2;
			SetNextScreen(new SelectTrackScreen(selectedLevel - 1));
			GetNextScreen().setParent(this);
			
			Career.raceID = 1;
			SelectTrack.selectedTrack = 1;
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if (nID == BACK_BUTTON) {
			// The on-screen back button shares the onBack path.
			onBack();
		} else {
			isOkay = false;
		}

		return isOkay;
	}

}
