/*
 * View contract that exposes its TextureMapView to a presenter.
 */
package com.elsazo.mxsa.modules.common.delegate;

import com.amap.api.maps.TextureMapView;
import com.elsazo.mxsa.base.mvp.View2;

public interface MapDelegateView extends View2 {
    TextureMapView getMapView();
}
