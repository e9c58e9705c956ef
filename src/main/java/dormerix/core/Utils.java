/*
 * Formats a millisecond time as minutes:seconds.hundredths, padding seconds and hundredths to two
 * digits.
 */
package dormerix.core;

public class Utils {
	/**
	 * 83456 ms gives "1:23.45".
	 */
	public static String formatTimeAsc(long time) {
		long cs = (time / 10) % 100;
		long s = (time / 1000) % 60;
		return (time / 60000) + ":" + (s < 10 ? "0" : "") + s + "." + (cs < 10 ? "0" : "") + cs;
	}
}
