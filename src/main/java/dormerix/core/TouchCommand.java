package dormerix.core;

/**
 * One touch event in screen pixels; action is the MotionEvent action.
 */
public class TouchCommand {
	public int action;
	public int x;
	public int y;

	public TouchCommand(int action, int x, int y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}
}
