package dormerix.project_gameplay;

public class UserData {
	/** Laps of a race. */
	public static int numLaps = 3;
	/** Particle effects (kart smoke). */
	public static boolean gfxOnOff = true;
	/** 1 time attack, 2 single race, 3 championship, 4 hot seat (set by Engine). */
	public static int currentGameMode = 2;
}
