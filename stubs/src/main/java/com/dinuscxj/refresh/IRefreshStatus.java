// Stand-in for RecyclerRefreshLayout's IRefreshStatus (com.dinuscxj.refresh), which no registry
// serves: what a pull-to-refresh indicator view is told about the pull.
package com.dinuscxj.refresh;

public interface IRefreshStatus {

    /** Back to rest: no pull, no refresh. */
    void reset();

    /** The refresh is running. */
    void refreshing();

    /** Being pulled, not yet far enough to refresh. */
    void pullToRefresh();

    /** Pulled far enough: letting go starts the refresh. */
    void releaseToRefresh();

    /** The pull distance in pixels and as a share of the distance that starts a refresh. */
    void pullProgress(float pullDistance, float pullProgress);
}
