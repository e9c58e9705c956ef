package dormerix.project_gameplay;

import dormerix.core_gui.UIScreen;
import dormerix.project_gui.CareerRaceResults;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.RankingScreen;
import dormerix.project_gui.SetPlayersNumScreen;

/**
 * A race: the start lights 3-2-1-go a second each, the race, and its end after the player's last
 * lap or when the time attack's time runs out.
 */
public class StartCompetitionGameState implements IGameState {
	/** Seconds the last frame (or the time attack's end message) stays before the next screen. */
	private static final float END_DELAY = 2;

	float time = 0;
	/** Seconds since the race ended, -1 while it runs. */
	float endTime = -1;

	public StartCompetitionGameState(int trackID) {
	}

	public void OnEnter() {
		LightsSemaphore.isStarted = false;
		LightsSemaphore.setLight(1);
		CameraManager.setActiveCamera(2);
		ReplayKart.frames.removeAllElements();
	}

	public void OnLeave() {
		LightsSemaphore.setLight(0);
	}

	public void OnUpdate(float deltaTime) {
		time += deltaTime;
		if (!LightsSemaphore.isStarted) {
			LightsSemaphore.setLight(1 + (int) time);
			if (time >= 3) {
				Engine.stopAndGo = true;
				LightsSemaphore.isStarted = true;
				CameraManager.setActiveCamera(1);
			}
			return;
		}
		if (time >= 4)
			LightsSemaphore.setLight(0);

		if (endTime >= 0) {
			if (endTime < END_DELAY && (endTime += deltaTime) >= END_DELAY)
				showNextScreen();
			return;
		}
		HumanKart player = (HumanKart) Engine.getLocalPlayer();
		if (player.numFinishedLaps >= Engine.maxNumLaps) {
			Engine.m_Engine.quickUpdate(deltaTime);
			endRace();
		} else if (UserData.currentGameMode == 1 && player.timeLeft <= 0) {
			Engine.m_Engine.quickUpdateCrash(deltaTime);
			endRace();
		}
	}

	private void endRace() {
		endTime = 0;
		Engine.stopAndGo = false;
		CGAchievements.onRaceEnd();
		if (UserData.currentGameMode == 4)
			Engine.championshipsResults.addElement(Engine.getLocalPlayer());
	}

	/**
	 * Results of the race; in hot seat the next player's run, or after the last the ranking.
	 */
	private void showNextScreen() {
		CGEngine.m_bGameActive = false;
		UIScreen next;
		if (UserData.currentGameMode != 4)
			next = new CareerRaceResults();
		else if (SetPlayersNumScreen.currentPlayer + 1 < SetPlayersNumScreen.selectedNumPlayers)
			next = new LoadingScreen();
		else
			next = new RankingScreen();
		UIScreen.SetNextScreen(next);
		UIScreen hud = UIScreen.GetCurrentScreen();
		hud.readyForClose = true;
		hud.StartTransitionOut();
	}

	public void OnDraw() throws Exception {
		LightsSemaphore.draw();
		if (Engine.levelMap != null)
			Engine.levelMap.draw();
		Engine.m_Engine.draw2D();
		if (Engine.isItRaining(Engine.weatherState)) {
			Engine.rainSystem.SetMode(CGRainSystem.MODE_RAIN);
			Engine.rainSystem.Step(Engine.m_Engine.m_nDeltaTime / 1000f);
			Engine.rainSystem.Render();
		}
	}
}
