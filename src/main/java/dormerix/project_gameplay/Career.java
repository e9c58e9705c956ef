package dormerix.project_gameplay;

import android.content.Context;

import dormerix.core.ApplicationData;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The player's career: karts, unlocked tracks and events, points, money and times.
 * Saved to the app-private file career.dat.
 */
public class Career {
	private static final String STORE = "career.dat";
	public static final int NUM_TRACKS = 12;
	public static final int NUM_DRIVERS = 7;

	public static int currentKart = 0;
	public static int raceID = 0;
	public static int teamID = 0, driverID = 0;
	public static boolean isCareerBegined;
	public static int points, totalPoints;

	/** power, momentum, handling */
	private static final CareerKart[] karts = {
		new CareerKart(0.25f, 0.5f, 0.5f),
		new CareerKart(0.5f, 0.25f, 0.75f),
		new CareerKart(0.75f, 0.75f, 0.5f),
		new CareerKart(1.0f, 1.0f, 1.0f)
	};

	/** A good lap of each track in ms (circuits of 460-630 units at about 25 units a second); karts still racing when the race ends get their times from it. */
	public static long[] polePositionTime = {
		19000, 19000, 22000, 25000,
		19000, 19000, 22000, 25000,
		19000, 19000, 22000, 25000
	};
	/** Points and money by finishing place. */
	public static int[] positionPoints = {10, 8, 6, 5, 4, 3, 2};
	public static int[] positionToMoney = {500, 300, 200, 100, 50, 25, 0};

	public static long[] trackBestTimes = new long[NUM_TRACKS];
	public static int[][] racesScore = new int[NUM_TRACKS][NUM_DRIVERS];
	public static boolean[] avalaibleEvents = new boolean[3];
	public static boolean[] isKartAvailable = new boolean[4];
	public static boolean[] isTrackAvailable = new boolean[NUM_TRACKS];

	static {
		reset();
	}

	public static CareerKart getKart(int id) {
		return karts[id];
	}

	/** Top speed (HumanKart's units, 2.4..3 for the karts) from the power. */
	public static float getTopSpeed(float power) {
		return 2.4f + 0.6f * power;
	}

	/** Speed gained per second from a standstill, from the momentum. */
	public static float getTopAccel(float momentum) {
		return 0.8f + 1.2f * momentum;
	}

	/** Degrees per second; a little less at top speed (speedFraction 1), still enough for the tightest curves (radius 24). */
	public static float getTurning(float handling, float speedFraction) {
		return (70 + 50 * handling) * (1 - 0.2f * speedFraction);
	}

	/** Speed lost per second while braking. */
	public static float getBreaking(float handling) {
		return 2 + 2 * handling;
	}

	public static void reset() {
		isCareerBegined = false;
		points = 0;
		totalPoints = 0;
		for (int i = 0; i < NUM_TRACKS; i++) {
			// above any real race time
			trackBestTimes[i] = 60 * 60 * 1000;
			isTrackAvailable[i] = i == 0;
			java.util.Arrays.fill(racesScore[i], 0);
		}
		for (int i = 0; i < 4; i++)
			isKartAvailable[i] = i < 2;
		java.util.Arrays.fill(avalaibleEvents, false);
	}

	public static void writeToStore() {
		try {
			DataOutputStream out = new DataOutputStream(ApplicationData.context.openFileOutput(STORE, Context.MODE_PRIVATE));
			out.writeBoolean(isCareerBegined);
			out.writeInt(currentKart);
			out.writeInt(raceID);
			out.writeInt(points);
			out.writeInt(totalPoints);
			for (int i = 0; i < NUM_TRACKS; i++) {
				out.writeLong(trackBestTimes[i]);
				out.writeBoolean(isTrackAvailable[i]);
				for (int d = 0; d < NUM_DRIVERS; d++)
					out.writeInt(racesScore[i][d]);
			}
			for (int i = 0; i < 4; i++)
				out.writeBoolean(isKartAvailable[i]);
			for (int i = 0; i < 3; i++)
				out.writeBoolean(avalaibleEvents[i]);
			out.close();
		} catch (Exception e) {
			android.util.Log.e("dormerix", "career not saved", e);
		}
	}

	/** Reads the saved career; a new career when there is none. */
	public static void readFromStore() {
		try {
			DataInputStream in = new DataInputStream(ApplicationData.context.openFileInput(STORE));
			isCareerBegined = in.readBoolean();
			currentKart = in.readInt();
			raceID = in.readInt();
			points = in.readInt();
			totalPoints = in.readInt();
			for (int i = 0; i < NUM_TRACKS; i++) {
				trackBestTimes[i] = in.readLong();
				isTrackAvailable[i] = in.readBoolean();
				for (int d = 0; d < NUM_DRIVERS; d++)
					racesScore[i][d] = in.readInt();
			}
			for (int i = 0; i < 4; i++)
				isKartAvailable[i] = in.readBoolean();
			for (int i = 0; i < 3; i++)
				avalaibleEvents[i] = in.readBoolean();
			in.close();
		} catch (Exception e) {
			reset();
		}
	}
}
