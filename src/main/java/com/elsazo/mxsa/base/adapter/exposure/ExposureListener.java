/*
 * Receives newly shown positions and their views as two lists in matching order.
 */
package com.elsazo.mxsa.base.adapter.exposure;

import android.view.View;

import java.util.List;

public interface ExposureListener {

    void onExposed(List<Integer> position, List<View> views);

}
