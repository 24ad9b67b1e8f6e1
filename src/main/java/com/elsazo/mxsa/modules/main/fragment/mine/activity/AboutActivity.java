/*
 * Builds the about/settings screen as a vertical list of setting rows, and runs each tapped row's
 * action according to its numeric setting type. loadSettingItems fills the shared items list
 * before the adapter is built. When an account is logged in it adds an account-management row and
 * a logout row. Taps flow from the adapter into onItemEvent, which turns a LogoutItem into a
 * type-5 SettingItem so that handleSettingItem dispatches every action from one switch. The
 * activity is also the update listener: onNewVersion stores the offered model so that
 * onActivityResult can start the download again after an OK result for the install request code.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.AppBuildConfig;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.base.utils.MarketUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.dialog.VersionUpdateDialog;
import com.elsazo.mxsa.modules.dialog.model.VersionUpdateModel;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.AboutSettingDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.LogoutDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.model.LogoutItem;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingItem;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.update.UpdateHelper;
import com.elsazo.mxsa.modules.update.UpdateService;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AboutActivity extends TitleActivity
        implements OnItemEventListener, UpdateService.UpdateListener {

    public RecyclerView recyclerView;
    public MultiItemAdapter adapter;
    /**
     * Set only by onNewVersion and read by onActivityResult, which does nothing while it is still
     * null.
     */
    public VersionUpdateModel versionModel;
    /**
     * The same instance is placed in items, so changing its extra text and notifying the adapter
     * updates the visible cache row without rebuilding the list.
     */
    public SettingItem cacheItem;
    /**
     * Handed to the adapter as its data list, so it must be filled before the adapter is created
     * in initFragment.
     */
    public List<ItemInfo> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public String getPageName() {
        return "AboutPage";
    }

    @Override
    public void initView() {
        super.initView();

        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initFragment() {

        recordPage("关于我们");
        // Items are loaded before the adapter is constructed so the adapter starts with the
        // complete list.
        loadSettingItems();
        adapter = new MultiItemAdapter<ItemInfo>(this, items)
                .registerItemType(new AboutSettingDelegate())
                .registerItemType(new LogoutDelegate());
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void loadSettingItems() {
        // Clearing first keeps rows from being added twice if this runs again.
        items.clear();

        // The size shown is the sum of the internal cache directory and the files directory, the
        // same two directories that the clear action deletes.
        String cacheSize = FileUtils.formatFileSize(
                FileUtils.getDirSize(FileUtils.getInternalCacheDir())
                        + FileUtils.getDirSize(FileUtils.getFilesDirPath())
        );
        // The fourth argument is the setting type that handleSettingItem switches on; 21 leads to
        // clearCache.
        cacheItem = new SettingItem("清理缓存", cacheSize, 0, 21);
        // The logged-in list starts with account management (13) and ends with the logout row. The
        // logged-out list has the same five rows in the same order, without those two.
        if (ServiceLocator.getService(AccountService.class).isLogin()) {
            items.add(new SettingItem("账号管理", "", 0, 13));
            items.add(new SettingItem("通知与权限管理", "", 0, 30));
            items.add(new SettingItem("经营信息公示", "", 0, 23));
            items.add(new SettingItem("给我评分", "", 0, 8));
            items.add(cacheItem);
            items.add(new SettingItem("版本更新", getVersionText(), 0, 9));
            items.add(new LogoutItem());
        } else {
            items.add(new SettingItem("通知与权限管理", "", 0, 30));
            items.add(new SettingItem("经营信息公示", "", 0, 23));
            items.add(new SettingItem("给我评分", "", 0, 8));
            items.add(cacheItem);
            items.add(new SettingItem("版本更新", getVersionText(), 0, 9));
        }

        // Only SettingItem rows get a divider; the LogoutItem is skipped by the type check.
        for (ItemInfo info : items) {
            if (info instanceof SettingItem) {
                ((SettingItem) info).setShowDivider(true);
            }
        }
    }

    @Override
    public void onItemEvent(int eventCode, ItemInfo info, int pos, Map<String, Object> map) {

        // The event code and position are ignored, so any event from a SettingItem runs its
        // action.
        if (info instanceof SettingItem) {
            handleSettingItem((SettingItem) info);
        } else if (info instanceof LogoutItem) {
            // A temporary type-5 item is made so that logout goes through the same switch as the
            // real setting rows.
            handleSettingItem(new SettingItem("退出登录", "", 0, 5));
        }
    }

    private void handleSettingItem(SettingItem info) {
        // Setting types without a case fall through and do nothing.
        switch (info.getSettingType()) {
            case 13:// 账号管理
                ARouter.getInstance().build("/about/account")
                        .navigation(getApplicationContext());
                break;
            case 8:// 给我评分
                MarketUtils.openAppMarket(this, getPackageName());
                break;
            case 9:// 版本更新
                ServiceLocator.getService(UpdateService.class).checkVersionForce(this);
                break;
            case 20:
                Router.route(ApiConfig.getDataShareUrl());
                break;
            case 23:// 经营信息公示
                Router.route(ApiConfig.rewriteHostForEnv("/#/preview/businessLicense?plateform=baodaoshangmao"));
                break;
            case 5:// 退出登录
                showLogoutDialog();
                break;
            case 21:// 清理缓存
                clearCache();
                break;
            case 30:// 通知与权限管理
                ARouter.getInstance().build("/system/notification_permission/manage")
                        .navigation(getApplicationContext());
                break;
        }
    }

    private void clearCache() {
        String cacheSize = FileUtils.formatFileSize(
                FileUtils.getDirSize(FileUtils.getInternalCacheDir())
                        + FileUtils.getDirSize(FileUtils.getFilesDirPath())
        );
        // The size is measured again at tap time instead of read from cacheItem. The dialog is
        // skipped only when the formatted text is exactly "0K".
        if (TextUtils.equals("0K", cacheSize)) {
            ToastUtils.showSafely("缓存已清理");
        } else {
            CommonDialog dialog = new CommonDialog();
            dialog.setup(
                    String.format("清理缓存(%s)", cacheSize),
                    "清理后，图片等资源需要重新下载查看，确定清理？",
                    "取消",
                    "清理",
                    null,
                    () -> {
                        // On confirm, the saved search history is reset to an empty list and both
                        // measured directories are deleted. The cache row's text is then blanked
                        // and the list refreshed.
                        ServiceLocator.getService(PreferenceService.class).saveProperty("shop_search_history", new ArrayList<>());
                        FileUtils.deleteRecursively(FileUtils.getInternalCacheDir());
                        FileUtils.deleteRecursively(FileUtils.getFilesDirPath());
                        cacheItem.setExtra("");
                        adapter.notifyDataSetChanged();
                        ToastUtils.showSafely("清理成功");
                    });
            dialog.show(getSupportFragmentManager(), "clear_cache_dialog");
        }
    }

    @Override
    public void onNewVersion(VersionUpdateModel model) {
        this.versionModel = model;

        // The model is captured by the confirm callback, which starts the download with a null
        // second argument.
        VersionUpdateDialog.showUpdateDialog(getSupportFragmentManager(), model, () -> {
            ServiceLocator.getService(UpdateService.class).downloadApk(model, null);
        });
    }

    @Override
    public void onLatestVersion() {
        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.version_newest));
    }

    private void showLogoutDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setup(
                "温馨提示",
                "确定要退出登录吗？",
                "取消",
                "确定",
                null,
                () -> ServiceLocator.getService(AccountService.class)
                        .logout(() -> {
                            // The toast and finish run only inside the logout completion callback,
                            // so the screen stays open until logout reports back.
                            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.logout_success));
                            finish();
                        }));

        dialog.show(getSupportFragmentManager(), "logout_dialog");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. A null versionModel means no update was
        // offered in this activity instance, so nothing is downloaded.
        if (resultCode == RESULT_OK && requestCode == UpdateHelper.REQUEST_CODE_INSTALL) {
            if (versionModel != null) {
                ServiceLocator.getService(UpdateService.class).downloadApk(versionModel, null);
            }
        }
    }

    private String getVersionText() {
        // The format resource receives the version name first and the build's version code second.
        String version = String.format(
                StringUtils.getStringFromResource(R.string.string_version),
                AppInfoUtils.getVersionName(),
                AppBuildConfig.VERSION_CODE);

        return version;
    }
}
