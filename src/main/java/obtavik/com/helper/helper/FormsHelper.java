package obtavik.com.helper.helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * forms helper
 */

public class FormsHelper {

    private FormsHelper(){

    }

    /**
     * Filter that drops every whitespace character from typed or pasted text.
     */
    public static InputFilter getSpaceFilter() {
        // Character.isWhitespace covers spaces, tabs and line breaks, so pasting "a b\nc" leaves
        // "abc".
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence _source, int _start, int _end, Spanned _dest, int _dstart, int _dend) {
                StringBuilder filtered = new StringBuilder();
                // Only the inserted range is scanned; text already in the field is left alone.
                for (int i = _start; i < _end; i++) {
                    char character = _source.charAt(i);
                    if (!Character.isWhitespace(character)) {
                        filtered.append(character);
                    }
                }
                // null keeps the input as it is
                return filtered.length() == _end - _start ? null : filtered.toString();
            }
        };
    }
}
