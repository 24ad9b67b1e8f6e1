/*
 * Shows an account-management list with two rows: closing the account (type 14) and managing
 * third-party logins (type 15). Each row opens its page through an ARouter path. The screen reuses
 * the about layout and the same adapter delegates as the about screen, and only reacts to item
 * events with code 3.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.AboutSettingDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.LogoutDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is the path that the about screen's type-13 row navigates to.
 */
@Route(path = "/about/account")
public class AccountManageActivity extends TitleActivity
        implements OnItemEventListener {

    public RecyclerView recyclerView;
    public MultiItemAdapter adapter;
    public List<ItemInfo> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public String getPageName() {
        return "AccountManagePage";
    }

    @Override
    public void initView() {
        super.initView();

        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initFragment() {

        recordPage("账号管理");
        // Row titles come from string resources; the last argument is the type matched in
        // handleSettingItem.
        items.add(new SettingItem(getString(R.string.close_account), "", 0, 14));
        items.add(new SettingItem(getString(R.string.third_login_manage), "", 0, 15));
        adapter = new MultiItemAdapter<ItemInfo>(this, items)
                .registerItemType(new AboutSettingDelegate())
                .registerItemType(new LogoutDelegate());
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onItemEvent(int eventCode, ItemInfo info, int pos, Map<String, Object> map) {
        // Other event codes are dropped. The cast below holds because only SettingItem rows are
        // ever added to items.
        if (eventCode != 3) return;

        handleSettingItem((SettingItem) info);
    }

    private void handleSettingItem(SettingItem info) {
        switch (info.getSettingType()) {
            case 14:// 注销账号
                // Navigates from this activity's own context, whereas the about screen passes the
                // application context.
                ARouter.getInstance().build("/about/account/close")
                        .navigation(this);
                break;
            case 15:// 第三方登录管理
                ARouter.getInstance().build("/about/account/third")
                        .navigation(this);
                break;
        }
    }

}
