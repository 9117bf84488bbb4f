package de.fenranex.obtavik.shoutsprojekt;

/**
 * The shouts stream as a menu entry or a tab: tells the app when it is shown or hidden, so the
 * app feeds the stream's ad cells only while it is visible.
 */
public class ShoutsFragment extends ShoutsStreamCombinedFragment {

    private boolean visible;
    /**
     * This pairs the hooks: onVisible reaches the app once per shown period, and onHidden only
     * follows a delivered onVisible.
     */
    private boolean visibilityDelivered;

    /**
     * Called by the app when it shows the fragment first (before it is attached) and on every
     * show after a hide.
     */
    public void onVisible() {
        visible = true;
        deliverVisible();
    }

    @Override
    public void onHiddenChanged(boolean _hidden) {
        if (_hidden) {
            onHidden();
        } else {
            onVisible();
        }
        super.onHiddenChanged(_hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // the app's hooks may have been set after the first onVisible
        deliverVisible();
    }

    @Override
    public void onDestroy() {
        // This sends onHidden on destroy, so the app stops feeding ads to a stream that is gone.
        onHidden();
        super.onDestroy();
    }

    private void onHidden() {
        visible = false;
        if (visibilityDelivered && ShoutsIntegration.sVisibilityCallback != null) {
            ShoutsIntegration.sVisibilityCallback.onHidden();
        }
        visibilityDelivered = false;
    }

    private void deliverVisible() {
        // Without a hook this stays undelivered, and onResume retries once the app has set it.
        if (visible && !visibilityDelivered && ShoutsIntegration.sVisibilityCallback != null) {
            ShoutsIntegration.sVisibilityCallback.onVisible();
            visibilityDelivered = true;
        }
    }
}
