/*
 * Loads a race in stages spread over successive update calls while showing a level picture and a
 * translated loading caption. The constructor picks the background texture from
 * LevelSelectScreen.selectedLevel and puts it on the layout's image widget. onUpdate counts its
 * calls: on tick 2 it starts loading, on tick 4 it takes four loading steps, and on tick 6 it ends
 * loading and closes. Touch and back input are ignored.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

public class LoadingScreen extends UIScreen {
	/**
	 * Counts onUpdate calls, not elapsed time.
	 */
	int nTicker = 0;
	private CGTexture levelBG = null;
	private final int IMG_ID = 5;
	private UIImage bg;
	
	public LoadingScreen() {
		// Logs the track as a 1-based number: selectedTrack 0 is logged as "Level = 1".
		Log.i("",""+("Level = " + (SelectTrack.selectedTrack + 1)));
		
		// For example, selectedLevel 2 gives "/menu/image_2.png".
		levelBG = TextureManager.CreateTexture("/menu/image_" + LevelSelectScreen.selectedLevel + ".png");
		
		loadFromFile("/loadinglevel_viewold.lrs");
		ApplicationData.setMainMenuMode();
		
		bg = (UIImage )findByID(IMG_ID);
		// Replaces the texture of the layout image whose ID is 5 with the chosen level picture.
		bg.setTexture(levelBG);
		
		m_nModalScreen = 2;
	}

	public void drawBackground() {
		// not call to super!
	}

	public void drawForeground() {
		super.drawForeground();

		ApplicationData.getFontByID(0).SetSize(40f);
		String str = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LOADING");

		// The caption is drawn with font 0 at x 400, raised by twice the default font's height
		// from y 480, using alignment 3.
		ApplicationData.getFontByID(0).RenderString(str, 400.0f, 480.0f - 2.0f
				* ApplicationData.defaultFont.GetHeight(), 3);
	}

	/*
	 * ( non Javadoc)
	 * 
	 * @see dormerix.core_gui.UIScreen#onTouchUpAction(int)
	 */
	public boolean onTouchUpAction(int nID) {
		// No touch is handled while loading.
		return false;
	}

	public void onBack() {
		// not support
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dormerix.core_gui.UIScreen#onUpdate(int)
	 */
	public void onUpdate(int deltaTimeInMs) {
		lifeTime += deltaTimeInMs;

		nTicker++;
		
		// Once the screen is closing, no further loading stages run.
		if(readyForClose == false) {
			// Ticks 1, 3 and 5, and every tick after 6, do nothing, so each loading stage falls on
			// a separate update.
			if(nTicker == 2) {
				ApplicationData.getGame().startLoading("level.lrs");
			}
			else
			if(nTicker == 4) {
				// Four steps are taken in a single update.
				ApplicationData.getGame().stepLoading("level.lrs");
				ApplicationData.getGame().stepLoading("level.lrs");
				ApplicationData.getGame().stepLoading("level.lrs");
				ApplicationData.getGame().stepLoading("level.lrs");
			}
			else
			if(nTicker == 6){
				ApplicationData.getGame().endLoading("level.lrs");
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
				setParent(null); // LoadingScreen nie bedzie wstecz - w menu > gra
			}
		}	
	}
}
