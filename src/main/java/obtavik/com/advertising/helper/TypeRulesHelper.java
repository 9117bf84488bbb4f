/*
 * Steps through an ordered list of ad types to pick the one that follows the current type.
 */
package obtavik.com.advertising.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import obtavik.com.advertising.models.EAdvertisingType;

import java.util.List;

public class TypeRulesHelper {

    @Nullable
    public static EAdvertisingType getNextType(
            @NonNull EAdvertisingType _currentType,
            @Nullable List<EAdvertisingType> _typeRules
    ) {
        // The result is null for a null or empty list, for a current type not in the list, or for
        // a current type in last position. Elements must be non-null, since equals is called on
        // each. Example: with [BANNER, NATIVE_AD, BANNER], BANNER gives NATIVE_AD and NATIVE_AD
        // gives BANNER.
        EAdvertisingType result = null;

        //*** check args
        if (_currentType != null
                && _typeRules != null
                && !_typeRules.isEmpty()
                ) {
            //search index of _currentType
            for (int i = 0; i < _typeRules.size(); i++) {
                //*** check if type is _currentType
                if (_typeRules.get(i).equals(_currentType)) {
                    //*** check index len
                    if ((i + 1) >= _typeRules.size()) {
                        result = null;
                    } else {
                        result = _typeRules.get(i + 1);
                    }
                    // Stops at the first match, so later duplicates of the current type never
                    // decide the result.
                    break;
                }
            }
        }

        return result;
    }

    private TypeRulesHelper() {
    }

}
