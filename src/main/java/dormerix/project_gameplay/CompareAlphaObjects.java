package dormerix.project_gameplay;

import java.util.Comparator;

/**
 * Transparent objects back to front: the one farther from the local player first.
 */
public class CompareAlphaObjects implements Comparator<GameObject> {
	public int compare(GameObject a, GameObject b) {
		return Float.compare(distance(b), distance(a));
	}

	private static float distance(GameObject o) {
		float[] p = Engine.getLocalPlayer().getPos();
		float dx = o.referenceTemplate.m_GlobalMatrix[12] - p[0];
		float dz = o.referenceTemplate.m_GlobalMatrix[14] - p[2];
		return dx * dx + dz * dz;
	}
}
