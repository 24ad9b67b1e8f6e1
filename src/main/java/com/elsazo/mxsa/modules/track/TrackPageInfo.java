/*
 * Page identifiers a tracking context supplies; EventTracker copies them into events.
 */
package com.elsazo.mxsa.modules.track;

public interface TrackPageInfo {
    /**
     * 页面id
     * @return page
     */
    String getPage();

    /**
     * 父页面id
     */
    String getPrePage();

    String getDPrePage();
}
