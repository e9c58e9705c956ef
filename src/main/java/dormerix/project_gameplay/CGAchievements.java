package dormerix.project_gameplay;

import android.content.Context;

import dormerix.core.ApplicationData;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The six achievements: 0 finish a race, 1 win a race, 2 finish without damage, 3 win an event,
 * 4 finish a time attack in time, 5 have all four karts. Saved to the app-private file achievements.dat.
 */
public class CGAchievements {
	private static final String STORE = "achievements.dat";
	private static boolean[] completed = new boolean[6];

	public static boolean isAchievementCompleted(int id) {
		return completed[id];
	}

	/** Called when a race is over and Engine.players is sorted in finishing order. */
	public static void onRaceEnd() {
		HumanKart player = (HumanKart) Engine.getLocalPlayer();
		// A time attack also ends when the time runs out; that run is not finished.
		boolean finished = UserData.currentGameMode != 1 || player.timeLeft > 0;
		if (finished) {
			completed[0] = true;
			if (Engine.players.size() > 1 && Engine.players.elementAt(0) == player)
				completed[1] = true;
			if (player.getBolidDamageSystem().getDamageFactor() == 0)
				completed[2] = true;
			if (UserData.currentGameMode == 1)
				completed[4] = true;
		}
		checkKarts();
		writeToStore();
	}

	public static void onEventWon() {
		completed[3] = true;
		checkKarts();
		writeToStore();
	}

	private static void checkKarts() {
		boolean all = true;
		for (boolean available : Career.isKartAvailable)
			all &= available;
		completed[5] |= all;
	}

	public static void reset() {
		completed = new boolean[6];
	}

	public static void writeToStore() {
		try {
			DataOutputStream out = new DataOutputStream(ApplicationData.context.openFileOutput(STORE, Context.MODE_PRIVATE));
			for (boolean c : completed)
				out.writeBoolean(c);
			out.close();
		} catch (Exception e) {
			android.util.Log.e("dormerix", "achievements not saved", e);
		}
	}

	public static void readFromStore() {
		try {
			DataInputStream in = new DataInputStream(ApplicationData.context.openFileInput(STORE));
			for (int i = 0; i < completed.length; i++)
				completed[i] = in.readBoolean();
			in.close();
		} catch (Exception e) {
			reset();
		}
	}
}
