/*
 * Base class for a racing kart: it holds position, rotation, speed, lap timing and track progress,
 * and draws the body, wheels, fan parts, planar shadow and exhaust billboards. Each frame, update
 * advances smoke when effects are on, decays driftRotation and then calls the subclass hook
 * onUpdate. render picks a cached mesh, places it, then draws the attached parts at named child
 * meshes found inside it. Lap bookkeeping from setCurrentTrack and passedStartLine goes through
 * restartLapTimer, which calls onNextTrack before it folds the lap into the total. The static
 * textures must be loaded by initializeShadowMesh before any kart renders.
 */
package dormerix.project_gameplay;

import android.util.Log;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGBillboard;
import dormerix.graphic3d.CGMesh;
import dormerix.graphic3d.CGObject;
import dormerix.graphic3d.CGShadowPlanar;
import dormerix.graphic3d.Graphics3D;
import dormerix.graphic3d.MatrixF44;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public abstract class Kart {

	/**
	 * Scratch reference that drawWheels overwrites with each tyre slot it looks up.
	 */
	protected CGMesh wheelSlot;
	public enum COLLISION_TYPE {
		FALL, OSCILL, NO
	}

	;
	/**
	 * Nine exhaust smoke frames. The array is created in the static block so that its length is
	 * fixed before initializeExtraShadows fills it with smoke_1 to smoke_9.
	 */
	public static CGTexture[] exShadows;
	static {
		exShadows = new CGTexture[9];

	}
	/**
	 * Reads the outer kart's tiltAngle and writes the outer tIdx. Every branch picks kartsCache[0]
	 * as the render object.
	 */
	protected class AnimateManager {
		public final float ANGLE_THRESHOLD = 7.0f;
		public final float BRAKE_SPEED_THRESHOLD = 0.25f;
		public final float ANIM_TIME = 0.25f;
		public CGObject currentRenderObject = null;
		private float accum = 0;

		/**
		 * Sprawdza i przypisuje obiekt do renderowania
		 * 
		 */
		public AnimateManager() {
			currentRenderObject = EngineObjectsCache.kartsCache[0];
		}

		/**
		 * Odpowiada za poprawne przypisanie obiektu do renderowania
		 */
		public void update() {

			// tIdx becomes 0 only when tilt is at least 7. For example, tilt 3 gives 1, tilt 8
			// gives 0 and tilt -8 gives 1.
			if (tiltAngle < ANGLE_THRESHOLD && tiltAngle > -ANGLE_THRESHOLD) {
				tIdx = 1;
				currentRenderObject = EngineObjectsCache.kartsCache[0];
			} else if (tiltAngle >= ANGLE_THRESHOLD) {
				tIdx = 0;
				currentRenderObject = EngineObjectsCache.kartsCache[0];
			} else if (tiltAngle <= -ANGLE_THRESHOLD) {
				tIdx = 1;
				currentRenderObject = EngineObjectsCache.kartsCache[0];
			}

			// accum is zeroed on every call except while a human kart holds down.
			if (CGEngine.isDownPressed() && self instanceof HumanKart) {
				currentRenderObject = EngineObjectsCache.kartsCache[0];

			} else {
				accum = 0;
			}
			if (currentRenderObject == null) {
				tIdx = 1;
				currentRenderObject = EngineObjectsCache.kartsCache[0];
			}
		}
	}

	/**
	 * Hook called at the end of update with the same delta. The default does nothing.
	 */
	public void onUpdate(float deltaTime) {

	}

	public Smoke getSmoke() {
		return smoke;
	}

	/**
	 * Matrix passed to smoke.update each frame. Nothing in this class writes to it.
	 */
	MatrixF44 compositeTransform = new MatrixF44();
	private Smoke smoke = null;

	public Kart() {
		// Each kart owns its own smoke emitter, built from the particle texture with a second
		// argument of 10.
		smoke = new Smoke("smoke_particle.png", 10);

	}

	public int getTyreDurability() {
		return tyreDurability;
	}

	public void repairTyreDurabilityOne() {
		// Each call adds one point, capped at 100.
		if (tyreDurability < 100) {
			tyreDurability++;
		}
	}

	public long getAbsoluteLapTime() {
		// Time of all finished laps, accumulated by restartLapTimer, plus the running lap.
		return totalTime + lapTime;
	}

	public boolean canUseWing() {
		return wingUsageAllowed;
	}

	public void resetDamages() {
	}

	public void update(float deltaTime) {
		// The field is static, so the last kart updated sets the value shared by all karts.
		DeltaTime = deltaTime;
		if (UserData.gfxOnOff) {
			smoke.update(deltaTime, compositeTransform);
		}

		// Both branches shrink driftRotation toward zero by 5·dt of its value. For example, 10 at
		// dt 0.016 becomes 10 − 0.8 = 9.2.
		if (driftRotation > 0) {
			driftRotation -= driftRotation / 2.0f * 10.0f * deltaTime;
		} else if (driftRotation < 0) {
			driftRotation += -driftRotation / 2.0f * 10.0f * deltaTime;
		}
		onUpdate(deltaTime);
	}

	public void setNick(String _nick) {
		nick = _nick;
	}

	public String getNick() {
		return nick;
	}

	public void setDriverID(int id) {
		driverID = id;
	}

	public int getDriverID() {
		return driverID;
	}

	public void setCurrentTrack(int id) {
		// The lap timer restarts only when the id changes to 0. Setting the same id again does
		// nothing.
		if (currentTrackID != id) {
			if (id == 0)
				restartLapTimer();
		}
		currentTrackID = id;
	}

	/**
	 * Called from restartLapTimer with the lap count as it was before the increment.
	 */
	public abstract void onNextTrack(int finshedLaps);

	public float getLRFactor() {
		return leftRightFactor;
	}

	/**
	 * Must run before any render, because render and drawShadow use shadowImage and drawExShadow
	 * uses exShadows.
	 */
	public static void initializeShadowMesh() {
		shadowImage = TextureManager.CreateTexture("/bike_shadow2.png", true);
		initializeExtraShadows();
		CGShadowPlanar.Init();
		CGShadowPlanar.Create(666.0f / 1000.0f, 1.0f);
	}

	public static void initializeExtraShadows() {

		for (int i = 0; i < exShadows.length; i++) {

			exShadows[i] = TextureManager.CreateTexture("/smoke/smoke_"
					+ (i + 1) + ".png", true);
		}

	}

	public void updateDistanceToNextTrack() {

		// Squared x/z distance to the first navigation point of the next track, with height
		// ignored. For example, dx 3 and dz 4 give 25, so compare it against squared values.
		Track track = Engine.gl.road.getNextTrack(currentTrackID);
		NavigationPoint np = Engine.gl.road
				.getNavigationPoint(track.firstNPIndex);
		float dx = position[0] - np.position[0];
		float dz = position[2] - np.position[2];

		distanceToNextTrack = (dx * dx) + (dz * dz);
	}

	public void setSkin(int id) {
		// Wraps the id into 0–3, so 6 becomes 2. Java's remainder keeps the sign, so a negative id
		// stays negative.
		skinID = id % 4;
	}

	public float getRotation() {
		return rotation;
	}

	public void passedStartLine() {
		restartLapTimer();
	}

	public void passedStartLineReversed() {
		// Driving back over the line takes a lap away, so the count can go below zero.
		numFinishedLaps--;
	}

	public void increaseLapTime(long deltaTime) {
		lapTime += deltaTime;
	}

	public long getCurrentLapTime() {
		return lapTime;
	}

	public long getBestLapTime() {
		return bestLapTime;
	}

	public void startLapTimer() {
		// Clears the times only. The lap count and the best lap are kept.
		totalTime = 0;
		lapTime = 0;
	}

	public void restartLapTimer() {

		// Order matters: onNextTrack sees the count before the increment, and the best-lap check
		// uses that same count, so laps counted below zero never set a best.
		onNextTrack(numFinishedLaps);
		totalTime += lapTime;
		if (lapTime < bestLapTime && numFinishedLaps >= 0)
			bestLapTime = lapTime;
		lapTime = 0;
		numFinishedLaps++;

		// Wing use is allowed again on every lap.
		wingUsageAllowed = true;
	}

	public boolean passedFinishLine() {
		// Finished once the lap count reaches Engine.maxNumLaps.
		return numFinishedLaps >= Engine.maxNumLaps;
	}

	public float[] getPos() {
		// Returns the kart's own array, so writes to it move the kart. Use getPosition for a copy.
		return position;
	}

	/**
	 * Copies x, y and z into the caller's array, which needs at least three elements.
	 */
	public void getPosition(float[] _pos) {
		_pos[0] = position[0];
		_pos[1] = position[1];
		_pos[2] = position[2];
	}

	public void setPosition(float x, float y, float z) {
		position[0] = x;
		position[1] = y;
		position[2] = z;
	}

	public void setRotation(float angle) {
		rotation = angle;
	}

	public void setSpeed(float _newSpeed) {
		speed = _newSpeed;
	}

	public void setMaxSpeed(float max) {
		maxSpeed = max;
	}

	public void setAcceleration(float acc) {
		acceleration = acc;
	}

	/**
	 * Abstract methods
	 */

	public abstract void deSerialize(DataInputStream dis) throws IOException;

	public abstract void serialize(DataOutputStream dos) throws IOException;

	private float[] cameraPosition = new float[3];
	protected boolean wingUsageAllowed = true;

	protected CGObject renderObject = new CGObject();

	float[] shadowArr = new float[16];

	COLLISION_TYPE colType = COLLISION_TYPE.NO;
	public boolean isColision = false;
	int tIdx = 1;

	/**
	 * Draws only when visible. Any exception is printed and the frame goes on.
	 */
	public void render(Graphics3D g3D) {

		if (isVisible()) {

			try {
				CameraManager.getCameraPosition(cameraPosition);

				// The human kart's mesh follows Career.currentKart. Other karts use skinID modulo
				// 4.
				if (this instanceof HumanKart) {
					renderObject = EngineObjectsCache.kartsCache[Career.currentKart];
				} else {
					renderObject = EngineObjectsCache.kartsCache[skinID % 4];
				}
				// Yaw is −rotation + 450. For example, rotation 90 gives 360.
				renderObject.SetAngleAxisY(-rotation + 270.0f + 180);

				renderObject.SetScale(0.85f);
				renderObject.SetPosition(position[0], position[1], position[2]);
				renderObject.Render();
				drawWheels(renderObject);
				// Fan parts are drawn only for skin 3, or for the human kart when its career kart
				// is 3.
				if (skinID % 4 == 3
						|| (Career.currentKart == 3 && this instanceof HumanKart)) {
					drawWiatrak(renderObject);
				}
				// These settings are applied after the body, wheels and fans are drawn, just
				// before the shadow passes.
				renderObject.SetScaleZ(3.15f);
				renderObject.SetAngleAxisZ(0);

				CGShadowPlanar.Render(shadowImage, renderObject.m_GlobalMatrix);
				drawExShadow(renderObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	float wheelRot;
	MatrixF44 wheelMatrix = new MatrixF44();
	/**
	 * Spin angle that drawWheels accumulates. Both the wheels and the fans rotate by it.
	 */
	float angle = 0;

	public abstract boolean isVisible();

	float humanTiltAngle;

	/**
	 * Accelerometer input: tilt within ±1 gives 0, and beyond that wheelRot is −tilt/48 on both
	 * sides, so tilt 12 gives −0.25. Otherwise a rotation change of 1.5 or more since the last
	 * call steers to ∓164.08. lastRot is updated on every call, so call this once per frame.
	 */
	protected final void calcWheelRot() {
		if (this instanceof HumanKart
				&& (Options.inputDevice == Options.ACC_DEVICE)) {

			if ((humanTiltAngle <= 1.0f && humanTiltAngle >= -1.0f)) {
				wheelRot = 0;
			} else if (humanTiltAngle < -1.0f) {
				wheelRot = (-humanTiltAngle / 12.0f) * 0.25f;
			} else if (humanTiltAngle > 1.0f) {
				wheelRot = -(humanTiltAngle / 12.0f) * 0.25f;
			} else {
				wheelRot = 0;
			}
		} else {
			float factor = rotation - lastRot;
			lastRot = rotation;
			if (factor >= 1.5f) {
				wheelRot = -164.08f;
			} else if (factor <= -1.5f) {
				wheelRot = 164.08f;
			} else {
				wheelRot = 0.0f;
			}
		}
	}

	Random rnd = new Random();
	float lastRot = 0;

	/**
	 * Skipped when the raw skinID is 3. One random frame is shared by the left and right
	 * billboards, each raised 0.15 above its slot. If the left slot is missing, a warning is
	 * logged and neither is drawn.
	 */
	public final void drawExShadow(CGObject renderObj) {
		if (skinID != 3) {
			int frameVariant = rnd.nextInt(exShadows.length);

			CGMesh wSlot = renderObj.GetMesh().GetMainMesh()
					.FindInsideByName("AA_SMOKE_1_L", 0);
			if (wSlot == null) {
				Log.w("NULL", "NULL Slot");
			} else {
				CGBillboard.Create(0.3f);
				CGBillboard.Render(exShadows[frameVariant],
						wSlot.getXPosition(), wSlot.getYPosition() + 0.15f,
						wSlot.getZPosition(), 1.0f, 1.0f, 1.0f, 0.5f);

				wSlot = renderObj.GetMesh().GetMainMesh()
						.FindInsideByName("AA_SMOKE_1_R", 0);
				CGBillboard.Create(0.3f);
				CGBillboard.Render(exShadows[frameVariant],
						wSlot.getXPosition(), wSlot.getYPosition() + 0.15f,
						wSlot.getZPosition(), 1.0f, 1.0f, 1.0f, 0.5f);
			}
		}
	}

	MatrixF44 wiatrakMatrix = new MatrixF44();

	/**
	 * Slots are found on the renderObject field, while the matrix comes from the parameter. render
	 * passes the same object for both. The left fan turns by −angle and the right by +angle.
	 */
	public void drawWiatrak(CGObject renderObj) {
		CGMesh wSlot = renderObject.GetMesh().GetMainMesh()
				.FindInsideByName("AA_L_WIATRAK_L", 0);

		wiatrakMatrix.set(renderObj.m_GlobalMatrix);
		wiatrakMatrix.preRotateZ(-angle);
		// Clearing the translation means the part's position comes only from the slot coordinates
		// added next. wiatrakMatrix is reused, so keep the order set, rotate, clear, translate.
		wiatrakMatrix.a[12] = 0;
		wiatrakMatrix.a[13] = 0;
		wiatrakMatrix.a[14] = 0;
		wiatrakMatrix.postTranslate(wSlot.getXPosition(), wSlot.getYPosition(),
				wSlot.getZPosition());
		EngineObjectsCache.wiatrak.SetMatrix(wiatrakMatrix.a);
		EngineObjectsCache.wiatrak.Render();
		wSlot = renderObject.GetMesh().GetMainMesh()
				.FindInsideByName("AA_L_WIATRAK_R", 0);

		wiatrakMatrix.set(renderObj.m_GlobalMatrix);
		wiatrakMatrix.preRotateZ(+angle);
		wiatrakMatrix.a[12] = 0;
		wiatrakMatrix.a[13] = 0;
		wiatrakMatrix.a[14] = 0;
		wiatrakMatrix.postTranslate(wSlot.getXPosition(), wSlot.getYPosition(),
				wSlot.getZPosition());
		EngineObjectsCache.wiatrak.SetMatrix(wiatrakMatrix.a);
		EngineObjectsCache.wiatrak.Render();

	}

	public void drawWheels(CGObject renderObject) {
		// AI karts pick the wheel set by skinID modulo the array length. The human kart uses
		// Career.currentKart.
		int sID = skinID % EngineObjectsCache.wheels.rearWheels.length;

		if (this instanceof HumanKart) {
			sID = Career.currentKart;
		}

		// Must run before the front wheels read wheelRot.
		calcWheelRot();

		wheelSlot = renderObject.GetMesh().GetMainMesh()
				.FindInsideByName("AA_L_TYRE_R", 0);

		// Advances by 0.3 × speed per call. For example, speed 10 adds 3.
		angle += .3f * speed;
		wheelMatrix.set(renderObject.m_GlobalMatrix);
		wheelMatrix.preRotateX(angle);
		wheelMatrix.a[12] = 0;
		wheelMatrix.a[13] = 0;
		wheelMatrix.a[14] = 0;
		wheelMatrix.postTranslate(wheelSlot.getXPosition(),
				wheelSlot.getYPosition(), wheelSlot.getZPosition());
		EngineObjectsCache.wheels.rearWheels[sID].SetMatrix(wheelMatrix.a);
		EngineObjectsCache.wheels.rearWheels[sID].Render();

		wheelSlot = renderObject.GetMesh().GetMainMesh()
				.FindInsideByName("AA_L_TYRE_RF_ST", 0);
		wheelMatrix.set(renderObject.m_GlobalMatrix);
		// Front wheels take the steering yaw before the spin, so they turn and roll at once.
		wheelMatrix.preRotateY(wheelRot);
		wheelMatrix.preRotateX(angle);
		wheelMatrix.a[12] = 0;
		wheelMatrix.a[13] = 0;
		wheelMatrix.a[14] = 0;
		wheelMatrix.postTranslate(wheelSlot.getXPosition(),
				wheelSlot.getYPosition(), wheelSlot.getZPosition());
		EngineObjectsCache.wheels.rightFrontStrightWheel[sID]
				.SetMatrix(wheelMatrix.a);
		EngineObjectsCache.wheels.rightFrontStrightWheel[sID].Render();

		wheelSlot = renderObject.GetMesh().GetMainMesh()
				.FindInsideByName("AA_L_TYRE_LF_ST", 0);
		wheelMatrix.set(renderObject.m_GlobalMatrix);
		wheelMatrix.preRotateY(wheelRot);
		wheelMatrix.preRotateX(angle);
		wheelMatrix.a[12] = 0;
		wheelMatrix.a[13] = 0;
		wheelMatrix.a[14] = 0;
		wheelMatrix.postTranslate(wheelSlot.getXPosition(),
				wheelSlot.getYPosition(), wheelSlot.getZPosition());
		EngineObjectsCache.wheels.leftFrontStrightWheel[sID]
				.SetMatrix(wheelMatrix.a);
		EngineObjectsCache.wheels.leftFrontStrightWheel[sID].Render();

	}

	MatrixF44 shadowMatrix = new MatrixF44();

	/**
	 * Draws the shadow texture with the given matrix, narrowed to 0.8 in x and z.
	 */
	public void drawShadow(float[] matrix) {
		shadowMatrix.setIdentity();
		shadowMatrix.set(matrix);
		shadowMatrix.postScale(0.8f, 1.0f, 0.8f);
		CGShadowPlanar.Render(shadowImage, shadowMatrix.get());
	}

	/**
	 * Field order must match deSerializeBase exactly.
	 */
	public void serializeBase(DataOutputStream dos) throws IOException {
		dos.writeFloat(maxSpeed);
		dos.writeUTF(nick);
		dos.writeInt(totalPoints);
		dos.writeInt(startID);
		dos.writeInt(skinID);
	}

	public void deSerializeBase(DataInputStream dis) throws IOException {
		maxSpeed = dis.readFloat();
		nick = dis.readUTF();
		totalPoints = dis.readInt();
		startID = dis.readInt();
		skinID = dis.readInt();
		// Runs setSkin so that a stored id is wrapped into range like any other.
		setSkin(skinID);
	}

	private static float DeltaTime;
	private static CGTexture shadowImage;
	public static final int INITIAL_NAVI_POINT = 6;
	public int totalPoints;
	public int skinID = 0;

	public int startID = -1;

	public float leftRightFactor = 0.5f;

	protected float stopAfterCollision = 0.0f;

	float rotation = 0.0f;
	/**
	 * Reads kartsCache[0] when the kart is constructed, so the cache must be filled before any
	 * Kart is created.
	 */
	protected AnimateManager animateManager = new AnimateManager();

	float driftRotation = 0.0f;
	float tiltAngle = 0.0f;
	float maxSpeed = 0;
	public float speed = 0;
	float[] position = new float[3];
	float acceleration = 0;

	public int numFinishedLaps = 0;
	long lapTime;
	/**
	 * A lap shorter than the starting best of 600000 replaces it.
	 */
	public long bestLapTime = 10 * 60 * 1000, totalTime;

	public int currentTrackID = 0;
	public int currentNaviPoint = INITIAL_NAVI_POINT;
	public float distanceToNextTrack = 0.0f;

	protected int tyreDurability = 100;
	private static final float LOD_DISTANCE = 60;
	private String nick = "";
	private static final float LOD2_DISTANCE = 320;
	/**
	 * Lets AnimateManager check the outer kart's type.
	 */
	protected Kart self = this;
	private int driverID;
	protected float tiltFactor = 0;

}
