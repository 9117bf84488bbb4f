package obtavik.com.advertising.models;

import android.location.Location;

/**
 * The targeting an ad request carries. Unset values (age 0, null) are not passed on.
 */
public class Preference {

    /**
     * Null means no location, and none is passed on.
     */
    private Location location;
    /**
     * An age of 0 counts as unset and is left out of the request.
     */
    private int age;
    private EGender gender;
    private String keyword;
    private String language;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location _location) {
        this.location = _location;
    }

    /**
     * The user's age in years.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int _age) {
        this.age = _age;
    }

    public EGender getGender() {
        return gender;
    }

    /**
     * Keywords separated by ";".
     */
    public String getKeyword() {
        return keyword;
    }

    public String getLanguage() {
        return language;
    }
}
