package dormerix.project_gameplay;

import dormerix.graphic3d.Graphics3D;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A level: its tracks (placed pieces) and the road built from them.
 */
public class GameLevel {
	/** Track piece meshes by the template id a level file names. */
	private static final String[] templateNames = { "TRACK/AA_START.G", "TRACK/AA_STRAIGHT.G", "TRACK/AA_LEFT90.G",
			"TRACK/AA_RIGHT90.G" };

	public Road road;

	/**
	 * Reads an int track count, then each track as Track.deSerialize reads it.
	 */
	public static GameLevel createFromStream(DataInputStream s) throws IOException {
		GameLevel level = new GameLevel();
		Vector<Track> tracks = new Vector<Track>();
		int n = s.readInt();
		for (int i = 0; i < n; i++) {
			Track t = Track.createFromStream(s);
			t.processFirstPassObjects();
			tracks.addElement(t);
		}
		level.road = new Road(tracks);
		return level;
	}

	public static String getTemplateTrackReferenceName(int templateId) throws IOException {
		return templateNames[templateId];
	}

	/**
	 * Grid slot 0..6 on the start track, two abreast from 3 units past its boundary, 5 units
	 * between rows; slot 6 (the player's) is alone in the last row, in the middle. out = x, z,
	 * lateral factor.
	 */
	public void getStartingPosition(float[] out, int slot) {
		NavigationPoint a = road.getNavigationPoint(0), b = road.getNavigationPoint(1);
		float f = slot == 6 ? 0.5f : (slot % 2 == 0 ? 0.4f : 0.6f);
		float dx = b.position[0] - a.position[0], dz = b.position[2] - a.position[2];
		float d = (3 + 5 * (slot / 2)) / (float) Math.sqrt(dx * dx + dz * dz);
		a.at(f, out);
		out[0] += dx * d;
		out[1] += dz * d;
		out[2] = f;
	}

	/**
	 * Draws the first-pass objects, the visible tracks, then the transparent objects they queued,
	 * farthest first, and empties that queue.
	 */
	public void render(Graphics3D g3D) {
		for (Object o : Track.firstPassGameObjects)
			((GameObject) o).render(g3D);
		for (Track t : road.tracks) {
			if (t.isVisible())
				t.render(g3D);
		}
		Track.transparentGameObjects.sort();
		for (Object o : Track.transparentGameObjects)
			((GameObject) o).render(g3D);
		Track.transparentGameObjects.removeAllElements();
	}

	public void clean() {
		Track.firstPassGameObjects.removeAllElements();
		Track.transparentGameObjects.removeAllElements();
	}
}
