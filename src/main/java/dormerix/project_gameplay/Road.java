package dormerix.project_gameplay;

import java.util.Vector;

/**
 * The circuit: its tracks in driving order and the navigation points made from their band slots.
 * Headings follow HumanKart: (cos r, sin r) on x/z, r in degrees.
 */
public class Road {
	/** Every left/right band pair of the level in world space, in driving order. */
	public static Vector<NavigationPoint> naviPoints = new Vector<NavigationPoint>();
	public Vector<Track> tracks;
	/** The local player's track. */
	public int currentTrack = 0;
	private float lastIntersectionDOT;
	/** Tracks drawn ahead of the current one (and one behind). */
	private static final int VISIBLE_AHEAD = 5;

	public Road(Vector<Track> _tracks) {
		tracks = _tracks;
		naviPoints = new Vector<NavigationPoint>();
		for (Track t : tracks) {
			t.firstNPIndex = naviPoints.size();
			float[] m = t.getTransform().a;
			for (int i = 0; i < t.bandsLeft.size() && i < t.bandsRight.size(); i++)
				naviPoints.addElement(new NavigationPoint(toWorld(m, (Vector3D) t.bandsLeft.elementAt(i)),
						toWorld(m, (Vector3D) t.bandsRight.elementAt(i))));
			t.boundaryLineStart = naviPoints.elementAt(t.firstNPIndex).left;
			t.boundaryLineEnd = naviPoints.elementAt(t.firstNPIndex).right;
		}
		initVisibleStartTracks();
	}

	private static float[] toWorld(float[] m, Vector3D v) {
		float[] p = new float[3];
		for (int i = 0; i < 3; i++)
			p[i] = m[i] * v.x + m[4 + i] * v.y + m[8 + i] * v.z + m[12 + i];
		return p;
	}

	/**
	 * |heading . road normal| at the navigation point: 0 along the road, 1 across it.
	 */
	public static float getCarToRoadOrientation(float angle, int naviPoint) {
		NavigationPoint np = naviPoints.elementAt(naviPoint);
		float nx = np.right[0] - np.left[0], nz = np.right[2] - np.left[2];
		float len = (float) Math.sqrt(nx * nx + nz * nz);
		double r = Math.toRadians(angle);
		return Math.abs((float) (Math.cos(r) * nx + Math.sin(r) * nz) / len);
	}

	public Track getNextTrack(int id) {
		return tracks.elementAt((id + 1) % tracks.size());
	}

	public Track getCurrentTrack() {
		return tracks.elementAt(currentTrack);
	}

	public NavigationPoint getNavigationPoint(int id) {
		return naviPoints.elementAt(id);
	}

	public int getNearestNaviPoint(float x, float z) {
		int best = 0;
		float bestDist = Float.MAX_VALUE;
		for (int i = 0; i < naviPoints.size(); i++) {
			float[] p = naviPoints.elementAt(i).position;
			float d = (p[0] - x) * (p[0] - x) + (p[2] - z) * (p[2] - z);
			if (d < bestDist) {
				bestDist = d;
				best = i;
			}
		}
		return best;
	}

	/**
	 * Where (x, z) lies across the road at the navigation point: 0 on the left band, 1 on the right.
	 */
	public float distanceToBand(int naviPoint, float x, float z) {
		NavigationPoint np = naviPoints.elementAt(naviPoint);
		float wx = np.right[0] - np.left[0], wz = np.right[2] - np.left[2];
		return ((x - np.left[0]) * wx + (z - np.left[2]) * wz) / (wx * wx + wz * wz);
	}

	/**
	 * Whether the move p1-p2 reaches the segment q1-q2: it starts before it and ends on or past it.
	 */
	private static boolean crosses(float x1, float z1, float x2, float z2, float[] q1, float[] q2) {
		float px = x2 - x1, pz = z2 - z1, qx = q2[0] - q1[0], qz = q2[2] - q1[2];
		float d = px * qz - pz * qx;
		if (d == 0)
			return false;
		float wx = q1[0] - x1, wz = q1[2] - z1;
		float t = (wx * qz - wz * qx) / d;
		float u = (wx * pz - wz * px) / d;
		return t > 0 && t <= 1 && u >= 0 && u <= 1;
	}

	/**
	 * The track whose boundary (its first left-right pair) the move crosses, else -1.
	 */
	public int intersectBoundary(float x1, float z1, float x2, float z2) {
		for (int i = 0; i < tracks.size(); i++) {
			Track t = tracks.elementAt(i);
			if (crosses(x1, z1, x2, z2, t.boundaryLineStart, t.boundaryLineEnd))
				return i;
		}
		return -1;
	}

	/**
	 * The local player entered the track: it counts a lap at the start track, and the tracks around
	 * it become the visible ones.
	 */
	public void updateVisibleTracks(int track) {
		Engine.getLocalPlayer().setCurrentTrack(track);
		setVisibleAround(track);
	}

	public void initVisibleStartTracks() {
		setVisibleAround(0);
	}

	private void setVisibleAround(int track) {
		currentTrack = track;
		int n = tracks.size();
		for (int i = 0; i < n; i++) {
			int ahead = (i - track + n) % n;
			tracks.elementAt(i).setVisible(ahead <= VISIBLE_AHEAD || ahead == n - 1);
		}
	}

	/**
	 * Whether the move crosses the left (or right) band; the |cos| of the angle between the move and
	 * the band is kept for getLastIntersectionDOT.
	 */
	public boolean intersect(float x1, float z1, float x2, float z2, boolean leftBand) {
		int n = naviPoints.size();
		for (int i = 0; i < n; i++) {
			NavigationPoint a = naviPoints.elementAt(i), b = naviPoints.elementAt((i + 1) % n);
			float[] q1 = leftBand ? a.left : a.right, q2 = leftBand ? b.left : b.right;
			if (crosses(x1, z1, x2, z2, q1, q2)) {
				float px = x2 - x1, pz = z2 - z1, qx = q2[0] - q1[0], qz = q2[2] - q1[2];
				lastIntersectionDOT = Math.abs(px * qx + pz * qz) / (float) Math.sqrt((px * px + pz * pz) * (qx * qx + qz * qz));
				return true;
			}
		}
		return false;
	}

	public float getLastIntersectionDOT() {
		return lastIntersectionDOT;
	}

	public int getNumTracks() {
		return tracks.size();
	}

	public boolean isTrackVisible(int id) {
		return tracks.elementAt(id).isVisible();
	}
}
