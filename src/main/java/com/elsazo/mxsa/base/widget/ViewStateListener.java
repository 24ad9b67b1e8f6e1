/*
 * Callback that receives a view and a flag for whether it is in its full state.
 */
package com.elsazo.mxsa.base.widget;

import android.view.View;

public interface ViewStateListener {
    void onStateChanged(View view, boolean isFullState);
}
