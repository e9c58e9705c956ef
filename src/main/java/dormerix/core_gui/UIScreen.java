package dormerix.core_gui;

import android.view.MotionEvent;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;
import dormerix.system.Options;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The base of every screen: its layout's controls, the switch to the next screen (or back to the
 * parent) once its out transition and animation are over, and touch dispatch to its controls.
 */
public class UIScreen {
	public static final int eTransitionType_None = 0;
	public static final int eTransitionType_Black = 1;

	private static final int IDLE = 0, IN = 1, OUT = 2, OUT_DONE = 3;

	private static UIScreen currentScreen = null;
	private static UIScreen nextScreen = null;

	/**
	 * 0 over the running game, 1 over the paused game, 2 a full menu.
	 */
	public int m_nModalScreen = 2;
	public boolean readyForClose = false;
	public float lifeTime = 0;
	public boolean bDrawParent = false;
	protected UIScreen parentScreen = null;

	protected ArrayList<UIControl> controls = new ArrayList<UIControl>();

	private int transitionIn = eTransitionType_None, transitionOut = eTransitionType_None, transitionTime = 200;
	private int transitionState = IDLE, animationState = IDLE;
	private float transitionTimer, animationTimer;
	private UIControl touched;
	private float lastTouchY;

	public static void SetNextScreen(UIScreen screen) {
		nextScreen = screen;
	}

	public static UIScreen GetNextScreen() {
		return nextScreen;
	}

	/**
	 * The screen becomes current at once; a reused screen is opened again.
	 */
	public static void SetCurrentScreen(UIScreen screen) {
		currentScreen = screen;
		if (screen != null) {
			screen.readyForClose = false;
			screen.transitionState = screen.transitionIn == eTransitionType_Black ? IN : IDLE;
			screen.transitionTimer = 0;
			screen.StartAnimationIn();
			for (UIControl c : screen.controls)
				c.pressed = false;
		}
	}

	public static UIScreen GetCurrentScreen() {
		return currentScreen;
	}

	/**
	 * One tick: the current screen updates; once it is closed the next screen, or else its parent,
	 * becomes current.
	 */
	public static void update(int deltaTimeInMs) {
		UIScreen s = currentScreen;
		if (s == null)
			return;
		s.onUpdate(deltaTimeInMs);
		s.transitionTimer += deltaTimeInMs;
		if (s.transitionTimer >= s.transitionTime)
			s.transitionState = s.transitionState == OUT ? OUT_DONE : s.transitionState == IN ? IDLE : s.transitionState;
		s.animationTimer += deltaTimeInMs;
		if (s.animationTimer >= s.transitionTime)
			s.animationState = s.animationState == OUT ? OUT_DONE : s.animationState == IN ? IDLE : s.animationState;
		if (s == currentScreen && s.readyForClose && s.transitionState != OUT && s.animationState != OUT) {
			UIScreen n = nextScreen != null ? nextScreen : s.parentScreen;
			nextScreen = null;
			if (n != null)
				SetCurrentScreen(n);
		}
	}

	/**
	 * Reads a layout: one control a line,
	 * "button|text|image id x y w h [texture path|#RRGGBB] [word ...]", '#' starts a comment. A word
	 * that is a string key shows its translation.
	 */
	public void loadFromFile(String name) {
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(FileManager.OpenFile(name), "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				String[] t = line.split("\\s+", 8);
				UIControl c = t[0].equals("button") ? new UIButton() : t[0].equals("text") ? new UIStaticText() : new UIImage();
				c.id = Integer.parseInt(t[1]);
				c.x = Float.parseFloat(t[2]);
				c.y = Float.parseFloat(t[3]);
				c.w = Float.parseFloat(t[4]);
				c.h = Float.parseFloat(t[5]);
				String word = t.length > 6 ? t[6] : "";
				if (word.startsWith("/")) {
					((UIImage) c).setTexture(TextureManager.CreateTexture(word));
					word = "";
				} else if (word.startsWith("#")) {
					if (c instanceof UIButton)
						((UIButton) c).color = Integer.parseInt(word.substring(1), 16);
					word = "";
				}
				if (t.length > 7)
					word = word.length() == 0 ? t[7] : word + " " + t[7];
				if (word.length() > 0)
					word = ApplicationData.lp.getTranslatedString(Options.languageID, word);
				if (c instanceof UIButton)
					((UIButton) c).word = word;
				else if (c instanceof UIStaticText)
					((UIStaticText) c).setText(word);
				controls.add(c);
			}
			r.close();
		} catch (Exception e) {
			dormerix.core.Log.DEBUG_LOG(4, "Layout " + name + " failed: " + e);
		}
	}

	public UIControl findByID(int id) {
		for (UIControl c : controls)
			if (c.id == id)
				return c;
		return null;
	}

	public void SetTransition(int in, int out, int ms) {
		transitionIn = in;
		transitionOut = out;
		transitionTime = ms;
	}

	public void StartTransitionOut() {
		transitionState = transitionOut == eTransitionType_Black ? OUT : IDLE;
		transitionTimer = 0;
	}

	public void StartAnimationOut() {
		animationState = OUT;
		animationTimer = 0;
	}

	public void StartAnimationIn() {
		animationState = IN;
		animationTimer = 0;
	}

	public void setParent(UIScreen parent) {
		parentScreen = parent;
	}

	public UIScreen getParent() {
		return parentScreen;
	}

	public void onBack() {
	}

	public boolean onTouchUpAction(int nID) {
		return false;
	}

	public boolean onTouchDownAction(int nID) {
		return false;
	}

	public void onUpdate(int deltaTimeInMs) {
		lifeTime += deltaTimeInMs;
	}

	public void onExternalMethod(int nCommand) {
	}

	/**
	 * Menus fill the screen; screens over the game leave it showing.
	 */
	public void drawBackground() {
		if (m_nModalScreen == 2)
			Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF1C2A44);
	}

	public void drawForeground() {
	}

	public void drawControlls() {
		float t = Math.min(1.0f, animationTimer / transitionTime);
		float scale = animationState == IN ? t : animationState == OUT ? 1 - t : animationState == OUT_DONE ? 0 : 1;
		for (UIControl c : controls)
			if (c.visible)
				c.draw(scale);
	}

	public void drawTransition() {
		float t = Math.min(1.0f, transitionTimer / transitionTime);
		float alpha = transitionState == IN ? 1 - t : transitionState == OUT ? t : transitionState == OUT_DONE ? 1 : 0;
		if (alpha > 0)
			Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, (int) (alpha * 255) << 24);
	}

	public void paint() {
		drawBackground();
		drawControlls();
		drawForeground();
		drawTransition();
	}

	/**
	 * The topmost visible button, or interactive text, under the point of the 800x480 frame.
	 */
	private UIControl controlAt(float fx, float fy) {
		for (int i = controls.size() - 1; i >= 0; i--) {
			UIControl c = controls.get(i);
			if (c.visible && c.contains(fx, fy) && (c instanceof UIButton || c instanceof UIStaticText && ((UIStaticText) c).isInteractive()))
				return c;
		}
		return null;
	}

	/**
	 * A touch down presses the control under the finger, a move scrolls an interactive text, and
	 * the touch up acts on the control under the finger.
	 */
	public boolean keyTouchEvent(TouchCommand cmd) {
		if (readyForClose)
			return false;
		float fx = cmd.x * 800f / ApplicationData.screenWidth, fy = cmd.y * 480f / ApplicationData.screenHeight;
		if (cmd.action == MotionEvent.ACTION_DOWN) {
			touched = controlAt(fx, fy);
			lastTouchY = cmd.y;
			if (touched == null)
				return false;
			touched.pressed = true;
			return onTouchDownAction(touched.id);
		}
		if (cmd.action == MotionEvent.ACTION_MOVE) {
			if (touched instanceof UIStaticText)
				((UIStaticText) touched).scroll += cmd.y - lastTouchY;
			lastTouchY = cmd.y;
			return touched != null;
		}
		for (UIControl c : controls)
			c.pressed = false;
		touched = null;
		UIControl c = controlAt(fx, fy);
		return cmd.action == MotionEvent.ACTION_UP && c != null && onTouchUpAction(c.id);
	}
}
