package de.fenranex.obtavik.shoutsprojekt.models;

/**
 * An answer to a shout, with a photo or text or both; score is the number of its votes, voted
 * whether the asking user gave one of them.
 */
public class ShoutAnswer {

    /**
     * Gson fills these fields by name; missing ones stay null, 0 or false.
     */
    private String id;
    /**
     * May be empty for a photo-only answer; the list cell then shows a photo placeholder.
     */
    private String text;
    private String username;
    private String imageUrl;
    private String created;
    private int score;
    private boolean voted;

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

    public int getScore() {
        return score;
    }

    public boolean isVoted() {
        return voted;
    }
}
