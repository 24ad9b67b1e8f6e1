/*
 * Lists two permission rows and sends the user to the app's system settings when either is tapped.
 * initFragment builds the rows and binds them through a MultiItemAdapter with this activity as the
 * listener, and onItemEvent hands every event to SettingsNavigator.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.SettingsNavigator;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.AboutSettingDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 系统权限管理
 */
@Route(path = "/system/permission/manage")
public class SystemPermissionManageActivity extends TitleActivity implements OnItemEventListener {
    public MultiItemAdapter adapter;
    public RecyclerView recyclerView;
    public List<ItemInfo> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_permission_manager;
    }

    @Override
    public String getPageName() {
        return "SystemPermissionManagerPage";
    }

    @Override
    public void initFragment() {
        recordPage("系统权限管理");
        // Both rows share setting type 29, and onItemEvent never reads it, so both rows lead to
        // the same screen.
        items.add(new SettingItem("允许示例饮品访问位置信息权限", "", 0, 29));
        items.add(new SettingItem("允许示例饮品访问相机权限", "", 0, 29));

        adapter = new MultiItemAdapter<>(this, items)
                .registerItemType(new AboutSettingDelegate());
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
        // Every event opens the same settings screen, whatever its type, row or params; no
        // permission is requested or checked in this activity.
        SettingsNavigator.openAppSettings(this);
    }
}
