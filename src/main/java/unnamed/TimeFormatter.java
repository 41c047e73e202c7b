package unnamed;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Helper class
 */
public final class TimeFormatter {

	/**
	 * Converts seconds into a string with format X:Y
	 * @param time the value of time in seconds
	 */
	public static String formatSeconds(double time) {
		// Parse into minutes and seconds
		int seconds = (int) (time % 60);
		// Fractional seconds are truncated; for example 125.7 gives 2 minutes and 5 seconds, shown
		// as 2:05.
		int minutes = (int) (time / 60);

		// To create the string
		StringBuilder sb = new StringBuilder();
		sb.append(minutes);
		sb.append(":");
		// Seconds are zero-padded to two digits; minutes are not padded and are not wrapped at 60.
		sb.append(seconds < 10 ? "0" : "");
		sb.append(seconds);

		return sb.toString();
	}

	/**
	 * Converts milliseconds into a string with format X:Y
	 * @param time the value of time in milliseconds
	 */
	public static String formatMillis(long time) {
		// Float division keeps fractions, for example 90500 ms gives 90.5 s, shown as 1:30.
		float seconds = time / 1000f;
		return formatSeconds(seconds);
	}

	/**
	 * Formats the elapsed time as mm:ss
	 * @param time the elapsed time in milliseconds
	 */
	public static String formatElapsed(long time) {
		// Minutes wrap at 60, so an hour or more shows only the remainder.
		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		// Elapsed time must not be shifted by the local time zone offset
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(time);
	}
}
