package dormerix.project_gameplay;

/**
 * Cameras: 1 behind the kart while racing (the player steers only with it), 2 the start view
 * further back, 6 the pit stop view close above the kart. The camera follows the local player.
 */
public class CameraManager {
	private static int activeCamera = 2;
	private static float[] position = new float[3];

	public static void initialize() {
		activeCamera = 2;
		position[0] = position[1] = position[2] = 0;
	}

	public static void setActiveCamera(int id) {
		activeCamera = id;
	}

	public static int getActiveCamera() {
		return activeCamera;
	}

	public static void getCameraPosition(float[] out) {
		out[0] = position[0];
		out[1] = position[1];
		out[2] = position[2];
	}

	public static void update(float deltaTime) {
		update();
	}

	/**
	 * Places the camera behind the local player: karts drive along -(cos r, sin r).
	 */
	public static void update() {
		Kart kart = Engine.getLocalPlayer();
		if (kart == null)
			return;
		float dist = activeCamera == 1 ? 3 : (activeCamera == 2 ? 6 : 1);
		double r = Math.toRadians(kart.getRotation());
		float[] p = kart.getPos();
		position[0] = p[0] + dist * (float) Math.cos(r);
		position[1] = p[1] + (activeCamera == 6 ? 3 : 1.5f);
		position[2] = p[2] + dist * (float) Math.sin(r);
	}
}
