/*
 * Keeps a single static team index shared program-wide, initially 0.
 */
package dormerix.project_gameplay;

public class SelectTeam {
	public static int selectedTeam = 0;
}
