package dormerix.project_gameplay;

/**
 * Switches for the parts of a frame: logic, 2D overlay and 3D scene.
 */
public class DebugConsole {
	public static boolean debug_switch_logic = true;
	public static boolean debug_switch_2D = true;
	public static boolean debug_switch_3D = true;
}
