package obtavik.com.helper.helper;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.List;

/**
 * check class
 */

public class Check {

    /**
     * Utility class with only static methods, not instantiable.
     */
    private Check(){

    }

    // checks if string has at least one char
    public static boolean notEmpty(@Nullable String _value){
        // A string of only spaces counts as not empty.
        return (_value != null && !_value.isEmpty());
    }
    // checks if string is empty or null
    public static boolean isEmpty(@Nullable String _value){
        return (_value == null || _value.isEmpty());
    }

    // checks if hashmap is not empty and not null
    public static boolean notEmpty(@Nullable HashMap _value){
        // The raw HashMap type accepts maps of any key and value types.
        return (_value != null && !_value.isEmpty());
    }
    // checks if hashmap is empty or null
    public static boolean isEmpty(@Nullable HashMap _value){
        return (_value == null || _value.isEmpty());
    }

    // checks if list is not empty
    public static boolean notEmpty(@Nullable List _value){
        // Null counts as empty, so this returns false for null.
        return (_value != null && !_value.isEmpty());
    }

    // checks if list is empty or null
    public static boolean isEmpty(@Nullable List _value){
        return (_value == null || _value.isEmpty());
    }
}
