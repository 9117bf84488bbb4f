/*
 * Static string transforms. They join words into capitalized runs, uppercase a first letter, wrap
 * URLs in HTML anchors, cut text to a length with or without an ellipsis, and strip leading and
 * trailing line-break characters. capitalize, convertLinks and getStartSubstring throw
 * IllegalArgumentException on null or empty input. getAbbreviation and removeDuplicateLines pass
 * such input through, or return null.
 */
package obtavik.com.helper.helper;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * string helper
 */

public class StringHelper {
    /**
     * utility class, not instantiable
     */
    private StringHelper(){

    }
    
    /**
     * converts string to camelcase
     */
    public static String camelCase(@NonNull String _string){
        String resultString = "";

        // Spaces and underscores are dropped, and the character after each run of them, plus the
        // very first one, is uppercased. Example: "hello_world  foo" becomes "HelloWorldFoo".
        boolean nextIsBigLetter = true;
        for (int i = 0; i < _string.length(); i++) {
            if(_string.charAt(i) == ' ' || _string.charAt(i) == '_'){
                nextIsBigLetter = true;
                continue;
            }
            if(nextIsBigLetter){
                String tempString = "";
                tempString = tempString + _string.charAt(i);
                tempString = tempString.toUpperCase();
                resultString = resultString + tempString;
                nextIsBigLetter = false;
            }
            else {
                resultString = resultString + _string.charAt(i);
            }
        }
        return resultString;
    }

    /**
     * converts just first char of a string to uppercase
     */
    public static String capitalize(@NonNull String _string){
        if(Check.isEmpty(_string)) {
            throw new IllegalArgumentException("_string is null or empty");
        }
        char firstChar = _string.charAt(0);
        // Only the first character changes. Example: "abc" becomes "Abc", while "Abc" is returned
        // as given.
        return ((Character.isUpperCase(firstChar)) ? _string : (Character.toUpperCase(firstChar) + _string.substring(1)));
    }

    /**
     * convertlinks from string to html
     */
    public static String convertLinks(String _string){
        if(Check.isEmpty(_string)) {
            throw new IllegalArgumentException("string is null or empty");
        }

        // already parsed
        if(_string.contains("href=")) {
            // Any occurrence of "href=" skips conversion of the whole string, even when other
            // plain URLs are present.
            return _string;
        }

        String aTag = "<a href=\"%1$s\">%1$s</a>";

        Pattern p = Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)", Pattern.CASE_INSENSITIVE
                | Pattern.MULTILINE | Pattern.DOTALL);
        Matcher m = p.matcher(_string);

        int index = 0;
        boolean foundLinks = false;
        boolean firstAttached = false;
        String newDescription = "";
        while (m.find()) {
            foundLinks = true;
            int start = m.start(1);
            int end = m.end();

            String link = _string.substring(start, end);

            // The text before the first link is added once here; text between later links is added
            // by the next step from the previous match end.
            if(!firstAttached){
                newDescription = newDescription + _string.substring(0,start);
                firstAttached = true;
            }

            if(index != 0){
                newDescription = newDescription + _string.substring(index, start);
            }

            newDescription = newDescription + String.format(aTag, link);
            index = end;
        }
        newDescription = newDescription + _string.substring(index,_string.length());
        return ((foundLinks) ? newDescription : _string);
    }

    /**
     * Return substring from actual text chopped where needed
     */
    public static String getStartSubstring(String _string, int _limit) {
        if(Check.isEmpty(_string) || _limit < 0)
            throw new IllegalArgumentException("arguments are invalid");

        // A limit of 0 yields an empty string, and a limit past the length returns the whole
        // string.
        return _string.substring(0, Math.min(_string.length(), _limit));
    }

    /**
     * get abbreviation of a string
     */
    public static String getAbbreviation(@Nullable String _text, @IntRange(from = 2)int _limit) {
        // The result keeps _limit characters counting the ellipsis. Example: "abcdef" with limit 4
        // becomes "abc…". Null, empty or short text is returned unchanged.
        if(!Check.isEmpty(_text) && _limit >= 2 && _text.length() > _limit){
            String newText = _text.substring(0,_limit -1); // reduce limit since we add the dots
            _text = String.format("%s\u2026", newText);
        }
        return _text;
    }

    /**
     * trims string if it starts or ends with line breaks
     * returns null if string is null or empty
     */
    @Nullable
    public static String removeDuplicateLines(@Nullable String _text){
        if(Check.isEmpty(_text))
            return null;

        int start = 0, end = _text.length();

        // find start and end
        while (start < end && _text.charAt(start) <= '\n') start++;
        while (start < end && _text.charAt(end-1) <= '\n') end--;

        if(start > 0 || end < _text.length()) {
            _text = _text.substring(start, end);
        }
        return _text;
    }
}
