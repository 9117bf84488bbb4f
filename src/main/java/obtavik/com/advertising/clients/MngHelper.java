/*
 * Translates the app's Preference into the SDK's MNGPreference, copying a field only when it
 * carries a usable value, so unset fields are left untouched on the new object.
 */
package obtavik.com.advertising.clients;

import android.support.annotation.Nullable;

import com.soltebex.util.MNGGender;
import com.soltebex.util.MNGPreference;

import obtavik.com.advertising.models.EGender;
import obtavik.com.advertising.models.Preference;
import obtavik.com.helper.helper.Check;

class MngHelper {

    @Nullable
    static MNGPreference getPreferences(@Nullable Preference _preference) {
        // Null input gives null output.
        MNGPreference result = null;

        if (_preference != null) {
            result = new MNGPreference();
            //*** set values
            if (_preference.getAge() > 0) {
                result.setAge(_preference.getAge());
            }

            // A null gender is skipped; the two EGender values map one to one.
            if (_preference.getGender() != null) {
                if (_preference.getGender() == EGender.MALE) {
                    result.setGender(MNGGender.MNGGenderMale);
                } else if (_preference.getGender() == EGender.FEMALE) {
                    result.setGender(MNGGender.MNGGenderFemale);
                }
            }

            // Keyword and language are copied only when Check.notEmpty accepts them.
            if (Check.notEmpty(_preference.getKeyword())) {
                result.setKeyword(_preference.getKeyword());
            }

            if (Check.notEmpty(_preference.getLanguage())) {
                result.setLanguage(_preference.getLanguage());
            }

            if (_preference.getLocation() != null) {
                result.setLocation(_preference.getLocation());
            }
        }

        return result;
    }
}
