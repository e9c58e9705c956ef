/*
 * Test helper that drives GameActivity under Robolectric. start launches the activity from the
 * package's launcher intent and keeps its controller, which view, key and screenshot then use.
 * tick advances the main looper in 30 ms steps so the activity's tick runnable fires. waitFor
 * polls for the current UIScreen's type. touch maps a control's centre from the 800x480 layout to
 * real pixels and dispatches it to the game view.
 */
package dormerix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIControl;
import dormerix.core_gui.UIScreen;
import dormerix.system.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Drives the game as a user does: starts it from the manifest's launcher entry, lets time pass,
 * touches controls and presses keys.
 */
public class GameDriver {
	public static ActivityController<GameActivity> controller;

	public static GameActivity start() {
		Intent launch = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("dormerix.game");
		assertNotNull("no launcher activity in the manifest", launch);
		controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
		return controller.get();
	}

	/**
	 * Starts the game and goes through language (English), sound (yes or no) and splash to the
	 * main menu.
	 */
	public static GameActivity startToMenu(boolean sound) {
		GameActivity a = start();
		// Button 10 on LanguageScreen is English, as StartGameTest checks.
		tap(10);
		waitFor(dormerix.project_gui.SoundScreen.class, 2000);
		tap(sound ? YES : NO);
		waitFor(dormerix.project_gui.MainMenuScreen.class, 8000);
		tick(300);
		return a;
	}

	/** Ids of the yes/no screens' buttons. */
	public static final int YES = 10, NO = 11;

	public static void tick(int ms) {
		// The loop rounds up: 100 ms runs four 30 ms steps, or 120 ms.
		for (int t = 0; t < ms; t += 30)
			ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
	}

	public static UIScreen current() {
		return UIScreen.GetCurrentScreen();
	}

	public static <T extends UIScreen> T waitFor(Class<T> type, int maxMs) {
		for (int t = 0; t < maxMs && !type.isInstance(current()); t += 30)
			tick(30);
		assertTrue("expected " + type.getSimpleName() + " but is " + current(), type.isInstance(current()));
		// Once the type appears, 300 ms more lets its transition settle before it is returned.
		tick(300);
		return type.cast(current());
	}

	public static View view() {
		// The game view is the content frame's first child, because setContentView put it there.
		return ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void touch(int action, int id) {
		UIControl c = current().findByID(id);
		assertNotNull("no control " + id + " on " + current(), c);
		// On a 1600-pixel-wide screen, a control at x 100 with w 200 is touched at (100 + 100) *
		// 1600 / 800 = 400.
		float x = (c.x + c.w / 2) * ApplicationData.screenWidth / 800f, y = (c.y + c.h / 2) * ApplicationData.screenHeight / 480f;
		long now = SystemClock.uptimeMillis();
		view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Touches the control, holding it while down is true. */
	public static void hold(int id, boolean down) {
		touch(down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, id);
	}

	public static void tap(int id) {
		hold(id, true);
		hold(id, false);
	}

	public static void key(int keyCode, boolean down) {
		long now = SystemClock.uptimeMillis();
		controller.get().dispatchKeyEvent(new KeyEvent(now, now, down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode, 0));
	}

	public static void back() {
		key(KeyEvent.KEYCODE_BACK, true);
		key(KeyEvent.KEYCODE_BACK, false);
	}

	public static Bitmap screenshot() {
		View v = view();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}
}
