/*
 * Converts between epoch millis, Calendar objects and the comma-separated date strings, using the
 * device's default time zone and locale. Strings go through parseDate into six-int arrays.
 * toCalendar turns those arrays into calendars for day counts and weekday names, while the format
 * methods print them directly. Day differences come from dayNumber, which counts whole local days
 * since the epoch, so any two times within one calendar day compare equal.
 */
package app.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers. Stored times are "commas" strings: year,month(1-12),day,hour,minute,second.
 */
public abstract class DateUtil {

	public static long now() {
		return System.currentTimeMillis();
	}

	private static String commas(Calendar c) {
		// Calendar months run 0 to 11, hence the +1 to store 1 to 12; toCalendar subtracts it
		// again.
		return c.get(Calendar.YEAR) + "," + (c.get(Calendar.MONTH) + 1) + "," + c.get(Calendar.DAY_OF_MONTH) + ","
				+ c.get(Calendar.HOUR_OF_DAY) + "," + c.get(Calendar.MINUTE) + "," + c.get(Calendar.SECOND);
	}

	public static String nowString() {
		return commas(Calendar.getInstance());
	}

	/**
	 * The fields of a commas string as numbers; missing fields are 0.
	 */
	public static int[] parseDate(String time) {
		int[] result = new int[6];
		// A field that is not a whole number makes parseInt throw NumberFormatException; fields
		// after the sixth are ignored.
		String[] parts = time.split(",");
		for (int i = 0; i < parts.length && i < 6; i++) {
			result[i] = Integer.parseInt(parts[i].trim());
		}
		return result;
	}

	private static Calendar toCalendar(int[] date) {
		Calendar c = Calendar.getInstance();
		// clear zeroes seconds and milliseconds, which the set call below leaves untouched, so
		// equal dates give equal calendars.
		c.clear();
		// Seconds are dropped, and the array needs at least three entries; hour and minute default
		// to 0 for shorter arrays.
		c.set(date[0], date[1] - 1, date[2], date.length > 3 ? date[3] : 0, date.length > 4 ? date[4] : 0);
		return c;
	}

	private static long dayNumber(Calendar c) {
		// Adding the zone and DST offsets shifts UTC millis to local wall time before dividing by
		// a day, so days change at local midnight.
		return TimeUnit.MILLISECONDS.toDays(c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET));
	}

	/**
	 * Calendar days from the first date to the second.
	 */
	public static long daysBetweenDates(int[] from, int[] to) {
		// From {2024,1,31,23,0} to {2024,2,1,1,0} gives 1, although only two hours pass; the
		// result is negative when the second date is earlier.
		return dayNumber(toCalendar(to)) - dayNumber(toCalendar(from));
	}

	public static long daysBetweenMillis(long from, long to) {
		Calendar a = Calendar.getInstance();
		a.setTimeInMillis(from);
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(to);
		return dayNumber(b) - dayNumber(a);
	}

	public static long daysBetweenStrings(String from, String to) {
		return daysBetweenDates(parseDate(from), parseDate(to));
	}

	public static String weekdayOfDate(int[] date) {
		return new SimpleDateFormat("EEEE", Locale.getDefault()).format(toCalendar(date).getTime());
	}

	public static String weekdayOfDateString(String time) {
		return weekdayOfDate(parseDate(time));
	}

	/**
	 * "05.01.2024"
	 */
	public static String formatDate(int[] date) {
		return String.format(Locale.US, "%02d.%02d.%04d", date[2], date[1], date[0]);
	}

	/**
	 * The date part as a commas string, "2024,1,5".
	 */
	public static String joinDate(int[] date) {
		return date[0] + "," + date[1] + "," + date[2];
	}

	/**
	 * Turns "2024,1,5,9,30,0" into "05.01.2024".
	 */
	public static String reverseDate(String time) {
		return formatDate(parseDate(time));
	}

	/**
	 * "09:30"
	 */
	public static String formatTime(String time) {
		int[] t = parseDate(time);
		return String.format(Locale.US, "%02d:%02d", t[3], t[4]);
	}

	/**
	 * A sortable form, "20240105093000".
	 */
	public static String encodeDate(String time) {
		int[] t = parseDate(time);
		// Fixed-width fields make text order match time order for four-digit years.
		return String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", t[0], t[1], t[2], t[3], t[4], t[5]);
	}

	public static String formatMillis(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	public static String currentTimeString() {
		return formatMillis(now(), "yyyy-MM-dd HH:mm:ss");
	}

	public static String todayCode() {
		return formatMillis(now(), "yyyyMMdd");
	}

	/**
	 * How long ago the time was, e.g. "5 minutes ago".
	 */
	public static String timeAgo(long millis) {
		// The span is rounded to minutes at the finest, so seconds are never shown.
		return DateUtils.getRelativeTimeSpanString(millis, now(), DateUtils.MINUTE_IN_MILLIS).toString();
	}

	/**
	 * True, and the time noted, when the key last passed more than intervalMillis ago or never.
	 */
	public static boolean throttle(Map lastTimes, String key, long intervalMillis) {
		long now = now();
		Object last = lastTimes.get(key);
		// lastTimes must hold Long values; with an interval of 60000 and the last pass 30 s ago,
		// this returns false without updating the time, so the window counts from the last allowed
		// call.
		if (last != null && now - (Long) last < intervalMillis) {
			return false;
		}
		lastTimes.put(key, now);
		return true;
	}
}
