/*
 * One answer of a VotingTask with its position, tally and share, plus whether the user picked it.
 * Each field has plain accessors and nothing is derived here, so percent is not computed from
 * count.
 */
package obtavik.com.models.response.containerList.subtypes;

import java.io.Serializable;

/**
 * One answer of a voting with its count and share.
 */
public class VotingAnswer implements Serializable {

    private int id;
    private int votingTaskId;
    private int position;
    private int count;
    /**
     * An int stored as given; nothing here checks it against count, or checks that the percents of
     * all answers add up to 100.
     */
    private int percent;
    private String answerText;
    /**
     * A primitive, so it reads false until set.
     */
    private boolean isVoted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVotingTaskId(int votingTaskId) {
        this.votingTaskId = votingTaskId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public boolean isVoted() {
        return isVoted;
    }

    public void setIsVoted(boolean isVoted) {
        this.isVoted = isVoted;
    }
}
