/*
 * Builds a debug panel that lists entries from a presenter and runs a tool for each tapped entry.
 * Setup runs in stages. initView finds the RecyclerView, and initFragment then builds the
 * multi-type adapter on it. initData registers this activity as the item listener, and
 * initListener attaches a PanelPresenterImpl and asks it to refresh. Entries arrive through
 * showContacts, and taps come back through onItemEvent, which dispatches on the entry's numeric
 * type. Each resume also starts a floating overlay service while its preference switch is on.
 */
package com.elsazo.mxsa.test.panel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.qrcode.QrcodeService;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.test.crash.CrashActivity;
import com.elsazo.mxsa.test.event.TrackEventActivity;
import com.elsazo.mxsa.test.flow.FlowViewService;
import com.elsazo.mxsa.test.net.NetRecordActivity;
import com.elsazo.mxsa.test.net.header.NetHeaderAddActivity;
import com.elsazo.mxsa.test.panel.contact.ContactActionView;
import com.elsazo.mxsa.test.panel.contact.ContactListView;
import com.elsazo.mxsa.test.panel.contact.PanelPresenterImpl;
import com.elsazo.mxsa.test.panel.delegate.DividerDelegate;
import com.elsazo.mxsa.test.panel.delegate.EntranceDelegate;
import com.elsazo.mxsa.test.panel.delegate.H5TestDelegate;
import com.elsazo.mxsa.test.panel.delegate.MessageDelegate;
import com.elsazo.mxsa.test.panel.delegate.MockSwitchDelegate;
import com.elsazo.mxsa.test.panel.delegate.SwitchDelegate;
import com.elsazo.mxsa.test.panel.model.PanelItemModel;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TestPanelActivity extends TitleActivity implements ContactListView, OnItemEventListener {

    /**
     * Created in initListener. onDestroy calls release on it without a null check, so it assumes
     * initListener ran.
     */
    public ContactActionView presenter;

    public RecyclerView recyclerView;
    public MultiItemAdapter adapter;
    public List<ItemInfo> items = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, TestPanelActivity.class));
    }

    @Override
    public void initFragment() {
        recordPage("调试面板");
        setDividerVisible2(true);

        // Six delegates are registered here, and the adapter draws each item with the matching
        // delegate.
        adapter = new MultiItemAdapter<>(this, items)
                .registerItemType(new EntranceDelegate())
                .registerItemType(new SwitchDelegate())
                .registerItemType(new MockSwitchDelegate())
                .registerItemType(new DividerDelegate())
                .registerItemType(new H5TestDelegate())
                .registerItemType(new MessageDelegate());

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        adapter.setItemListener(this);
    }

    @Override
    public void initListener() {
        presenter = new PanelPresenterImpl();
        presenter.attachView(this);
        presenter.refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_panel;
    }

    @Override
    public String getPage() {
        return "";
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the key is absent it reads as false. While the switch is on, every resume calls
        // startService again.
        boolean showFlowView = PreferenceUtils.getInstance().getBoolean("switch_show_overlay", false);
        if (showFlowView) {
            Intent intent = new Intent(AppContext.context, FlowViewService.class);
            startService(intent);
        }
    }

    @Override
    public void showContacts(List<ItemInfo> list) {
        // New entries are appended to the existing items, so rows already shown are kept.
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemEvent(int type, ItemInfo item, int position, Map<String, Object> params) {
        // Only event type 1 is handled. The cast assumes that event always carries a
        // PanelItemModel.
        if (type == 1) {
            handleMenuItem((PanelItemModel) item);
        }
    }

    private void handleMenuItem(PanelItemModel item) {
        // Types 3, 0 and any value above 11 reach default and do nothing.
        switch (item.getType()) {
            case 1:
                CrashActivity.start(this);
                break;
            case 2:
                ToastUtils.showSafely("请通过扫码打开");
                break;
            case 4:
                // The scan result is routed only when it is non-empty, so a cancelled or blank
                // scan does nothing.
                ServiceLocator.getService(QrcodeService.class).launchScanQrcode(result -> {
                    if (!TextUtils.isEmpty(result)) {
                        Router.route(result);
                    }
                });
                break;
            case 5:
                showClearCacheDialog();
                break;
            case 6:
                // The exception is thrown and caught at once. A real NullPointerException with a
                // stack trace reaches the reporter without crashing the app.
                try {
                    throw new NullPointerException("test");
                } catch (Exception e) {
                    ExceptionUtils.reportException(e);
                }
                break;
            case 7:
                // Finishes every activity tracked by the stack, including this panel.
                ActivityStack.instance.finishAll();
                break;
            case 8:
                NetRecordActivity.start(this);
                break;
            case 9:
                Router.route("mxsa://menu/index?shopId=999999");
                break;
            case 10:
                startActivity(new Intent(this, TrackEventActivity.class));
                break;
            case 11:
                startActivity(new Intent(this, NetHeaderAddActivity.class));
                break;
            default:
                break;
        }
    }

    private void showClearCacheDialog() {
        CommonDialog commonDialog = new CommonDialog();
        // The title shows the combined size of the internal cache and files directories. For
        // example, 3 MB plus 2 MB is formatted as one 5 MB total.
        long cacheSize = FileUtils.getDirSize(FileUtils.getInternalCacheDir());
        long fileSize = FileUtils.getDirSize(FileUtils.getFilesDirPath());
        String size = FileUtils.formatFileSize(cacheSize + fileSize);

        commonDialog.setup(
                String.format("清理缓存(%s)", size),
                "清除后，图片等资源需要重新下载查看，确定清除？",
                "取消",
                "确定", null,
                () -> {
                    // The last argument is the confirm action. It resets the search history
                    // preference to an empty list, deletes both directories, then shows a success
                    // toast.
                    ServiceLocator.getService(PreferenceService.class).saveProperty("shop_search_history", new ArrayList<>());
                    FileUtils.deleteRecursively(FileUtils.getInternalCacheDir());
                    FileUtils.deleteRecursively(FileUtils.getFilesDirPath());
                    ToastUtils.showSafely("清除成功");
                });
        commonDialog.show(getSupportFragmentManager(), "clear_cache_dialog");
    }
}
