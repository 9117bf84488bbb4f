// Stand-in for the Retency ad SDK's Ad (com.retency.sdk.android), which no registry serves: a
// loaded ad. The stand-in serves no ad, so none is ever made.
package com.retency.sdk.android;

public final class Ad {

    private Ad() {
    }
}
