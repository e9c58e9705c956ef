package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A computer driver: it follows the navigation points at its own lateral factor, speeding up to its
 * max speed (speed is negative forward, as in HumanKart).
 */
public class Bot extends Kart {
	/** How far ahead along the road the bot aims. */
	private static final float LOOK_AHEAD = 3.0f;
	private float pathLRFactor = 0.5f;
	private float[] target = new float[2];

	public void setPathLRFactor(float f) {
		pathLRFactor = f;
	}

	@Override
	public void onUpdate(float deltaTime) {
		if (!Engine.stopAndGo)
			return;
		Road road = Engine.gl.road;
		if (stopAfterCollision > 0) {
			stopAfterCollision -= deltaTime;
		} else if (passedFinishLine()) {
			speed -= speed * deltaTime;
		} else {
			speed -= acceleration * deltaTime;
			if (speed < maxSpeed)
				speed = maxSpeed;
		}

		// aim at the first navigation point at least LOOK_AHEAD along the road
		int n = Road.naviPoints.size();
		for (int i = 0; i < n; i++) {
			float[] p = road.getNavigationPoint(currentNaviPoint % n).position;
			float[] q = road.getNavigationPoint((currentNaviPoint + 1) % n).position;
			float dx = q[0] - p[0], dz = q[2] - p[2];
			if ((p[0] - position[0]) * dx + (p[2] - position[2]) * dz >= LOOK_AHEAD * (float) Math.sqrt(dx * dx + dz * dz))
				break;
			currentNaviPoint = (currentNaviPoint + 1) % n;
		}
		road.getNavigationPoint(currentNaviPoint).at(pathLRFactor, target);
		// moving forward goes along -(cos r, sin r)
		rotation = (float) Math.toDegrees(Math.atan2(position[2] - target[1], position[0] - target[0])) + driftRotation;

		float x = position[0] + 10 * deltaTime * speed * (float) Math.cos(Math.toRadians(rotation));
		float z = position[2] + 10 * deltaTime * speed * (float) Math.sin(Math.toRadians(rotation));
		int t = road.intersectBoundary(position[0], position[2], x, z);
		position[0] = x;
		position[2] = z;
		if (t != -1)
			setCurrentTrack(t);
		updateDistanceToNextTrack();
	}

	@Override
	public void onNextTrack(int finishedLaps) {
	}

	@Override
	public void serialize(DataOutputStream dos) throws IOException {
		dos.writeInt(1);
		serializeBase(dos);
	}

	@Override
	public void deSerialize(DataInputStream dis) throws IOException {
		deSerializeBase(dis);
	}

	@Override
	public boolean isVisible() {
		return Engine.gl.road.isTrackVisible(currentTrackID);
	}
}
