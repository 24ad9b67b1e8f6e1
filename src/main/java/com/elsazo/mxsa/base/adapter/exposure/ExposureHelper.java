/*
 * Tracks which list items have been shown and reports them to a listener.
 */
package com.elsazo.mxsa.base.adapter.exposure;

public interface ExposureHelper {

    void setListener(ExposureListener listener);

    void reset();

    void release();
}
