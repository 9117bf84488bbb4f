/*
 * Holds a user account as Gson writes it into and reads it from the JSON bodies of the user calls
 * in Api. No field carries an annotation, so each field name is also its JSON key, and renaming a
 * field changes what is sent and read.
 */
package obtavik.com.models.response.user;

/**
 * A user account. password is only sent, never stored by the backend's answers.
 */
public class User {

    /**
     * Unset when registering; it is filled from the backend's answer and then passed as userId in
     * the later user calls.
     */
    private String id;
    private String username;
    private String email;
    /**
     * Has no getter, but Gson works on the field and still writes it into a request body; a parsed
     * answer without the key leaves it null.
     */
    private String password;
    private String forename;
    /**
     * The JSON key is spelled surename, as the field is.
     */
    private String surename;
    private String phone;
    private String birthday;
    /**
     * Has no setter, so only Gson sets it from an answer; as a primitive it reads false when the
     * key is missing.
     */
    private boolean emailVerified;
    private ProfilePic profilPic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getForename() {
        return forename;
    }

    public void setForename(String forename) {
        this.forename = forename;
    }

    public String getSurename() {
        return surename;
    }

    public void setSurename(String surename) {
        this.surename = surename;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public ProfilePic getProfilPic() {
        return profilPic;
    }

    public void setProfilPic(ProfilePic profilPic) {
        this.profilPic = profilPic;
    }
}
