/*
 * Builds the notification and permission settings list and turns switch toggles into server calls.
 * initFragment reads the cached user from AccountService. When a user exists it adds a message
 * switch seeded from getIsPush() == 1, then always adds one setting row, and binds the list
 * through a MultiItemAdapter with this activity as the listener. Toggle events go to updateSwitch,
 * which picks a server call by the switch's description key. On success the matching refresh
 * method reloads the user and sets the switch from the server's value, so the shown state follows
 * the server rather than the tap.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.activity;

import com.alibaba.fastjson.JSONObject;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.AboutSettingDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.SwitchItemDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingItem;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SwitchItem;
import com.elsazo.mxsa.modules.push.util.PushManager2;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通知与权限管理
 */
@Route(path = "/system/notification_permission/manage")
public class NotificationPermissionManageActivity extends TitleActivity implements OnItemEventListener {
    public MultiItemAdapter adapter;
    public RecyclerView recyclerView;
    public List<ItemInfo> items = new ArrayList<>();
    /**
     * Kept as a field so the refresh callback can update the same object that sits in items; it is
     * set only when a user was cached at startup.
     */
    public SwitchItem messageSwitchItem;
    public SwitchItem personPushSwitchItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_permission_manage;
    }

    @Override
    public String getPageName() {
        return "NotificationPermissionManagePage";
    }

    @Override
    public void initFragment() {
        recordPage("通知与权限管理");
        AccountService accountService = ServiceLocator.get(AccountService.class);
        final UserInfo userInfo = accountService.getUserInfo();
        if (userInfo != null) {
            // The second argument is the key updateSwitch matches on; a user whose getIsPush() is
            // 1 starts switched on, and any other value starts it off.
            messageSwitchItem = new SwitchItem("消息通知", "switch_message_notify", userInfo.getIsPush() == 1);
            items.add(messageSwitchItem);
        }

        items.add(new SettingItem("系统权限管理", "", 0, 29));


        // Both delegates are registered so one list can hold the SwitchItem row and the
        // SettingItem row together.
        adapter = new MultiItemAdapter<>(this, items)
                .registerItemType(new AboutSettingDelegate())
                .registerItemType(new SwitchItemDelegate());
        adapter.setItemListener(this);

        // recyclerView is assigned only in initView.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onItemEvent(int type, ItemInfo item, int position, Map<String, Object> params) {
        switch (type) {
            case 7:
                // Only type 7 events that carry an "open" entry from a SwitchItem are acted on;
                // the entry is unboxed to a boolean, so it has to be a non-null Boolean.
                if (params != null && params.containsKey("open") && item instanceof SwitchItem) {
                    boolean isCheck = (Boolean) params.get("open");
                    updateSwitch((SwitchItem) item, isCheck);
                }
                break;
            case 3:
                // Any type 3 event, whatever row sent it, opens the route that
                // SystemPermissionManageActivity is registered under.
                ARouter.getInstance().build("/system/permission/manage").navigation(this);
                break;
        }
    }

    /**
     * Dispatches on the switch's description key rather than its label; a key matching neither
     * case sends no request, and only onSuccess is overridden in either callback.
     */
    private void updateSwitch(SwitchItem item, final boolean checked) {
        String desc = item.getDescription();
        switch (desc) {
            case "switch_message_notify":
                NetworkManager.get().getAccountApi().setPushStatus(checked).subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The switch is not flipped from the tapped value; its state is read back
                        // from the server instead.
                        refreshMessagePushState();
                    }
                });
                break;
            case "switch_person_push":
                NetworkManager.get().getAccountApi().setPushSwitch(checked).subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                         refreshPersonPushState();
                    }
                });
                break;
        }
    }

    /**
     * Reloads the user, then sets the switch from getIsPush() and redraws the whole list. For
     * example, if the server stored 1, the switch stays on, the enabled toast shows and
     * startTarget is called; if it stored 0, only the disabled toast shows.
     */
    private void refreshMessagePushState() {
        AccountService accountService = ServiceLocator.get(AccountService.class);
        accountService.refreshUserInfo(userInfo -> {
            messageSwitchItem.setEnabled(userInfo.getIsPush() == 1);
            adapter.notifyDataSetChanged();
            if (userInfo.getIsPush() == 1) {
                ToastUtils.showSafely("消息通知已开启");
                PushManager2.getInstance().startTarget();
            } else {
                ToastUtils.showSafely("消息通知已关闭");
            }
        });
    }

    /**
     * Same flow as refreshMessagePushState, but it reads getIsPerPush(), updates
     * personPushSwitchItem and starts no push target.
     */
    private void refreshPersonPushState() {
        AccountService accountService = ServiceLocator.get(AccountService.class);
        accountService.refreshUserInfo(userInfo -> {
            personPushSwitchItem.setEnabled(userInfo.getIsPerPush() == 1);
            adapter.notifyDataSetChanged();
            if (userInfo.getIsPerPush() == 1) {
                ToastUtils.showSafely("个性化推荐已开启");
            } else {
                ToastUtils.showSafely("个性化推荐已关闭");
            }
        });
    }

}
