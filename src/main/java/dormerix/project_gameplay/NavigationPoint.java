package dormerix.project_gameplay;

/**
 * One left/right band pair of the road in world space; position is the middle of the road.
 */
public class NavigationPoint {
	public float[] position = new float[3];
	public float[] left, right;

	public NavigationPoint(float[] _left, float[] _right) {
		left = _left;
		right = _right;
		for (int i = 0; i < 3; i++)
			position[i] = (left[i] + right[i]) / 2;
	}

	/** x and z (out[0], out[1]) of the point at lateral factor f: 0 on the left band, 1 on the right. */
	public float[] at(float f, float[] out) {
		out[0] = left[0] + (right[0] - left[0]) * f;
		out[1] = left[2] + (right[2] - left[2]) * f;
		return out;
	}
}
