package dormerix.project_gameplay;

public class EditChampionshipsUserName {
	/** The local player's nick; CGEngine sets it when a race loads. */
	public static String playerNick = "Player";
}
