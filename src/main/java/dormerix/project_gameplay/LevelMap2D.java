/*
 * The constructor takes the bounding box of the navigation points on x and z and one scale that
 * fits it into the map's inner box while keeping its proportions. toMapX and toMapY apply that
 * transform to the outline and, each frame, to the karts.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.Graphic2D;

import java.util.List;

/**
 * The track's outline at the top right with a dot per kart (yellow for the player).
 */
public class LevelMap2D {
	private static final int X = 630, Y = 66, W = 160, H = 120, BORDER = 8;

	/** The navigation points' places on the map. */
	int[] mapX, mapY;
	private float minX, minZ, scale;

	public LevelMap2D(int maxKarts, List naviPoints) {
		int n = naviPoints.size();
		mapX = new int[n];
		mapY = new int[n];
		minX = minZ = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
		for (int i = 0; i < n; i++) {
			float[] p = ((NavigationPoint) naviPoints.get(i)).position;
			minX = Math.min(minX, p[0]);
			maxX = Math.max(maxX, p[0]);
			minZ = Math.min(minZ, p[2]);
			maxZ = Math.max(maxZ, p[2]);
		}
		// The max with 1 avoids dividing by zero on a flat or one-point track. For example, a 300
		// by 200 circuit gives min(144/300, 104/200) = 0.48.
		scale = Math.min((W - 2 * BORDER) / Math.max(maxX - minX, 1), (H - 2 * BORDER) / Math.max(maxZ - minZ, 1));
		for (int i = 0; i < n; i++) {
			float[] p = ((NavigationPoint) naviPoints.get(i)).position;
			mapX[i] = toMapX(p[0]);
			mapY[i] = toMapY(p[2]);
		}
	}

	int toMapX(float x) {
		return X + BORDER + (int) ((x - minX) * scale);
	}

	int toMapY(float z) {
		return Y + BORDER + (int) ((z - minZ) * scale);
	}

	public void draw() {
		Graphic2D.DrawImage(EngineObjectsCache.map2Dbackground, X, Y, W, H);
		Graphic2D.SetColor(0xFFFFFF);
		for (int i = 0; i < mapX.length; i++) {
			// Wrapping j to 0 closes the outline back to the first point.
			int j = (i + 1) % mapX.length;
			Graphic2D.DrawLine(mapX[i], mapY[i], mapX[j], mapY[j]);
		}
		for (int i = 0; i < Engine.players.size(); i++) {
			Kart kart = (Kart) Engine.players.elementAt(i);
			// Other karts cycle through four red dots by their place in players.
			Graphic2D.DrawImage(kart == Engine.getLocalPlayer() ? EngineObjectsCache.yellowDot
					: EngineObjectsCache.redDots[i % 4], toMapX(kart.getPos()[0]), toMapY(kart.getPos()[2]), 3);
		}
	}
}
