/*
 * Runs the game on the main thread. onCreate publishes the activity, screen size, fonts and
 * languages through ApplicationData and opens LanguageScreen. onResume starts a self-reposting
 * Handler tick, which steps UIScreen and the game by the elapsed milliseconds and invalidates the
 * view; the view then repaints through drawFrame. onPause removes the tick and stops the
 * accelerometer. D-pad keys set CGEngine's pressed flags, back calls the current screen's onBack,
 * and touches reach the current screen as TouchCommands.
 */
package dormerix.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.AndroidAccelerometer;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gui.LanguageScreen;

/**
 * The game's one activity: a view that paints the current frame and a tick of about 30 ms that
 * updates the screens and the game.
 */
public class GameActivity extends Activity {
	private static final int TICK_MS = 30;

	private Handler handler;
	private GameView view;
	private long lastTick;

	private final Runnable tick = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			// Elapsed time is capped at 100 ms, so a 2-second stall advances the screens and game
			// by only 100 ms.
			int ms = (int) Math.min(100, now - lastTick);
			lastTick = now;
			UIScreen.update(ms);
			ApplicationData.getGame().Step(ms);
			view.invalidate();
			// Reposting keeps the loop alive until onPause removes this callback.
			handler.postDelayed(this, TICK_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationData.context = this;
		ApplicationData.activity = this;
		ApplicationData.screenWidth = getResources().getDisplayMetrics().widthPixels;
		ApplicationData.screenHeight = getResources().getDisplayMetrics().heightPixels;
		ApplicationData.loadFonts();
		ApplicationData.loadLanguages();
		UIScreen.SetNextScreen(null);
		UIScreen.SetCurrentScreen(new LanguageScreen());
		view = new GameView(this);
		setContentView(view);
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting lastTick keeps the time spent paused out of the first step.
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(tick, TICK_MS);
		AndroidAccelerometer.getInstance().start(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(tick);
		AndroidAccelerometer.getInstance().stop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return key(keyCode, true) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return key(keyCode, false) || super.onKeyUp(keyCode, event);
	}

	private boolean key(int keyCode, boolean down) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			CGEngine.IsLeftPressed = down;
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			CGEngine.IsRightPressed = down;
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			CGEngine.IsUpPressed = down;
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			CGEngine.IsDownPressed = down;
			return true;
		case KeyEvent.KEYCODE_BACK:
			// Only key down triggers onBack, so one press closes one screen; the up event is still
			// consumed.
			if (down && UIScreen.GetCurrentScreen() != null)
				UIScreen.GetCurrentScreen().onBack();
			return true;
		}
		// Other keys fall through to the Activity's default handling.
		return false;
	}

	/**
	 * Paints one frame: the game beneath a screen that lies over it, the parent that a screen
	 * draws first, then the screen.
	 */
	public static void drawFrame(Canvas canvas) {
		Graphic2D.canvas = canvas;
		Graphic2D.clipSave = canvas.save();
		canvas.drawColor(0xFF000000);
		UIScreen s = UIScreen.GetCurrentScreen();
		if (s != null) {
			// The game is drawn beneath the screen only while it is active and the screen's
			// m_nModalScreen is below 2.
			if (CGEngine.m_bGameActive && s.m_nModalScreen < 2)
				ApplicationData.getGame().Draw();
			if (s.bDrawParent && s.getParent() != null)
				s.getParent().paint();
			s.paint();
		}
		// Restoring to the saved count undoes any clip or transform the screens left on the
		// canvas.
		canvas.restoreToCount(Graphic2D.clipSave);
	}

	private static class GameView extends View {
		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			ApplicationData.screenWidth = w;
			ApplicationData.screenHeight = h;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			drawFrame(canvas);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			UIScreen s = UIScreen.GetCurrentScreen();
			if (s != null)
				s.keyTouchEvent(new TouchCommand(e.getActionMasked(), (int) e.getX(), (int) e.getY()));
			// Returning true claims the gesture, so later move and up events also arrive here.
			return true;
		}
	}
}
