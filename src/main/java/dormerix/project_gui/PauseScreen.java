/*
 * In-game pause overlay drawn over the game. Building it sets CGEngine.m_bPause. Resume, back and
 * restart go straight to a fresh HudScreen without an out transition, then rebuild the kart shadow
 * mesh and clear the pause flag. Options, help and main menu open child screens with this overlay
 * as parent.
 */
package dormerix.project_gui;

import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.Kart;

public class PauseScreen  extends UIScreen {
private final int RESUME_BUTTON = 6;
private final int RESTART_BUTTON = 7;
private final int OPTIONS_BUTTON = 8;
private final int HELP_BUTTON = 9;
private final int MAIN_MENU_BUTTON = 10;

	public PauseScreen() {
		
		loadFromFile("/pause_view.lrs");
		
		// Draws the parent screen underneath, so the game stays visible behind the menu.
		bDrawParent = true;
		
		CGEngine.m_bPause = true;
		
		m_nModalScreen = 1;

		SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}

	public void onBack() {
		comebackToGame();
	}
	
	private void comebackToGame() {
		// A HudScreen is made current at once; a second, separate HudScreen is then queued as the
		// next screen.
		SetNextScreen(new HudScreen());
		UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
		SetNextScreen(new HudScreen());
		readyForClose = true;
		// The shadow mesh is rebuilt before the pause flag is cleared.
		Kart.initializeShadowMesh();
		CGEngine.m_bPause = false;
	}
	
	private void restartLevel() {
		// The level restarts first, so the game is already on the restarted level when the HUD
		// comes back.
		Engine.m_Engine.RestartLevel();
		comebackToGame();
	}
	
	public boolean onTouchUpAction(int nID) {
		boolean isOkay = true;
		
		if (nID == RESUME_BUTTON) {
			comebackToGame();
		}
		else if (nID == RESTART_BUTTON) {
			restartLevel();
		}
		else if (nID == OPTIONS_BUTTON) {
			// Options returns here through getParent when its back action runs.
			SetNextScreen(new OptionsScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if (nID == HELP_BUTTON) {
			SetNextScreen(new HelpScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if (nID == MAIN_MENU_BUTTON) {
			// Leaving for the main menu goes through the AbortGameScreen confirmation first.
			SetNextScreen(new AbortGameScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else {
			isOkay = false;
		}
		
		return isOkay;
	}

}
