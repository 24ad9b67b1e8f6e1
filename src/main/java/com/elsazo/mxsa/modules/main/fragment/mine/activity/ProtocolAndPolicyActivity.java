/*
 * Shows a fixed list of agreement and policy rows and opens the web page for whichever row is
 * tapped. initFragment builds eight SettingItem rows, each with its own setting type code, turns
 * on their dividers and binds them through a MultiItemAdapter with this activity as the event
 * listener. onItemEvent ignores the event type and reads the tapped row's setting type to choose
 * the page address handed to Router.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.AboutSettingDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.LogoutDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingItem;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.ApiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 协议与政策
 */
@Route(path = "/protocol/and/policy")
public class ProtocolAndPolicyActivity extends TitleActivity implements OnItemEventListener {
    public RecyclerView recyclerView;
    public MultiItemAdapter adapter;
    public List<ItemInfo> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol_and_policy_activtity;
    }

    @Override
    public String getPageName() {
        return "ProtocolAndPolicyPage";
    }

    @Override
    public void initFragment() {
        // The last argument is the setting type that onItemEvent switches on, so each new row
        // needs a matching case there, or tapping it does nothing.
        items.add(new SettingItem("示例饮品个人信息保护政策", "", 0, 7));
        items.add(new SettingItem("示例饮品用户服务协议", "", 0, 6));
        items.add(new SettingItem("个人信息收集清单", "", 0, 25));
        items.add(new SettingItem("第三方共享个人信息清单", "", 0, 26));
        items.add(new SettingItem("雪王币规则说明", "", 0, 27));
        items.add(new SettingItem("示例饮品账号注销协议", "", 0, 28));
        items.add(new SettingItem("示例饮品礼品卡购卡协议", "", 0, 31));
        items.add(new SettingItem("示例饮品单用途商业预付卡章程", "", 0, 32));

        // Every row added above is a SettingItem, so all of them get a divider; the check only
        // keeps any other item kind from being cast.
        for (ItemInfo item : items) {
            if (item instanceof SettingItem) {
                ((SettingItem) item).setShowDivider(true);
            }
        }
        adapter = new MultiItemAdapter<>(this, items)
                .registerItemType(new AboutSettingDelegate())
                .registerItemType(new LogoutDelegate());
        adapter.setItemListener(this);

        // Rows are stacked vertically in insertion order, so the order of the adds above is the
        // order shown.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();
        // The page record is made here, before initFragment builds the list.
        recordPage("协议与政策");
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onItemEvent(int type, ItemInfo item, int position, Map<String, Object> params) {
        // Only SettingItem rows are handled; position and params are not read.
        if (item instanceof SettingItem) {
            SettingItem settingItem = (SettingItem) item;
            switch (settingItem.getSettingType()) {
                case 7:
                    // The first two addresses pass through ApiConfig.buildUrl before routing,
                    // while every later case hands its address to Router unchanged.
                    Router.route(ApiConfig.buildUrl("https://h5.app.example/policy.html"));
                    break;
                case 6:
                    Router.route(ApiConfig.buildUrl("https://h5.app.example/agreement.html"));
                    break;
                case 25:
                    Router.route("https://h5.app.example/agreement/20241226/6486d9d4c1fc4addaec3300822ab2926.html");
                    break;
                case 26:
                    Router.route("https://h5.app.example/agreement/20241226/4a98abd461b04f82ab0da73cfb37919d.html");
                    break;
                case 27:
                    Router.route("https://h5.app.example/agreement/20241226/fba8e972a8324ec0b0ce5335a7a86d32.html");
                    break;
                case 28:
                    Router.route("https://h5.app.example/agreement/20241226/4345f20ca17f4cbab4ba417589b2faea.html");
                    break;
                case 31:
                    Router.route("https://h5.app.example/agreement/20250114/c47c883aaa5a443aa3d5b221b83fa90a.html");
                    break;
                case 32:
                    Router.route("https://h5.app.example/agreement/20250114/6110f9cbd67a499186c568791fc8164c.html");
                    break;
            }
        }
    }
}
