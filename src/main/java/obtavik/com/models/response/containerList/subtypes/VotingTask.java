/*
 * Holds one voting: its texts, its state flags and its list of VotingAnswer, each with plain
 * accessors. The task-level isVoted and countAnswers sit beside each answer's own isVoted and
 * count, and this class never syncs them, so code that records a vote must update both levels
 * itself.
 */
package obtavik.com.models.response.containerList.subtypes;

import java.io.Serializable;
import java.util.List;

/**
 * A voting of a container with its answers.
 */
public class VotingTask implements Serializable {

    private int id;
    private boolean isActive;
    private String description;
    private String subtitle;
    private String task;
    private boolean isVoted;
    /**
     * Stored apart from votingAnswers; a list of 3 answers can sit beside any countAnswers value,
     * since neither setter touches the other.
     */
    private int countAnswers;
    /**
     * Stored and returned by reference, not copied, so edits to the list show in this task.
     */
    private List<VotingAnswer> votingAnswers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public boolean isVoted() {
        return isVoted;
    }

    public void setIsVoted(boolean isVoted) {
        this.isVoted = isVoted;
    }

    public int getCountAnswers() {
        return countAnswers;
    }

    public void setCountAnswers(int countAnswers) {
        this.countAnswers = countAnswers;
    }

    public List<VotingAnswer> getVotingAnswers() {
        return votingAnswers;
    }

    public void setVotingAnswers(List<VotingAnswer> votingAnswers) {
        this.votingAnswers = votingAnswers;
    }
}
