/*
 * Presenter for the test panel list. attachView stores the view, refreshList builds every row anew
 * and hands the whole list to it, and release drops the view. refreshList must run between
 * attachView and release, because it calls the view without a null check. Rows are built in
 * display order each time, and nothing is cached between refreshes.
 */
package com.elsazo.mxsa.test.panel.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.test.panel.model.CacheH5Model;
import com.elsazo.mxsa.test.panel.model.DefaultItemModel;
import com.elsazo.mxsa.test.panel.model.MockHostModel;
import com.elsazo.mxsa.test.panel.model.PanelItemModel;
import com.elsazo.mxsa.test.panel.model.StringPairModel;
import com.elsazo.mxsa.test.panel.model.SwitchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The test panel's rows: the app's build and device facts, the environment and recording
 * switches, the web page test, and the entrances to the panel's screens and actions.
 */
public class PanelPresenterImpl implements ContactActionView {

    public ContactListView view;

    @Override
    public void attachView(View2 view) {
        // The cast expects a ContactListView; any other View2 throws ClassCastException here.
        this.view = (ContactListView) view;
    }

    @Override
    public void refreshList() {
        List<ItemInfo> items = new ArrayList<>();
        // Shown as name(code), for example 1.2.3(123).
        items.add(new StringPairModel("版本", AppInfoUtils.getVersionName() + "(" + AppInfoUtils.getVersionCode() + ")"));
        items.add(new StringPairModel("渠道", AppInfoUtils.getChannel()));
        items.add(new StringPairModel("设备ID", AppInfoUtils.getUniqueId()));
        // Shows an empty string when no push client id has been stored.
        items.add(new StringPairModel("推送ClientId", PreferenceUtils.getInstance().getString("push_client_id", "")));
        // Placed between the groups of rows, and again further down.
        items.add(new DefaultItemModel());
        items.add(new SwitchModel("测试环境", SwitchModel.switchTest));
        items.add(new SwitchModel("QA环境", SwitchModel.switchQaTest));
        items.add(new SwitchModel("非码测试环境", SwitchModel.feimaTest));
        items.add(new SwitchModel("记录网络日志", SwitchModel.switchNetRecord));
        items.add(new SwitchModel("悬浮窗入口", SwitchModel.switchShowOverlay));
        // MockHostModel is given the mock data switch, like the SwitchModel rows above it.
        items.add(new MockHostModel("Mock数据", SwitchModel.switchMockData));
        items.add(new DefaultItemModel());
        items.add(new CacheH5Model());
        items.add(new DefaultItemModel());
        // The entry types are not in list order: the type, not the row's position, identifies the
        // entry, so reordering rows does not change what each one opens.
        items.add(new PanelItemModel(1, "崩溃日志"));
        items.add(new PanelItemModel(8, "网络日志"));
        items.add(new PanelItemModel(11, "网络Header"));
        items.add(new PanelItemModel(10, "埋点日志"));
        items.add(new PanelItemModel(4, "扫一扫"));
        items.add(new PanelItemModel(2, "扫码打开"));
        items.add(new PanelItemModel(9, "测试门店"));
        items.add(new PanelItemModel(5, "清理缓存"));
        items.add(new PanelItemModel(6, "上报测试异常"));
        items.add(new PanelItemModel(7, "关闭所有页面"));
        view.showContacts(items);
    }

    @Override
    public void release() {
        view = null;
    }
}
