package dormerix.project_gameplay;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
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
		CGEngine.IsLeftPressed = CGEngine.IsRightPressed = false;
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

	/** Steers the player towards the navigation point four ahead of the nearest one. */
	static void steer(Kart p) {
		Road road = Engine.gl.road;
		int np = (road.getNearestNaviPoint(p.position[0], p.position[2]) + 4) % Road.naviPoints.size();
		float[] q = road.getNavigationPoint(np).position;
		double diff = (Math.toDegrees(Math.atan2(p.position[2] - q[2], p.position[0] - q[0])) - p.rotation + 540) % 360 - 180;
		CGEngine.IsLeftPressed = diff < -2;
		CGEngine.IsRightPressed = diff > 2;
	}

	@Test
	public void everyTrackLoadsAndBotsFinishWithoutInput() {
		for (int track = 0; track < 12; track++) {
			Engine e = start(2, track);
			assertEquals(6, Engine.players.size());
			for (Track t : Engine.gl.road.tracks)
				assertEquals(16, Math.hypot(t.boundaryLineEnd[0] - t.boundaryLineStart[0], t.boundaryLineEnd[2] - t.boundaryLineStart[2]), 1e-3);
			for (int step = 0; step < 2000 && !((Kart) Engine.players.elementAt(4)).passedFinishLine(); step++)
				e.update(0.1f);
			// finished karts first, by time; each lap counted once, so none is short
			for (int i = 0; i < 5; i++) {
				Kart k = (Kart) Engine.players.elementAt(i);
				assertTrue("track " + track, k instanceof Bot && k.numFinishedLaps == 3 && k.bestLapTime > 15000);
				assertTrue(i == 0 || k.totalTime >= ((Kart) Engine.players.elementAt(i - 1)).totalTime);
			}
			e.CleanTrack();
		}
	}

	@Test
	public void scriptedPlayerFinishesTimeAttackTakingEachPickupOnce() {
		Career.currentKart = 3;
		Graphic2D.canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		Engine e = start(4, 5);
		for (int i = 0; i < 4; i++)
			assertTrue(EngineObjectsCache.kartsCache[i] != null && EngineObjectsCache.wheels.rearWheels[i] != null
					&& EngineObjectsCache.wheels.leftFrontStrightWheel[i] != null && EngineObjectsCache.wheels.rightFrontStrightWheel[i] != null);
		assertNotNull(EngineObjectsCache.wiatrak);
		HumanKart p = (HumanKart) Engine.getLocalPlayer();
		int gains = 0, last = p.timeLeft;
		for (int step = 0; step < 1000 && p.numFinishedLaps < 1; step++) {
			steer(p);
			e.update(0.05f);
			e.draw3D(null);
			if (p.timeLeft > last)
				assertEquals(10000 - 50, p.timeLeft - last, 1);
			gains += p.timeLeft > last ? 1 : 0;
			last = p.timeLeft;
		}
		assertEquals(1, p.numFinishedLaps);
		assertTrue(p.timeLeft > 0 && p.bestLapTime > 15000);
		assertEquals(2, gains);
		for (Track t : Engine.gl.road.tracks)
			assertTrue(t.collisionsObjects.isEmpty());
		// the kart was drawn: its fan follows it
		float[] fan = EngineObjectsCache.wiatrak.m_GlobalMatrix;
		assertEquals(0, Math.hypot(fan[12] - p.position[0], fan[14] - p.position[2]), 1.5);
		e.CleanTrack();
	}

	@Test
	public void bandBouncesThePlayerAndBumpsSlowAKart() {
		Engine e = start(3, 0);
		Kart p = Engine.getLocalPlayer();
		for (int step = 0; step < 40; step++)
			e.update(0.05f);
		CGEngine.IsLeftPressed = true;
		boolean bounced = false;
		for (int step = 0; step < 100; step++) {
			float rotation = p.rotation, speed = p.speed;
			e.update(0.05f);
			CGEngine.IsLeftPressed = true;
			bounced |= p.rotation > rotation && p.speed > speed;
			float f = Engine.gl.road.distanceToBand(Engine.gl.road.getNearestNaviPoint(p.position[0], p.position[2]), p.position[0], p.position[2]);
			assertTrue(f > 0 && f < 1);
		}
		assertTrue(bounced);
		e.CleanTrack();

		e = start(2, 0);
		p = Engine.getLocalPlayer();
		Kart bot = (Kart) Engine.players.elementAt(1);
		p.setPosition(bot.position[0] + 1.2f, 0, bot.position[2]);
		p.speed = -2.5f;
		bot.speed = -1;
		e.update(0.05f);
		assertTrue(p.stopAfterCollision > 0 && p.speed > -2.5f * 0.75f || bot.stopAfterCollision > 0 && bot.speed > -0.6f);
		e.CleanTrack();
	}
}
