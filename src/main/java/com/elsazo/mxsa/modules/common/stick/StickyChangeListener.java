/*
 * Receives the previous and current sticky texts from StickyAdapter.isGroupStart.
 */
package com.elsazo.mxsa.modules.common.stick;

public interface StickyChangeListener {
    void onStickyChanged(String previousText, String currentText);
}
