/*
 * init must run first to place the sun near the top right. draw then lays the four rings along the
 * sun-to-centre line.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;

/**
 * Sun flare: translucent rings on the line from the sun through the screen's centre.
 */
public class LensFlare {
	private static final float[] PLACES = { 0f, 0.5f, 1.2f, 1.6f };
	private static final int[] RADII = { 40, 12, 24, 16 };
	private static final int[] COLORS = { 0x60FFFFC0, 0x40FFC080, 0x3080C0FF, 0x40FFFFFF };
	private static int sunX, sunY;

	public static void init() {
		sunX = ApplicationData.screenWidth * 3 / 5;
		sunY = ApplicationData.screenHeight / 8;
	}

	public static void draw() {
		int cx = ApplicationData.screenWidth / 2, cy = ApplicationData.screenHeight / 2;
		for (int i = 0; i < PLACES.length; i++) {
			Graphic2D.SetColor(COLORS[i]);
			// PLACES scales the sun-to-centre offset: 0 sits on the sun, 1 on the centre. For
			// example, on 800x480 the sun is at (480, 60) and ring 1 lands at (440, 150).
			Graphic2D.FillCircle(sunX + (int) ((cx - sunX) * PLACES[i]), sunY + (int) ((cy - sunY) * PLACES[i]), RADII[i]);
		}
	}
}
