/*
 * Draws the race-start countdown image, centred horizontally at a quarter of screen height, chosen
 * by a shared static light id. The four textures load in a static initializer when the class is
 * first used. setLight picks the stage. draw shows three, two, one or go for ids 1–4, and nothing
 * for any other id, then resets the clip to the full screen.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class LightsSemaphore {

	private static CGTexture[] texs = new CGTexture[4];

	static {
		texs[0] = TextureManager.CreateTexture("/menu/three.png");
		texs[1] = TextureManager.CreateTexture("/menu/two.png");
		texs[2] = TextureManager.CreateTexture("/menu/one.png");
		texs[3] = TextureManager.CreateTexture("/menu/go.png");
	}
	private static int lightId = 0;
	public static boolean isStarted = false;

	public static void setLight(int id) {
		lightId = id;
	}

	public static void draw() {

		// Id n shows texs[n−1]. Id 0 or anything outside 1–4 draws nothing.
		if (lightId > 0 && lightId < 5) {
			if (lightId == 1) {
				Graphic2D.DrawImage(texs[0], ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 4, 3);
			} else if (lightId == 2) {
				Graphic2D.DrawImage(texs[1], ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 4, 3);
			} else if (lightId == 3) {
				Graphic2D.DrawImage(texs[2], ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 4, 3);
			} else if (lightId == 4) {
				Graphic2D.DrawImage(texs[3], ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 4, 3);
			}
		}
		// The full-screen clip is restored whether or not an image was drawn.
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

	}

}
