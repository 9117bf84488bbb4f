// Stand-in for the Retency ad SDK's AdListener (com.retency.sdk.android), which no registry
// serves. With the stand-in only noAdFound() is ever called.
package com.retency.sdk.android;

public interface AdListener {

    void adClicked();

    void adClosed(Ad ad, boolean completed);

    void adLoadSucceeded(Ad ad);

    void adShown(Ad ad, boolean succeeded);

    void noAdFound();
}
