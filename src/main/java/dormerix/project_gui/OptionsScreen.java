/*
 * Settings screen for sound, input method, credits and game reset, returning to whichever screen
 * opened it. The sound and input choices live in static fields, and each touch writes them to
 * Options. onUpdate swaps the icons of the sound and input buttons on every update so they match
 * those fields. The credits and reset captions are translated once, at construction.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

import java.util.ArrayList;

public class OptionsScreen extends UIScreen {
	UIScreen ref;

	
	/**
	 * Four icon textures are created each time an OptionsScreen is constructed.
	 */
	private final CGTexture accIcon = TextureManager.CreateTexture("/menu/accel.png");
	private final CGTexture touchIcon = TextureManager.CreateTexture("/menu/no_accel.png");
	private final CGTexture soundOnIcon = TextureManager.CreateTexture("/menu/b_sound_on.png");
	private final CGTexture soundOffIcon = TextureManager.CreateTexture("/menu/b_sound_off.png");
	
	private final int BUTTON_BACK = 100;

	private final int CREDITS_BUTTON = 6;
	private final int RESET_GAME_BUTTON = 7;
	private final int SOUND_BUTTON = 8;
	private final int ACC_TOUCH_BUTTON = 10;
	private final int CREDITS_TEXT = 200;
	private final int RESET_GAME_TEXT = 203;
	

	private UIButton accTouchButton;
	private UIButton soundTouchButton;

	/**
	 * Static, and copied from Options.MusicOnOff in every constructor, so the icon starts in line
	 * with the stored music setting.
	 */
	private static boolean isSoundOnOff = false;
	
	/**
	 * Starts true and is not read back from Options.inputDevice in the constructor, so it keeps
	 * its value across instances.
	 */
	public static boolean isTouchMethod = true;

	/**
	 * Filled only while empty, so the names are translated in the language that was current when
	 * the first OptionsScreen was built.
	 */
	private static ArrayList<String> languages = new ArrayList<String>();

	public OptionsScreen() {

		loadFromFile("/options_view.lrs");

		isSoundOnOff = Options.MusicOnOff;

		if(languages.size() == 0) {
			languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_ENGLISH"));
			languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_FRENCH"));
			languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_GERMAN"));
			languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_ITALIAN"));
			languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_PORTUGUESE"));
			languages.add(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_SPANISH"));
		}

		findByID(CREDITS_BUTTON).SetChangeSizeOnSelect(1.2f);
		findByID(RESET_GAME_BUTTON).SetChangeSizeOnSelect(1.2f);
			
		((UIStaticText) findByID(CREDITS_TEXT)).SetFontID(0);
		((UIStaticText) findByID(CREDITS_TEXT)).setAlignment(3);
		((UIStaticText) findByID(CREDITS_TEXT)).setFontSize(35f);
		((UIStaticText) findByID(CREDITS_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CREDITS"));
		
		((UIStaticText) findByID(RESET_GAME_TEXT)).SetFontID(0);
		((UIStaticText) findByID(RESET_GAME_TEXT)).setAlignment(3);
		((UIStaticText) findByID(RESET_GAME_TEXT)).setFontSize(35f);
		((UIStaticText) findByID(RESET_GAME_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS_RESET"));
		
		// Kept as fields so onUpdate can change their textures without looking them up again.
		accTouchButton = (UIButton) findByID(ACC_TOUCH_BUTTON);
		soundTouchButton = (UIButton) findByID(SOUND_BUTTON);

		m_nModalScreen = 2;

		SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}

	public void drawBackground() {
		super.drawBackground();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dormerix.core_gui.UIScreen#onBack()
	 */
	public void onBack() {
		// Goes back to the parent of the current screen, for example MainMenuScreen or
		// PauseScreen, whichever set itself as parent.
		SetNextScreen(GetCurrentScreen().getParent());

		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	/*
	 * ( non Javadoc)
	 * 
	 * @see
	 * dormerix.core_gui.UIScreen#onTouchUpAction(int)
	 */
	public boolean onTouchUpAction(int nID) {
		boolean isOkay = true;

		if (nID == BUTTON_BACK) {
			onBack();
		}
		else if (nID == SOUND_BUTTON) {
			CGSoundSystemEnums.initialize();

			// Flips the flag: false becomes true and true becomes false.
			isSoundOnOff = !isSoundOnOff ? true : false;

			Options.MusicOnOff = isSoundOnOff;
			// One toggle drives both music and sound effects.
			Options.SoundOnOff = isSoundOnOff;

			// Turning sound on starts the menu music; turning it off stops every sound and the
			// music.
			if (Options.MusicOnOff) {
				ApplicationData.PlayMusicMenu();
			} else {
				CGSoundSystem.StopAll();
				CGSoundSystem.StopMusic();
			}
		}
		else if (nID == ACC_TOUCH_BUTTON) {
			isTouchMethod = !isTouchMethod ? true : false;
			// true selects TOUCH_DEVICE and false selects ACC_DEVICE.
			Options.inputDevice = isTouchMethod? Options.TOUCH_DEVICE : Options.ACC_DEVICE;
		}
		else if (nID == CREDITS_BUTTON) {
			SetNextScreen(new CreditsScreen());
			GetNextScreen().setParent(this);
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else {
			if (nID == RESET_GAME_BUTTON) {
				// The reset screen gets this screen as its parent.
				SetNextScreen(new ResetAppDataScreen());
				GetNextScreen().setParent(this);
				
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
			isOkay = false;
		}

		return isOkay;
	}

	public void onUpdate(int deltaTimeInMs) {
		super.onUpdate(deltaTimeInMs);

		// Touch input shows the no_accel icon and accelerometer input shows the accel icon; each
		// update reapplies both icons.
		accTouchButton.changeNormalTextures(isTouchMethod ? touchIcon : accIcon);
		
		soundTouchButton.changeNormalTextures(isSoundOnOff ? soundOnIcon : soundOffIcon);
	}
}
