/*
 * Converts dates to and from strings in the pattern yyyy-MM-dd HH:mm:ss.SSSZ, always in UTC; for
 * example, the epoch formats as 1970-01-01 00:00:00.000+0000.
 */
package obtavik.com.crowdradiocore.Helper.camera;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateParser {

	public final static TimeZone utc = TimeZone.getTimeZone("UTC");
	public final static String dateFormat = "yyyy-MM-dd HH:mm:ss.SSSZ";

	public static String dateToString(final Date date) {
		if (date == null) {
			return null;
		} else {
			// A new formatter is created per call, so no SimpleDateFormat instance is shared
			// between threads.
			DateFormat df = new SimpleDateFormat(
					dateFormat);
			df.setTimeZone(utc);

			return df.format(date);
		}
	}

	public static Date stringToDate(String dateAsString) {
		Date value = null;

		try {
			DateFormat df = new SimpleDateFormat(
					dateFormat);
			df.setTimeZone(utc);

			// A null input or text that does not match the pattern leaves value as null instead of
			// throwing.
			value = df.parse(dateAsString);
		} catch (ParseException | NullPointerException e) {
		}

		return value;
	}
}
