package com.elsazo.mxsa.modules.location.city.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Callback for showing the empty state.
 */
public interface CityEmptyView extends Presenter {
    void showEmptyState();
}
