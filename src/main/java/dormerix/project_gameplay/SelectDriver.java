/*
 * Keeps a single static driver ID shared program-wide, initially 0.
 */
package dormerix.project_gameplay;

public class SelectDriver {
	public static int driverID = 0;
}
