package obtavik.com.models.request;

/**
 * Body of the registration check: whether the user name and e-mail are still free and the password
 * is valid.
 */
public class UserRegisterCheckRequest {

    /**
     * Filled field by field through setters; any field not set stays null.
     */
    private String email;
    private String username;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
