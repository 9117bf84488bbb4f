package obtavik.com.advertising.models;

import android.view.View;

/**
 * One step or result of an ad request: its state, and for a loaded ad its type with the view to
 * show and, for a native ad, its texts and image urls.
 */
public class AdvertisingResponse {

    /**
     * A mutable holder filled step by step. Fields that the ad's type does not use stay null or 0.
     */
    private EState state;
    private EAdvertisingType type;

    /**
     * The ad's view; for a native ad a clickable view laid over the ad.
     */
    private View view;

    /**
     * The banner's height in dp.
     */
    private int viewHeight;

    /**
     * Null for banners and interscrollers, so readers check the type first.
     */
    private String imageUrl;
    private String iconUrl;
    private String title;
    private String subtitle;
    private String callToAction;
    private View adChoiceBadgeView;

    public EState getState() {
        return state;
    }

    public void setState(EState _state) {
        this.state = _state;
    }

    public EAdvertisingType getType() {
        return type;
    }

    public void setType(EAdvertisingType _type) {
        this.type = _type;
    }

    public View getView() {
        return view;
    }

    public void setView(View _view) {
        this.view = _view;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * Takes dp, not pixels. A layout size needs the display density: 50 dp at density 2 is 100 px.
     */
    public void setViewHeight(int _viewHeight) {
        this.viewHeight = _viewHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String _imageUrl) {
        this.imageUrl = _imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String _iconUrl) {
        this.iconUrl = _iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String _title) {
        this.title = _title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String _subtitle) {
        this.subtitle = _subtitle;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String _callToAction) {
        this.callToAction = _callToAction;
    }

    public View getAdChoiceBadgeView() {
        return adChoiceBadgeView;
    }

    public void setAdChoiceBadgeView(View _adChoiceBadgeView) {
        this.adChoiceBadgeView = _adChoiceBadgeView;
    }
}
