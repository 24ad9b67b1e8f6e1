// Stand-in for SmartRefreshLayout 1.x (not served): a header or footer of the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    @NonNull
    View getView();

    /**
     * Headers and footers in this stub hear only of state changes and the finish;
     * SmartRefreshLayout also calls them while they move and on release.
     */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** Called when a refresh or load ends; returns how many milliseconds to wait before closing. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
