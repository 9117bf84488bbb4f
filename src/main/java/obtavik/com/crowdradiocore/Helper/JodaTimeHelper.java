package obtavik.com.crowdradiocore.Helper;

import android.support.annotation.Nullable;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date calculations.
 */
public class JodaTimeHelper {

    /**
     * The date formats a date may come in: the app's own (dd.MM.yyyy, as the birthday is entered)
     * and ISO (yyyy-MM-dd).
     */
    private static final String[] DATE_FORMATS = {"dd.MM.yyyy", "yyyy-MM-dd"};

    /**
     * The whole years from the date until today, e.g. a user's age from the birthday; 0 when the
     * date can't be read or lies in the future. A birthday of 15.06.2000 gives 18 on 14.06.2019 and
     * 19 on 15.06.2019.
     */
    public static int getYearFromDate(@Nullable String _date) {
        // A date in neither format, or null, counts as 0 years.
        Date date = parse(_date);
        if (date == null) {
            return 0;
        }

        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar today = Calendar.getInstance();

        // Counts calendar years only; the check below takes one off before the anniversary, so
        // 31.12.2000 gives 1 on 01.01.2002, not 2.
        int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // not yet had this year's anniversary
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }

        // A date in the future gives a negative count, which becomes 0.
        return Math.max(years, 0);
    }

    @Nullable
    private static Date parse(@Nullable String _date) {
        if (_date == null) {
            return null;
        }
        for (String format : DATE_FORMATS) {
            // A fixed locale so the result does not depend on the device's locale.
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
            // Strict, so 31.02.2019 is rejected instead of rolling over into March.
            formatter.setLenient(false);
            // parse with a position returns null instead of throwing, so the next format is tried.
            ParsePosition position = new ParsePosition(0);
            Date date = formatter.parse(_date.trim(), position);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private JodaTimeHelper() {
    }
}
