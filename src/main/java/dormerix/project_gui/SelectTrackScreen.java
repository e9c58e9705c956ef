/*
 * Lets the player pick one of an environment's four tracks. The constructor turns levelIndex into
 * its first global track and dresses buttons 10..13 with that track's texture and length. It shows
 * a lock over each track that Career.isTrackAvailable marks unavailable. Touching an available
 * track stores its global index in SelectTrack.selectedTrack and opens LoadingScreen; back returns
 * to the parent screen. The track textures are loaded once, in a static block, for every instance.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectTrack;
import dormerix.system.Options;

/**
 * The four tracks of one environment (env*4 .. env*4+3), each with its picture, length and lock.
 * Buttons 10..13 pick a track, texts 110..113 show the lengths, images 120..123 the locks.
 */
public class SelectTrackScreen extends UIScreen
{
	/**
	 * Indexed by global track number, so the same four lengths recur for each environment.
	 */
	public static String[]		trackLengths	= { "471 m", "461 m", "551 m", "631 m", "471 m", "461 m",
			"551 m", "631 m", "471 m", "461 m", "551 m", "631 m" };

	public static CGTexture[]	trIms			= new CGTexture[Career.NUM_TRACKS];

	static {
		for (int i = 0; i < Career.NUM_TRACKS; i++)
			trIms[i] = TextureManager.CreateTexture("/menu/track_" + (i + 1) + ".png");
	}

	private final int			TRACK_BUTTON	= 10;
	private final int			LENGTH_TEXT		= 110;
	private final int			LOCK_IMAGE		= 120;
	private final int			HEADER_TEXT		= 200;
	private final int			BACK_BUTTON		= 100;

	private int					firstTrack;

	public SelectTrackScreen(int levelIndex)
	{
		loadFromFile("/select_track_view.lrs");

		// levelIndex 2 gives firstTrack 8, so the buttons show tracks 8..11; levelIndex must be
		// 0..2 to stay within the 12 trackLengths.
		firstTrack = levelIndex * 4;

		((UIStaticText) findByID(HEADER_TEXT)).setAlignment(3);
		((UIStaticText) findByID(HEADER_TEXT)).setFontSize(35);
		((UIStaticText) findByID(HEADER_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_ENV_" + (levelIndex + 1)));

		for (int i = 0; i < 4; i++)
		{
			((UIButton) findByID(TRACK_BUTTON + i)).changeNormalTextures(trIms[firstTrack + i]);
			findByID(TRACK_BUTTON + i).SetChangeSizeOnSelect(1.2f);
			((UIStaticText) findByID(LENGTH_TEXT + i)).setAlignment(3);
			((UIStaticText) findByID(LENGTH_TEXT + i)).setText(trackLengths[firstTrack + i]);
			findByID(LOCK_IMAGE + i).setVisible(!Career.isTrackAvailable[firstTrack + i]);
		}

		m_nModalScreen = 2;

		SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}

	public void onBack()
	{
		SetNextScreen(getParent());
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if (nID == BACK_BUTTON)
		{
			onBack();
			return true;
		}
		// Only IDs 10..13 are track buttons; other IDs go unhandled.
		if (nID < TRACK_BUTTON || nID > TRACK_BUTTON + 3)
			return false;

		// a locked track can't be picked
		if (Career.isTrackAvailable[firstTrack + nID - TRACK_BUTTON])
		{
			// With firstTrack 4, button 12 selects track 4 + 12 - 10 = 6.
			SelectTrack.selectedTrack = firstTrack + nID - TRACK_BUTTON;
			SetNextScreen(new LoadingScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		return true;
	}
}
