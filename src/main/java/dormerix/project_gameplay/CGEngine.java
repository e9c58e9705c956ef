package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIControl;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.SelectGameModeScreen;
import dormerix.project_gui.SetPlayersNumScreen;
import dormerix.system.Options;

/**
 * The game as the activity sees it: loading a race, stepping and drawing it, and the control
 * keys (DPAD flags set by the activity, HUD buttons held on the touch screen).
 */
public class CGEngine {
	public static boolean IsLeftPressed = false;
	public static boolean IsRightPressed = false;
	public static boolean IsUpPressed = false;
	public static boolean IsDownPressed = false;

	public static boolean m_bPause = false;
	public static boolean m_bGameActive = false;

	private static final int HUD_LEFT = 120;
	private static final int HUD_RIGHT = 121;

	public void startLoading(String name) {
		EngineObjectsCache.initializeMenuResources();
		String player = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PLAYER");
		EditChampionshipsUserName.playerNick = player;
		// hot seat: the next player's run; the first one starts new results
		if (SelectGameMode.selectedGameMode == 3) {
			if (++SetPlayersNumScreen.currentPlayer == 0)
				Engine.championshipsResults.removeAllElements();
			EditChampionshipsUserName.playerNick = player + " " + (SetPlayersNumScreen.currentPlayer + 1);
		}
		Engine.RandomWeather();
		new Engine().Init();
	}

	public void stepLoading(String name) {
	}

	public void endLoading(String name) {
		if (SelectGameModeScreen.selectedMode == 1)
			Engine.m_Engine.LoadTutorial(SelectTrack.selectedTrack);
		else
			Engine.m_Engine.Load(SelectGameMode.selectedGameMode == 1 ? Career.raceID : SelectTrack.selectedTrack);
		Engine.m_Engine.StartGame();
		m_bPause = false;
		m_bGameActive = true;
		clearTouchKeyStates();
		UIScreen.SetNextScreen(new HudScreen());
	}

	public void Step(int ms) {
		if (m_bGameActive && !m_bPause) {
			Engine.m_Engine.m_nDeltaTime = ms;
			Engine.m_Engine.Step();
		}
	}

	public void Draw() {
		if (m_bGameActive)
			Engine.m_Engine.Draw();
	}

	/**
	 * Whether the HUD's control nID is held. The HUD shown is the current screen (after a resume
	 * HudScreen.getInstance() is another HUD, queued behind it).
	 */
	private static boolean isHudPressed(int nID) {
		UIScreen hud = UIScreen.GetCurrentScreen();
		UIControl control = hud instanceof HudScreen ? hud.findByID(nID) : null;
		return control != null && control.isPressed();
	}

	public static boolean isLeftPressed() {
		return IsLeftPressed || isHudPressed(HUD_LEFT);
	}

	public static boolean isRightPressed() {
		return IsRightPressed || isHudPressed(HUD_RIGHT);
	}

	public static boolean isUpPressed() {
		return IsUpPressed;
	}

	/** The HUD's brake buttons (122, 123) set IsDownPressed as the DPAD does. */
	public static boolean isDownPressed() {
		return IsDownPressed;
	}

	/** Releases the brake held on the touch screen. */
	public static void clearTouchKeyStates() {
		IsDownPressed = false;
	}
}
