package de.fenranex.obtavik.shoutsprojekt.models;

import android.graphics.Point;

/**
 * A new shout or answer. A photo goes as a base64 JPEG with its square crop in whole percent of
 * the photo's size (as the crop screen gives it); the backend cuts it out.
 */
public class ShoutRequest {

    private String text;
    private String image;
    /**
     * Integer rather than int, so that without a photo they stay null and Gson leaves them out of
     * the body.
     */
    private Integer cropLeft;
    private Integer cropTop;
    private Integer cropRight;
    private Integer cropBottom;

    public ShoutRequest(String _text) {
        text = _text;
    }

    public void setImage(String _base64Jpeg, Point _topLeft, Point _bottomRight) {
        image = _base64Jpeg;
        cropLeft = _topLeft.x;
        cropTop = _topLeft.y;
        cropRight = _bottomRight.x;
        cropBottom = _bottomRight.y;
    }
}
