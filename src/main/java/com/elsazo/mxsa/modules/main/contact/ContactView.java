package com.elsazo.mxsa.modules.main.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.main.tab.TabModel;

import java.util.List;

/**
 * Contract of the main screen: starts push registration and lists the bottom tabs.
 */
public interface ContactView extends Presenter {

    void startPush();

    List<TabModel> getTabs();
}
