package dormerix.project_gameplay;

import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.project_gui.HudScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelRaceTest {
	static Engine start(int mode, int track) {
		ApplicationData.context = RuntimeEnvironment.getApplication();
		SelectGameMode.selectedGameMode = mode;
		EngineObjectsCache.isInitialized = false;
		EngineObjectsCache.initializeMenuResources();
		new HudScreen();
		Engine e = new Engine();
		e.Init();
		Engine.RandomWeather();
		e.Load(track);
		e.StartGame();
		Engine.stopAndGo = true;
		LightsSemaphore.isStarted = true;
		CameraManager.setActiveCamera(1);
		return e;
	}

	@Test
	public void probeTA() {
		Engine e = start(4, 0);
		HumanKart p = (HumanKart) Engine.getLocalPlayer();
		float t = 0, maxSpeed = 0; int last = p.timeLeft;
		while (t < 60 && p.numFinishedLaps < 1) {
			Road road = Engine.gl.road;
			int np = (road.getNearestNaviPoint(p.position[0], p.position[2]) + 4) % Road.naviPoints.size();
			float[] q = road.getNavigationPoint(np).position;
			double want = Math.toDegrees(Math.atan2(p.position[2] - q[2], p.position[0] - q[0]));
			double diff = ((want - p.rotation) % 360 + 540) % 360 - 180;
			CGEngine.IsLeftPressed = diff < -2;
			CGEngine.IsRightPressed = diff > 2;
			e.update(0.05f);
			t += 0.05f;
			if (p.timeLeft > last) System.out.println("TIMED +" + (p.timeLeft - last) + " at " + t);
			last = p.timeLeft;
			maxSpeed = Math.max(maxSpeed, -p.speed);
		}
		System.out.println("TA t=" + t + " laps " + p.numFinishedLaps + " timeLeft " + p.timeLeft + " maxSpeed " + maxSpeed);
	}

	//@Test
	public void probe() {
		for (int track = 0; track < 12; track++) {
			Engine e = start(2, track);
			Kart p = Engine.getLocalPlayer();
			HumanKart.debugVMaxSlowDown = 1;
			float t = 0;
			int bounces = 0;
			while (t < 200 && !(p.numFinishedLaps >= 3 && ((Kart) Engine.players.elementAt(5)).numFinishedLaps >= 3)) {
				// steer towards a navigation point ahead
				Road road = Engine.gl.road;
				int np = (road.getNearestNaviPoint(p.position[0], p.position[2]) + 4) % Road.naviPoints.size();
				float[] q = road.getNavigationPoint(np).position;
				double want = Math.toDegrees(Math.atan2(p.position[2] - q[2], p.position[0] - q[0]));
				double diff = ((want - p.rotation) % 360 + 540) % 360 - 180;
				CGEngine.IsLeftPressed = diff < -2;
				CGEngine.IsRightPressed = diff > 2;
				float before = p.speed;
				e.update(0.05f);
				t += 0.05f;
			}
			StringBuilder sb = new StringBuilder("track " + track + " t=" + t + " np=" + Road.naviPoints.size());
			for (Object o : Engine.players) {
				Kart k = (Kart) o;
				sb.append(" | " + (k instanceof HumanKart ? "H" : "B") + k.numFinishedLaps + " tr" + k.currentTrackID + " tt" + k.totalTime + " best" + k.bestLapTime);
			}
			System.out.println(sb);
			e.CleanTrack();
		}
	}
}
