/*
 * Main menu that sends the player to game-mode selection, help, options or achievements, or to an
 * exit confirmation. Most buttons play a click sound and open their screen with this menu as
 * parent, so those screens can return here. The language index seen at construction is kept, and
 * each update compares it with Options.languageID, calling updateTexts when the two differ.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class MainMenuScreen extends UIScreen {
	/**
	 * EXIT and BACK share the value 100, so both names refer to the same widget; the two size
	 * calls in the constructor act on one button.
	 */
	protected static final int ID_BUTTON_EXIT = 100;
	protected static final int ID_BUTTON_BACK = 100;

	protected static final int ID_BUTTON_OPTIONS = 101;
	protected static final int ID_BUTTON_PLAY = 102;

	protected static final int ID_BUTTON_HELP = 103;
	protected static final int ID_ACHIEVMENTS = 104;
	
	/**
	 * Holds the language index that was current at construction, or at the last updateTexts call.
	 */
	private int initLangID = 0;
	
	public MainMenuScreen() {
		loadFromFile("/main_menu_view.lrs");
		ApplicationData.setMainMenuMode();
		
		// Language data is reloaded every time a main menu is built.
		ApplicationData.loadLanguages();
		
		initLangID = Options.languageID;
		
		findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_OPTIONS).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_HELP).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		
		m_nModalScreen = 2;

		SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}

	public void drawBackground() {
		// no background drawn here
	}

	/*
	 * ( non Javadoc)
	 * 
	 * @see dormerix.core_gui.UIScreen#onTouchUpAction(int)
	 */
	public boolean onTouchUpAction(int nID) {
		boolean isOkay = true;
		
		// Logs every touched ID.
		Log.i("IDX", "ID = " + nID);

		if (nID == ID_BUTTON_PLAY) {
			// Unlike the other buttons, Play gives no click sound and sets no parent.
			SetNextScreen(new SelectGameModeScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else
		if (nID == ID_BUTTON_BACK) {
			CGSoundSystem.Play(CGSoundSystemEnums.SOUND_CLICK,false);
			
			onBack();
		}
		else
		if(nID == ID_BUTTON_HELP) {
			CGSoundSystem.Play(CGSoundSystemEnums.SOUND_CLICK,false);
			
			SetNextScreen(new HelpScreen());
			// With this menu as parent, the help screen can come back to it.
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else
		if (nID == ID_BUTTON_OPTIONS) {
			CGSoundSystem.Play(CGSoundSystemEnums.SOUND_CLICK,false);
			
			SetNextScreen(new OptionsScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else
		if (nID == ID_ACHIEVMENTS) {
			CGSoundSystem.Play(CGSoundSystemEnums.SOUND_CLICK,false);

			// Achievements opens the same way as help and options: click sound, this menu as
			// parent, then close.
			SetNextScreen(new AchievementsScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else
		if (nID == ID_BUTTON_EXIT) {
			CGSoundSystem.Play(CGSoundSystemEnums.SOUND_CLICK,false);
			
			onBack();
		}
		else{
			isOkay = false;
		}

		return isOkay;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dormerix.core_gui.UIScreen#onExternalMethod(int)
	 */
	public void onExternalMethod(int nCommand) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dormerix.core_gui.UIScreen#onBack()
	 */
	public void onBack() {
			// Application must ask question to user: abort or do nothing
			SetNextScreen(new AbortApplicationScreen());
			// The confirmation screen gets this menu as parent. Only the out animation is started
			// here, with no out transition.
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartAnimationOut();		
	}

	public void updateTexts() {
		// Only records the current language, so the check in onUpdate stops firing until the
		// language changes again.
		initLangID = Options.languageID;
	}
	
	/* (non-Javadoc)
	 * @see dormerix.core_gui.UIScreen#onUpdate(int)
	 */
	@Override
	public void onUpdate(int deltaTimeInMs) {
		// The base update runs first, then the language check.
		super.onUpdate(deltaTimeInMs);
		
		if(initLangID != Options.languageID) updateTexts();
	}

}
