package obtavik.com.models.request;

/**
 * Body of a password change: the current password and the new one.
 */
public class UserPasswordRequest {

    private String password;
    private String newPassword;

    /**
     * The current password comes first, then the new one.
     */
    public UserPasswordRequest(String password, String newPassword) {
        this.password = password;
        this.newPassword = newPassword;
    }
}
