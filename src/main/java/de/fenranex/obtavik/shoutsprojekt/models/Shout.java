package de.fenranex.obtavik.shoutsprojekt.models;

import java.util.List;

/**
 * A shout: a question of the station (influencer) or of a user, answered by the community. The
 * lists of the backend leave out the answers, except "my answers" and "my votes", which carry the
 * user's answers or the answers the user voted for.
 */
public class Shout {

    /**
     * Gson fills these fields by name from the backend's JSON, so renaming one breaks the mapping.
     * Missing fields stay null, 0 or false.
     */
    private String id;
    private String text;
    private String username;
    private String imageUrl;
    private String created;
    private boolean influencer;
    /**
     * Sent with every list, while answers stays null outside my answers and my votes; the cell
     * then shows this count.
     */
    private int answerCount;
    private List<ShoutAnswer> answers;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getUsername() {
        return username;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCreated() {
        return created;
    }

    public boolean isInfluencer() {
        return influencer;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public List<ShoutAnswer> getAnswers() {
        return answers;
    }
}
