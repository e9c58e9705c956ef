/*
 * The player-controlled kart, advanced once per frame by onUpdate. It first counts down its
 * timers, then reads accelerometer or touch input in processControls to set speed and heading. It
 * then projects the next XZ position and tests it against every other unfinished kart and the road
 * bands, committing the move only when no band is hit. Last it stores a replay frame in game mode
 * 1, refills or drains nitro, updates tyre wear and checks power-up pickups. Speed is negative
 * while driving forward, and each constructor call replaces the static instance that getInstance
 * returns.
 */
package dormerix.project_gameplay;

import android.util.Log;

import dormerix.project_gui.HudScreen;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Random;

public class HumanKart extends Kart {
	
	/**
	 * Multiplies vMax in processControls: 1 leaves top speed unchanged, 0.5 halves it.
	 */
	public static float debugVMaxSlowDown = 1f;

	/**
	 * Sensitivity, applied when using direct accelerometer values.
	 */
	private static final float ACCELEROMETER_SENSITIVITY = 6.0f;
	
	private static final float ACCELEROMETER_THRESHOLD = 6.0f;
	
	/**
	 * Milliseconds added to timeLeft by a time power-up in game mode 1.
	 */
	private final int TimeAttackPowerUpTime = 1000*10;
	
	/**
	 * When hitting a bot the bot will be slowed down with this factor.
	 */
	static final float SPEED_TO_FALL_FACTOR = 0.5f;
	
	/**
	 * Compared against a squared distance, so it acts as a radius of 1 unit.
	 */
	private static final float BOT_COLLISION_MIN_DISTANCE = 1;
	private static final float STOP_AFTER_COLLISION = 0.3f; // in seconds (can be fractional of a second).
	/**
	 * Bound on the cosine between the unit bot-to-kart vector and the heading; above it this kart
	 * takes the collision penalty, otherwise the bot does.
	 */
	private static final float DOT_TOLLERANCE = 0.2f;
	private static final float FINISH_DECELERATION_FACTOR = 0.2f;
	private static final float MIN_SPEED_OUTSIDE_TRACK = -0.3f;
	
	private static final float TURN_SENSITIVITY = 1.0f;
	
	/**
	 * Overwritten by every constructor call, so getInstance returns the kart built last.
	 */
	private static HumanKart _instance;
	
	/**
	 * Filled toward 1 while not launched and drained while launched; a launch needs a level of at
	 * least 1.
	 */
	private float nitroLevel = 0.0f;
	private boolean nitroLaunched = false;
	
	private boolean breakDownAllowed = true;
	/**
	 * Milliseconds left during which braking is blocked; onUpdate counts it down and derives
	 * breakDownAllowed from it.
	 */
	private long breakDownTimeAllowed = 0;
	public static final float MAX_BODY_USAGE = 100;
	
	private float nitro2Level = 0.0f;
	private boolean nitro2Launched = false;
	
	private float turnSteerTime = 0;
	private float noSteerTime = 0;	public float getNitroLevel(){return this.nitroLevel;}
	private float totalGameTime = 0;
	private float lastCollisionTime = 0;	public void resetNitro(){this.nitroLevel = 0.0f;}
	
	/**
	 * Milliseconds left in game mode 1, counted down only once LightsSemaphore.isStarted is set.
	 */
	public int timeLeft = 20000;
	
	private float bodyDamage = 100; // percentage
	
	protected BolidDamageSystem damageSystem = new BolidDamageSystem();
	
	public BolidDamageSystem getBolidDamageSystem () { return (damageSystem); }
	
	@Override
	public void resetDamages() {
		// Only nitro2 is emptied here; the main nitro level is kept.
		bodyDamage = 100;
		nitro2Level = 0.0f;
	}
	/**
	 * Function used to repair the car
	 * @param repaidAmount - amount to repair in percents
	 */
	public void regenerateDamage(float repaidAmount) {
		// Capped at 100, so 90 plus 25 gives 100.
		this.bodyDamage += repaidAmount;
		if (this.bodyDamage > 100) bodyDamage = 100;
	}
	
	private Random rnd = new Random();
	
	/**
	 * Tags that addBodyDamage maps to damage parts; only their distinctness matters.
	 */
	private final int DAMAGE_FRONT = 666;
	private final int DAMAGE_LEFT = 667;
	private final int DAMAGE_RIGHT = 668;
	private final int DAMAGE_LEFT_RIGHT = 669;
	
	private void addBodyDamage (int value) {
		
		// nextInt(5) yields 0 to 4: a 0 redirects the hit to the back wheels, a 3 drops it, and 1,
		// 2 and 4 damage the requested part, so a front hit lands three times in five.
		int res = rnd.nextInt(5);
		
		if (res == 0)
			value = DAMAGE_LEFT_RIGHT;

		
		if (res == 3)
			return;
		
		// Values other than the four tags fall through without damage.
		switch (value) {
			case DAMAGE_FRONT:
				damageSystem.getFrontPart().addDamage();
				break;
			case DAMAGE_LEFT:
				damageSystem.getFrontLeftWheelPart().addDamage();
				break;
			case DAMAGE_RIGHT:
				damageSystem.getFrontRightWheelPart().addDamage();
				break;
			case DAMAGE_LEFT_RIGHT:
				damageSystem.getLeftAndRightBackWheelPart().addDamage();
				break;
		}
	}
	
	public boolean isMaxDamage () {
		return (this.bodyDamage >= 100);
	}
	
	public boolean isCarFailed () {
		return ((this.bodyDamage <= 0) && (this.speed == 0)); 
	}
	
	public float getBodyDamage () {
		return (this.bodyDamage);
	}
	
	public float getBodyDamageInPercent () {
		return (100);
	}
	
	/**
	 * Skin index is the career kart index times ten, e.g. kart 2 gives skin 20.
	 */
	private final int getSkin(){
		return Career.currentKart*10;
	}

	public HumanKart() {
		// Per-second fill and drain rates, indexed in updateNitro by the kart's nitro upgrade plus
		// one.
		this.nitroFillIn = new float[]{0.05f, 0.07f, 0.09f, 0.10f, 0.11f};
		this.nitroFillOut = new float[]{0.20f, 0.17f, 0.12f, 0.10f, 0.08f};
		this.nitro2FillIn = new float[]{0.02f, 0.03f, 0.04f, 0.45f, 0.50f};
		this.nitro2FillOut = new float[]{0.30f, 0.27f, 0.24f, 0.21f, 0.17f};

		_instance = this;
	}
	
	public float getNitro2Level(){
		return this.nitro2Level;
	}
	
	/**
	 * A second call while launched does nothing; updateNitro clears the flag once the level
	 * reaches 0.
	 */
	public void launchNitro(){
		if(!this.nitroLaunched){
			this.nitroLaunched = true;
		}
	}
	
	public void resetNitro2(){
		this.nitro2Level = 0.0f;
	}
	
	/**
	 * Launching the second nitro also switches off wing usage.
	 */
	public void launchNitro2(){
		if(!this.nitro2Launched){
			this.wingUsageAllowed = false;
			this.nitro2Launched = true;
		}
	}
	
	/**
	 * Milliseconds for which braking stays blocked after contact with another kart.
	 */
	private static final long NO_STOP_AFTER_COLLISION = 3000;

	@Override
	public void onNextTrack(int numFinishedLaps) {
		// not used
	}
	
	/**
	 * Tests every collision object against the kart in the XZ plane, using matrix elements 12 and
	 * 14 as the object's X and Z.
	 */
	public void checkCollisionsWithPowerUps() {
		Track track = Engine.gl.road.getCurrentTrack();
		Iterator<GameObject> iter = track.collisionsObjects.iterator();
		while (iter.hasNext()) {
		    GameObject o = iter.next();
			float x1 = position[0];
			float y1 = position[2];
			float x2 = o.referenceTemplate.m_GlobalMatrix[12];
			float y2 = o.referenceTemplate.m_GlobalMatrix[14];
			float dis = (float)Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
			Log.i("", "DISTANCE = "+dis+" X1 = "+x1+" Y1 "+y1+" X2 = "+x2+" Y2 = "+y2);
			// Power-ups are recognised by mesh name within 2 units in the XZ plane. A pickup leaves
			// gameObjects, so it acts once; it stays in collisionsObjects for Engine.RestartLevel.
			if (dis<2&&track.gameObjects.contains(o)&&o.referenceTemplate.GetMesh().GetName().equals("G/BEACH/AA_SPEEDUP.G")) {
				track.gameObjects.remove(o);
				onPowerUpSpeed();
			}
			if (dis<2&&track.gameObjects.contains(o)&&o.referenceTemplate.GetMesh().GetName().equals("G/BEACH/AA_TIMED.G")) {
				track.gameObjects.remove(o);
				onPowerUpTime();
			}
		}
	}

	protected void onPowerUpSpeed() {
		// Speed is negative going forward, so this raises its magnitude: -0.8 becomes -1.0.
		speed*=1.25f;
	}
	

	protected void onPowerUpTime() {
		// Outside game mode 1 a time pickup is still removed but has no effect.
		if (UserData.currentGameMode==1) {
			timeLeft+=TimeAttackPowerUpTime;
		}
		
	}

	@Override
	public void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);
		
		this.bodyDamage = 100;
		
		// deltaTime is in seconds and the timer in milliseconds, so 3000 lasts three seconds of
		// updates.
		if(this.breakDownTimeAllowed > 0) this.breakDownTimeAllowed = (long)(this.breakDownTimeAllowed - deltaTime*1000);
		if(this.breakDownTimeAllowed > 0) this.breakDownAllowed = false;
		else this.breakDownAllowed = true;

		// stopAfterCollision counts down in seconds; processControls accelerates only once it is
		// at or below 0.
		if (stopAfterCollision >= 0) {
			stopAfterCollision -= deltaTime;
		}
		
		// Keeps speed at or below zero, the forward sign, so the kart cannot roll backwards.
		if (speed > 0) {
			speed = -0.0000000001f;
		}
		
		skinID = getSkin();
		
		totalGameTime+=deltaTime;
		
		// Movement, collisions and HUD run only under Engine.stopAndGo; power-ups and the
		// countdown at the end run regardless.
		if (Engine.stopAndGo)
		{
			// remember last rotation angle
			float oldRotationAngle = this.rotation;
			
			updateDistanceToNextTrack();
			
			processControls(deltaTime);
			
			setHud();
			
			// Refreshed after processControls, so the road vibration inside it uses the previous
			// frame's leftRightFactor.
			this.currentNaviPoint = Engine.gl.road.getNearestNaviPoint(position[0], position[2]);
			this.leftRightFactor = Engine.gl.road.distanceToBand(this.currentNaviPoint, position[0], position[2]);
			// here the rotation angle will change, so the new tangent is needed
			float newTangentX = (float)Math.cos(Math.toRadians(this.rotation));
			float newTangentZ = (float)Math.sin(Math.toRadians(this.rotation));
			
			// The same scaled step is used for the collision probe and, at the end, as the
			// committed move, so the kart travels 10 × speed units per second along the tangent.
			float collisionCheckTime = 10.0f;
			float newX = position[0] + deltaTime * collisionCheckTime * speed * newTangentX;
			float newZ = position[2] + deltaTime * collisionCheckTime * speed * newTangentZ;
			
			Kart bot = null;
			for (int i=0; i<Engine.players.size(); i++) {
				bot = (Kart)Engine.players.elementAt(i);
				if(bot == this) continue; // skip this kart from the check
				if (bot.numFinishedLaps >= Engine.maxNumLaps) continue; // skip all finished bots
				
				// First check: vector from the bot to the projected position.
				float bot2humanX = newX - bot.position[0];
				float bot2humanZ = newZ - bot.position[2];
				
				float bot2humanSqrDist = (bot2humanX * bot2humanX + bot2humanZ * bot2humanZ);

				float d = 0;
				if (bot2humanSqrDist < BOT_COLLISION_MIN_DISTANCE) {
					// Re-calibrate vectors to unit size (needed for dot products)
					d = (float)Math.sqrt(bot2humanSqrDist);
					bot2humanX /= d;
					bot2humanZ /= d;
					
					// d is now the cosine between the bot-to-kart direction and the heading.
					d = (bot2humanX*newTangentX + bot2humanZ*newTangentZ);
					
					// depending on the relative position either this kart or the bot is slowed down
					if(d > DOT_TOLLERANCE) {
						stopAfterCollision = STOP_AFTER_COLLISION;
						speed *= 0.7f;
						newX = position[0];
						newZ = position[2];
					} else {
						bot.speed *= SPEED_TO_FALL_FACTOR;
						bot.stopAfterCollision = STOP_AFTER_COLLISION;
						
						System.out.println("DOT:"+d);
					}
					
					// The kart takes the bot's heading unless clampRotationAngle rejects it, which
					// restores the start-of-frame angle.
					this.rotation = bot.rotation;
					this.rotation = clampRotationAngle(oldRotationAngle,	this.rotation, this.currentNaviPoint);
					// The sign of the 2D cross product picks the side the bot drifts to: +25 or
					// -25.
					bot.driftRotation = bot2humanX*newTangentZ - bot2humanZ*newTangentX > 0 ? 25 : -25;
					this.breakDownTimeAllowed = NO_STOP_AFTER_COLLISION;
					// Only fairly head-on hits, with a cosine above 0.5, cause damage, and
					// addBodyDamage may still redirect or drop it.
					if (d>0.5f) {
						addBodyDamage(DAMAGE_FRONT);
					}
				}
				
				// check bot after human
				bot2humanX = position[0] - bot.position[0];
				bot2humanZ = position[2] - bot.position[2];
				
				bot2humanSqrDist = (bot2humanX * bot2humanX + bot2humanZ * bot2humanZ);
				
				if (bot2humanSqrDist < BOT_COLLISION_MIN_DISTANCE) {
					// Re-calibrate vectors to unit size (needed for dot products)
					d = (float)Math.sqrt(bot2humanSqrDist);
					bot2humanX /= d;
					bot2humanZ /= d;
					
					d = (bot2humanX*newTangentX + bot2humanZ*newTangentZ);
					
					// depending on the relative position either this kart or the bot is slowed down
					if(d > DOT_TOLLERANCE) {
						stopAfterCollision = STOP_AFTER_COLLISION;
						speed *= 0.7f;
						newX = position[0];
						newZ = position[2];
						System.out.println("Slow down:"+d);
					} else {
						bot.speed *= SPEED_TO_FALL_FACTOR;
						bot.stopAfterCollision = STOP_AFTER_COLLISION;
					}
					this.breakDownTimeAllowed = NO_STOP_AFTER_COLLISION;
					this.rotation = bot.rotation;
					this.rotation = clampRotationAngle(oldRotationAngle,	this.rotation, this.currentNaviPoint);
					bot.driftRotation = bot2humanX*newTangentZ - bot2humanZ*newTangentX > 0 ? 25 : -25;
					if (d>0.5f) {
						addBodyDamage(DAMAGE_LEFT_RIGHT);
					}
				}
			}
			
			// check for track overlapping
			if(speed != 0) {
				// Returns the crossed track index or -1; visible tracks follow only while the
				// local player is still racing.
				int checkTrack = Engine.gl.road.intersectBoundary( position[0], position[2], newX, newZ);
				if(checkTrack != -1 && Engine.getLocalPlayer().numFinishedLaps < Engine.maxNumLaps){
					Engine.gl.road.updateVisibleTracks(checkTrack);
					this.currentTrackID = checkTrack;
				}
				
				int collisionSide = 0; // -1 = right, +1 = left
				
				// The left band is tested first, so it wins if both would be hit.
				if (Engine.gl.road.intersect( position[0], position[2], newX, newZ, true))
					collisionSide = 1;
				
				if (collisionSide == 0) {
					if (Engine.gl.road.intersect( position[0], position[2], newX, newZ, false))
						collisionSide = -1;
				}
				
				if (collisionSide != 0) {
					// Clears held touch keys so steering input does not carry on after the band
					// hit.
					CGEngine.clearTouchKeyStates();

					float dotProduct = Engine.gl.road.getLastIntersectionDOT();
					// The turn grows as the hit gets less glancing: a dot of 1 gives 0.1 × 120 =
					// 12°, and a dot of 0 gives 132°, signed by collisionSide.
					float flip = 1.1f-dotProduct;
					speed *= 0.9f;
					this.rotation += 120.0f*flip*collisionSide;
					
					// Vibrate on band hit
					CGSoundSystem.Vibrate(50);
					
					this.rotation = clampRotationAngle(oldRotationAngle,	this.rotation, this.currentNaviPoint);
					if (collisionSide == -1) {
						addBodyDamage(DAMAGE_RIGHT);
					} else if (collisionSide == 1) {
						addBodyDamage(DAMAGE_LEFT);
					}
					
					// Re-runs the whole update, base update and timers included, with half the
					// time step and returns, so this frame's newX/newZ, replay and nitro steps are
					// skipped.
					onUpdate(deltaTime/2.0f);
					return;
				}
			}
			position[0] = newX;
			position[2] = newZ;
			
			if (UserData.currentGameMode == 1) {
				// Replay frames are recorded only in game mode 1.
				ReplayKart.storeFrame(position[0], position[1], position[2], this.rotation, totalTime+lapTime, speed);
			}
			updateNitro(deltaTime);
			tyreDurability = calcTireDurability(currentTrackID);
		}
		checkCollisionsWithPowerUps();
		if (UserData.currentGameMode==1&&LightsSemaphore.isStarted) {
			// The compound assignment truncates to int: 20000 minus 16.7 gives 19983.
			timeLeft-=deltaTime*1000;
		}
	}
	/**
	 * The last track is stored between calls.
	 */
	int lastTrack = 0;
	/**
	 * Lowers durability by one each time the track index moves exactly five past lastTrack, e.g.
	 * 10 to 15. Index 0 resets lastTrack, a drop of more than six resyncs it, and other steps such
	 * as 10 to 12 leave it unchanged.
	 */
	protected final int calcTireDurability(int currentTrack) {
		int res = tyreDurability;
		
		if (currentTrack!=Engine.gl.road.getNumTracks()&&currentTrack!=lastTrack) { // prevents JUMPS
			if (currentTrack==lastTrack+5) {
				res = tyreDurability;
				--res;
				if (res<0) {
					res = 0;
				}
				lastTrack = currentTrack;
			} else if (currentTrack==0) {
				res = tyreDurability;
				lastTrack = 0;
			} else if (lastTrack-currentTrack>6) {
				lastTrack = currentTrack;
			}
			
		}
		return res;
	}
	
	private void updateNitro(float deltaTime) {
		// With upgrade 0 the index is 1: filling at 0.07 per second takes about 14 s, and draining
		// at 0.17 per second takes about 6 s.
		CareerKart k = Career.getKart(Career.currentKart);
		
		int nitroLevel = k.getNitroLevel()+1;
		
		// The array index stops at the last entry, so level 4 takes the best one too.
		float nitroInc = this.nitroFillIn[Math.min(nitroLevel, this.nitroFillIn.length - 1)] ;
		float nitroDec = this.nitroFillOut[Math.min(nitroLevel, this.nitroFillOut.length - 1)] ;
		
		if (!nitroLaunched) {
			// The level can overshoot 1 by one step before the next call clamps it.
			if (this.nitroLevel > 1)
				this.nitroLevel = 1.0f;
			else if (this.nitroLevel < 1)
				this.nitroLevel += nitroInc * deltaTime;
		} else {
			this.nitroLevel -= nitroDec * deltaTime;
			if(this.nitroLevel<=0){
				this.nitroLaunched = false;
			}
		}
		// Clearing the flag consumes the press, so one press launches once.
		if((CGEngine.isUpPressed() && this.nitroLevel >= 1)){
			CGEngine.IsUpPressed = false;
			launchNitro();
		}
	}
	
	private float[] nitroFillIn;
	private float[] nitroFillOut;
	private float[] nitro2FillIn;
	private float[] nitro2FillOut;
	
	public void ForceFullNitro(){
		this.nitroLevel = 1.0f;
		this.nitro2Level = 1.0f;
	}
	public void ForceDamage(float d){
		this.bodyDamage = d;		
	}

	private float getSpeedAccFactor(float lrFactor){ // returns factor between 0 and 1
		float factor = 1.0f;
		if(lrFactor < 0.1f){
			factor = lrFactor/0.1f;
		}else if(lrFactor > 0.9f){
			factor = (1 - lrFactor)/0.1f;
		}else{
			return 1.0f;
		}
		return 1.0f;
	}
	
	/**
	 * Scales near the road edges and floors at 0.6: 0.2 gives 0.8, 0.1 gives 0.6, and 0.25 to 0.75
	 * gives 1.
	 */
	private float getRotFactor(float lrFactor){ // returns factor between 0 and 1
		float factor = 1.0f;
		if(lrFactor < 0.25f){
			factor = lrFactor/0.25f;
		}else if(lrFactor > 0.75f){
			factor = (1 - lrFactor)/0.25f;
		}else{
			return 1.0f;
		}
		if(factor < 0.6f) factor = 0.6f;
		return (factor);
	}
	
	/**
	 *  returns the time from turning start, limited to 0.8 sec
	 *  @param timeFromTurnStarted time from turning start
	 *  @return time factor
	 */
	private float getTimeToTurnFactor(float timeFromTurnStarted){
		if(timeFromTurnStarted > 0.8f){
			if(this.turnSteerTime > 1.1f){
				
			}
			return 0.8f;
		}else{
			return timeFromTurnStarted;
		}
	}

	private void processControls(float deltaTime) 
	{
		CareerKart k = Career.getKart(Career.currentKart);
		
		float vMax = Career.getTopSpeed(k.power);
		float acc = Career.getTopAccel(k.momentum);
		// The turning rate depends on -speed/vMax, the positive share of top speed.
		float rotMax = Career.getTurning(k.handling, - speed / vMax);
		float brk = Career.getBreaking(k.handling);

		// Each unit of damage factor costs 10 %, so a factor of 2 leaves 0.8 of acceleration, top
		// speed, turning and braking.
		float damageFactorACC = 1.0f - 0.1f * damageSystem.getDamageFactor();
		float damageFactorVMAX = 1.0f - 0.1f * damageSystem.getDamageFactor();
		float damageFactorROT = 1.0f - 0.1f * damageSystem.getDamageFactor();
		float damageFactorBREAK = 1.0f - 0.1f * damageSystem.getDamageFactor();
		
		acc*=damageFactorACC;
		vMax*=damageFactorVMAX;
		rotMax*=damageFactorROT;
		brk*=damageFactorBREAK;
		
		vMax*=debugVMaxSlowDown;

		if (this.nitroLaunched) {
			// Nitro lifts the speed cap by 30 %.
			vMax*=1.3f;
		}
		
		// speed is negative while driving forward
		float minToMaxSpeedFactor = (1.0f - (-speed) / vMax);

		// At half of top speed acceleration halves; above top speed the factor turns negative.
		acc*=minToMaxSpeedFactor;
		
		// Negated to match negative forward speed, so speed < vMax means faster than the cap.
		vMax*=-1.0f;
		
		float previousRotation = rotation;
		
		boolean isLeftP = false, isRightP = false;
		float accTurnFactor = 1;
		if (Options.inputDevice == Options.ACC_DEVICE && AndroidAccelerometer.getInstance().isActive()) {
			// Below an absolute accH of 2, i.e. |Y| up to 1/3, no turn happens; Y = 3 gives accH
			// 18 and accTurnFactor of about 0.27, while touch input keeps the factor at 1.
			float accH = AndroidAccelerometer.getInstance().getY() * ACCELEROMETER_SENSITIVITY;
			this.humanTiltAngle = accH;
			
			accTurnFactor = Math.abs(accH / 33f) * 0.5f;
			
			if (accH < -2) {
				isLeftP = true;
			} else if (accH > 2) {
				isRightP = true;
			}
			
			accH = Math.abs(accH) / 3f;
		} else {
			// Right is read only when left is not pressed, so left wins.
			isLeftP = CGEngine.isLeftPressed();
			if (!isLeftP)
				isRightP = CGEngine.isRightPressed();
		}

		// left is pressed
		if(isLeftP) {
			this.turnSteerTime += deltaTime;
			// Heading changes only with camera 1 active and the kart moving.
			if (CameraManager.getActiveCamera() == 1 && speed!=0) {
				rotation -= rotMax*deltaTime*accTurnFactor;
			}
			noSteerTime = 0;
		//Right is Pressed
		} else if(isRightP) {
			this.turnSteerTime += deltaTime;
			if (CameraManager.getActiveCamera() == 1 && speed!=0) {
				rotation += rotMax*deltaTime*accTurnFactor;
			}
			
			noSteerTime = 0;
		} else { //NOTHING IS PRESSED
			this.turnSteerTime = 0;

			// Tilt eases back to 0 at 1 per second; tiltAngle scales it, so ±1 gives ±30°.
			if (tiltFactor < 0) {
				tiltFactor += 1*deltaTime;
				if (tiltFactor > 0) tiltFactor = 0;
			}
			else if (tiltFactor > 0) {
				tiltFactor -= 1*deltaTime;
				if (tiltFactor < 0) tiltFactor = 0;
			}
		}
		tiltAngle = tiltFactor * 30;
		// clamping the rotation value
		rotation = clampRotationAngle(previousRotation, rotation, currentNaviPoint);

		if(numFinishedLaps < Engine.maxNumLaps){
		
			boolean breakingDown = false;
			
			// Any forward or standing speed is below 0.1, so braking depends on the down key and
			// breakDownAllowed.
			if ((CGEngine.isDownPressed()) && this.speed < 0.1f && breakDownAllowed)
				breakingDown = true;
			
			if (!breakingDown) {
				if(stopAfterCollision <= 0) {
					// With vMax -10: at -5 the else branch accelerates; at -12 without steering,
					// speed moves a quarter of the way to the cap, giving -11.5.
					if(speed < vMax){
						if (CGEngine.isLeftPressed() || CGEngine.isRightPressed()) { // there is steer, so slow down a little.
							float factorPreventVMAX = Career.getTopAccel(k.momentum) / 2;
							acc-=factorPreventVMAX;
							speed -= acc * deltaTime;
						} else
							speed += (vMax - speed) / 4;
					} else {
						speed -= acc * deltaTime;
					}
				}
			} else {
				// Braking moves speed toward zero but never past -0.8.
				speed += brk * deltaTime;
				if(speed > -0.8f){
					speed = -0.8f;
				}
			}
			
			HUD.setCurrentTime(getAbsoluteLapTime());
		}
		
		applyVibrationIfOutsideTheRoad(deltaTime);
	}

	/**
	 * Sets Bar Values
	 */
	private  final void setHud() {
		HudScreen.getInstance().setNitroLevel(nitroLevel);
		HudScreen.getInstance().setNumLaps(numFinishedLaps);
		
		HudScreen.getInstance().setTime(lapTime);
	}
	
	private void applyVibrationIfOutsideTheRoad(float deltaTime) {
		// Vibrates while the kart is outside the middle half of the road width.
		if(leftRightFactor < 0.25f || leftRightFactor > 0.75f){
			CGSoundSystem.Vibrate(20);
		}
	}
	
	/**
	 * Returns the new angle only when the orientation dot is below 0.3; otherwise, NaN included,
	 * it returns the old angle.
	 */
	private float clampRotationAngle(float oldRotationAngle, float rotationAngle, int navigationPoint){
		// check the angle between the kart tangent and road perpendicular
		float dot = Road.getCarToRoadOrientation(rotationAngle, navigationPoint);

		if(!(dot < 0.3)) return (oldRotationAngle);
		return (rotationAngle);
	}

	@Override
	public void serialize(DataOutputStream dos) throws IOException {
		// deSerialize reads only the base fields, so this leading 0 is not consumed there.
		dos.writeInt(0);
		serializeBase(dos);
	}

	@Override
	public void deSerialize(DataInputStream dis) throws IOException {
		deSerializeBase(dis);
	}

	@Override
	public boolean isVisible() {
		// Visibility follows the road's visibility of the kart's current track.
		return Engine.gl.road.isTrackVisible(currentTrackID);
	}

	public static HumanKart getInstance(){
		return _instance;
	}

}
