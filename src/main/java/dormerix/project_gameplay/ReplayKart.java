package dormerix.project_gameplay;

import java.util.Vector;

/**
 * The local kart's frames during a time attack: x, y, z, rotation, time (ms) and speed.
 */
public class ReplayKart {
	public static Vector<float[]> frames = new Vector<float[]>();

	public static void storeFrame(float x, float y, float z, float rotation, long time, float speed) {
		frames.addElement(new float[] { x, y, z, rotation, time, speed });
	}
}
