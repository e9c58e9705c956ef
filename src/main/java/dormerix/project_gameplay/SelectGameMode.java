package dormerix.project_gameplay;

public class SelectGameMode {
	/** 1 championship, 2 single race, 3 hot seat, 4 time attack. */
	public static int selectedGameMode = 2;
}
