/*
 * Parses the backend's date strings into Date objects, giving null instead of throwing when a
 * string is empty or cannot be read.
 */
package obtavik.com.helper.helper;

import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the backend writes them: "yyyy-MM-dd'T'HH:mm:ss".
 */
public class FormatHelper {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Null for a missing or unreadable date.
     */
    @Nullable
    public static Date getDate(@Nullable String _date) {
        if (Check.isEmpty(_date)) {
            return null;
        }
        try {
            // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
            // thread-safe; no time zone is set, so the device's default zone applies.
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(_date);
        } catch (ParseException e) {
            return null;
        }
    }

    private FormatHelper() {
    }
}
