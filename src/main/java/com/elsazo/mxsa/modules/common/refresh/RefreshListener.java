/*
 * Callbacks RefreshDispatcher forwards for pull, release, refreshing and reset states.
 */
package com.elsazo.mxsa.modules.common.refresh;

public interface RefreshListener {
    void onPullDown();
    void onRefreshing();
    void onRelease();
    void onReset();
}
