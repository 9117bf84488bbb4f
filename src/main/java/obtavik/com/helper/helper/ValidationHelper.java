/*
 * Boolean checks on user input: email and phone use Android's Patterns regexes, and a birthday is
 * checked against a strict dd.MM.yyyy date. Null or empty input gives false in each check.
 */
package obtavik.com.helper.helper;

import android.support.annotation.Nullable;
import android.util.Patterns;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * validation helper
 */

public class ValidationHelper {
    private ValidationHelper(){

    }
    // checks if email is a valid
    public static boolean validEmail(@Nullable String _email) {
        if(Check.isEmpty(_email))
            return false;

        return Patterns.EMAIL_ADDRESS.matcher(_email).matches();
    }

    /**
     * checks if phone is valid
     */
    public static boolean validPhone(@Nullable String _phone) {
        if(Check.isEmpty(_phone))
            return false;

        return Patterns.PHONE.matcher(_phone).matches();
    }

    /**
     * Check if date (dd.MM.yyyy) is a valid birthday in the past
     */
    public static boolean validBirthday(@Nullable String _date){
        if(Check.isEmpty(_date))
            return false;

        boolean valid = false;
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        // With lenient parsing off, impossible dates such as 31.02.2000 give null instead of
        // rolling over; the ParsePosition overload returns null rather than throwing.
        formatter.setLenient(false);

        Date newDate;
        newDate = formatter.parse(_date, new ParsePosition(0));

        if (newDate != null) {
            Date currentDate = new Date();

            // The parsed date is midnight of that day in the default time zone, so today's date
            // already counts as in the past; a future date gives false.
            if(currentDate.after(newDate)) {
                valid = true;
            }
        }
        return valid;
    }
}
