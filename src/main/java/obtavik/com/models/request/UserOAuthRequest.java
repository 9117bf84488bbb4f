package obtavik.com.models.request;

/**
 * Body of an OAuth sign-in: the account at the provider (its user id and access token) and the
 * profile it gave. The backend logs that account in, or registers it on its first sign-in.
 */
public class UserOAuthRequest {

    /**
     * Names the service that oauthId and oauthToken belong to.
     */
    private String provider;
    /**
     * The account's id at the provider, not the app's own user id.
     */
    private String oauthId;
    private String oauthToken;
    private String username;
    private String email;
    private String forename;
    /**
     * The spelling stands as it is; the field name is part of the body.
     */
    private String surename;
    private String imageUrl;

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setOauthId(String oauthId) {
        this.oauthId = oauthId;
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setForename(String forename) {
        this.forename = forename;
    }

    public void setSurename(String surename) {
        this.surename = surename;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
