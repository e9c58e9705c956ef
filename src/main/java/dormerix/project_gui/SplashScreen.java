/*
 * Shows a loading text on a black screen while the game starts up, then hands over to the main
 * menu. Fonts and languages are loaded in the constructor. onUpdate counts update calls: on the
 * 20th call it initialises the game and switches to menu mode. From the 25th call on, once
 * lifeTime reaches 4000, it starts the menu music and opens MainMenuScreen. A touch adds 5000 to
 * lifeTime, which shortens the wait but not the 25-call minimum.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.Options;

public class SplashScreen extends UIScreen {

	protected static final int ID_STATIC_TEXT = 200;
	
	/**
	 * Counts update calls, not milliseconds, so the two steps below are spaced in frames.
	 */
	int nTicker = 0;
	
	public SplashScreen() {
		ApplicationData.loadFonts();

		ApplicationData.loadLanguages();
		
		loadFromFile("/loading_screen_view.lrs");

		st = (UIStaticText) findByID(ID_STATIC_TEXT);
		
		if (st != null) {
			// 3 * 12 gives a font size of 36.
			st.setFontSize(3 * 12);
			st.setAlignment(3);
			st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LOADING"));
		}
		
		m_nModalScreen = 2;
		
		SetTransition(eTransitionType_Black, eTransitionType_Black, 200);
	}
	
	/**
	 * Although declared after the constructor, this initializer runs before the constructor body,
	 * so the value assigned there is kept.
	 */
	UIStaticText st = null;
	
	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		
		++nTicker;
		
		// Once the switch has started, readyForClose blocks the steps below from running again.
		if (!readyForClose) {
			if (nTicker == 20)
			{
				ApplicationData.initGame();
				
				CGEngine.m_bGameActive = false;
				
				ApplicationData.setMainMenuMode();
				
			}
			
			if ((nTicker >= 25) && (lifeTime >= 4000.0f))
			{
				///////////////////
				// launch music
				/////////////////
				if (!CGSoundSystem.IsMusicPlayed())
					ApplicationData.PlayMusicMenu();
				
				// Languages are loaded a second time here, after initGame has run.
				ApplicationData.loadLanguages();
				

				UIScreen.SetNextScreen(new MainMenuScreen());

				readyForClose = true;

				StartTransitionOut();
				StartAnimationOut();
			}
		}
	}
	
	public void paint()
	{
		Graphic2D.SetColor(0x000000);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

		drawControlls();
		
		drawTransition();
	}

	public void onBack()
	{
	}
	
	@Override
	public boolean keyTouchEvent(TouchCommand cmd) {
		// push life time past the splash delay
		lifeTime+=1000.0f * 5.0f;
		
		return true;
	}

	@Override
	public boolean onTouchUpAction(int cmd) {
		// Buttons are ignored; only the raw touch above has an effect.
		return false;
	}
	
}
