package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * Weights of the interstitial: the counter shows an ad once the weights of the events add up to
 * ratingMax.
 */
public class Rating implements Serializable {

    private String name;
    /**
     * All weights are ints that default to 0 when absent. For example, with ratingMax 10 and
     * appStartRating 4, three app starts add up to 12 and reach the limit.
     */
    private int ratingMax;
    private int appStartRating;
    private int detailScreenRating;
    private int radioRating;
    private int multimediaRating;

    public String getName() {
        return name;
    }

    public int getRatingMax() {
        return ratingMax;
    }

    public int getAppStartRating() {
        return appStartRating;
    }

    public int getDetailScreenRating() {
        return detailScreenRating;
    }

    public int getRadioRating() {
        return radioRating;
    }

    public int getMultimediaRating() {
        return multimediaRating;
    }
}
