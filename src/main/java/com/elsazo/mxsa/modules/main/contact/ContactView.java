package com.elsazo.mxsa.modules.main.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.main.tab.TabModel;

import java.util.List;

/**
 * View contract whose methods expose tab state for refreshing and reading.
 */
public interface ContactView extends Presenter {

    void refreshTabs();

    List<TabModel> getTabs();
}
