// Stand-in for SmartRefreshLayout 1.x (not served): the states of the layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    /**
     * SmartRefreshLayout also has RefreshReleased and LoadReleased states before these two; this
     * stub goes straight here on release.
     */
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
