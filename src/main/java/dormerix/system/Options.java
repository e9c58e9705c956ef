/*
 * Holds global menu settings as mutable statics: language, input device (touch or accelerometer),
 * music and sound.
 */
package dormerix.system;

/**
 * Settings chosen in the menus.
 */
public class Options {
	public static final int TOUCH_DEVICE = 0;
	public static final int ACC_DEVICE = 1;

	public static int languageID = 0;
	public static int inputDevice = TOUCH_DEVICE;

	public static boolean MusicOnOff = true;
	public static boolean SoundOnOff = true;
}
