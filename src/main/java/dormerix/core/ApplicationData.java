package dormerix.core;

import android.app.Activity;
import android.content.Context;

import dormerix.graphic2d.CGFont;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.EngineObjectsCache;

/**
 * What the whole game shares: the Android context, the screen size, strings, fonts and the game.
 */
public class ApplicationData {
	public static Context context;
	public static Activity activity;

	/**
	 * The view's size in pixels; layouts are authored for 800x480 and scaled to it.
	 */
	public static int screenWidth = 800;
	public static int screenHeight = 480;

	public static LanguagePack lp = new LanguagePack();
	public static CGFont defaultFont = new CGFont();

	private static CGEngine game = null;

	public static CGEngine getGame() {
		if (game == null)
			game = new CGEngine();
		return game;
	}

	/**
	 * Menus run with no race going on.
	 */
	public static void setMainMenuMode() {
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
	}

	public static CGFont getFontByID(int id) {
		return defaultFont;
	}

	public static void loadLanguages() {
		lp = new LanguagePack();
	}

	public static void loadFonts() {
		defaultFont = new CGFont();
	}

	/**
	 * Reads the saved career and achievements and loads what the races share.
	 */
	public static void initGame() {
		Career.readFromStore();
		CGAchievements.readFromStore();
		CGSoundSystemEnums.initialize();
		EngineObjectsCache.initializeMenuResources();
	}

	public static void PlayMusicMenu() {
		CGSoundSystem.Play(CGSoundSystemEnums.MUSIC_MENU, true);
	}
}
