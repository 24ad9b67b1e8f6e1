/*
 * TabView calls onTabSelected for ordinary tabs and onNewPageRequested for tabs flagged newPage.
 */
package com.elsazo.mxsa.modules.main.tab;

import androidx.annotation.NonNull;

public interface TabActionListener {
    void onTabSelected(@NonNull TabModel tabModel);

    void onNewPageRequested(@NonNull TabModel tabModel);
}
