/*
 * Presents the user's rights: a header with nickname, rights count and a level badge coloured by
 * level, above a vertical list of rights groups. The list and the adapter share the rightsGroups
 * instance, so refreshRights reloads it in place. In onItemEvent, event 0 claims a right over the
 * network and reloads on success. Every other event, and the footer tap, goes to the caller's
 * OnRightsItemClickListener.
 */
package com.elsazo.mxsa.modules.main.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.mxsa.modules.main.delegate.RightsGroupDelegate;
import com.elsazo.mxsa.modules.main.model.MainRightsGroupItem;
import com.elsazo.mxsa.modules.main.model.MainRightsItem;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipPrerogativeDialog extends BaseActionDialog implements OnItemEventListener {
    /**
     * These are the event codes handed to OnRightsItemClickListener. The footer tap sends
     * VIEW_TYPE_FOOTER, and onItemEvent treats 0, the value of VIEW_TYPE_ITEM, as a claim.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_GROUP = 1;
    public static final int VIEW_TYPE_TITLE = 2;
    public static final int VIEW_TYPE_FOOTER = 3;
    public static final int VIEW_TYPE_EMPTY = 4;

    /**
     * The adapter is built over this same list, so it is cleared and refilled rather than
     * replaced; otherwise the adapter would keep the old entries.
     */
    public List<ItemInfo> rightsGroups = new ArrayList<>();
    public MultiItemAdapter rightsAdapter;
    public RecyclerView rightsGroupList;
    public OnRightsItemClickListener itemClickListener;

    public TextView userNameView;
    public TextView rightDescView;
    public TextView levelNameView;
    public ImageView closeButton;

    public LinearLayout openDetailsView;

    public interface OnRightsItemClickListener {
        void onItemClick(int viewType, ItemInfo itemInfo, int position, Map<String, Object> userData);
    }

    /**
     * Copies the given groups into rightsGroups; a null list makes addAll throw a
     * NullPointerException.
     */
    public VipPrerogativeDialog(List<MainRightsGroupItem> rightsGroupItems) {
        super();
        rightsGroups.clear();
        rightsGroups.addAll(rightsGroupItems);
    }

    /**
     * Sends the user level and right id in the coupon request. Success shows a toast and reloads
     * the groups from the server; failure shows the server's message.
     */
    private void claimRight(int level, String rightId) {
        NetworkManager.getInstance().getAccountApi().getCoupons(level, rightId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject jsonObject) {
                ToastUtils.showSafely("领取成功");
                refreshRights();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showSafely(message);
            }
        });
    }

    /**
     * Replaces the list contents with the groups parsed from the response, then redraws.
     * rightsAdapter, created in bindViews, must already exist. Only success is handled here.
     */
    public void refreshRights() {
        NetworkManager.getInstance().getAccountApi().getMainPageLevels().subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONArray jsonArray) {
                rightsGroups.clear();
                List<MainRightsGroupItem> rightsGroupItems = jsonArray.toJavaList(MainRightsGroupItem.class);
                rightsGroups.addAll(rightsGroupItems);
                rightsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void configureDialog() {
        super.configureDialog();

        UserInfo userInfo = UserSession.getUserInfo();
        userNameView.setText(userInfo.getNickname());

        rightDescView.setText(String.format("您有%d项权益，立即使用不错过", userInfo.getMainPageRightsNum()));
        // A null level name becomes empty, leaving only the suffix.
        levelNameView.setText(StringUtils.nullToEmpty(userInfo.getCustomerLevelVo().getLevelName()) + "会员");
        int level = userInfo.getCustomerLevel();
        // Levels 1 to 4 each get their own badge background and text colour; any other level keeps
        // the layout's defaults.
        switch (level) {
            case 1:
                levelNameView.setBackgroundResource(R.drawable.bg_level_1_10dp);
                levelNameView.setTextColor(ColorUtils.getColor2(R.color.blue_4074FF));
                break;
            case 2:
                levelNameView.setBackgroundResource(R.drawable.bg_level_2_10dp);
                levelNameView.setTextColor(ColorUtils.getColor2(R.color.yellow_FF9F00));
                break;
            case 3:
                levelNameView.setBackgroundResource(R.drawable.bg_level_3_10dp);
                levelNameView.setTextColor(ColorUtils.getColor2(R.color.purple_B271FC));
                break;
            case 4:
                levelNameView.setBackgroundResource(R.drawable.bg_level_4_10dp);
                levelNameView.setTextColor(ColorUtils.getColor2(R.color.yellow_FFEABF));
                break;
        }
    }

    @Override
    public void bindViews(View convertView) {
        super.bindViews(convertView);
        // Back presses and outside touches do not close this dialog, leaving the close button to
        // dismiss it.
        setCancelable(false);
        userNameView = (TextView) findViewById(R.id.user_name);
        rightDescView = (TextView) findViewById(R.id.right_desc);
        levelNameView = (TextView) findViewById(R.id.level_name);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        rightsGroupList = (RecyclerView) findViewById(R.id.rights_group_list);
        openDetailsView = (LinearLayout) findViewById(R.id.open_rights_details);

        // The adapter draws rightsGroups through RightsGroupDelegate and reports item events to
        // this dialog's onItemEvent.
        rightsAdapter = new MultiItemAdapter<>(getContext(), rightsGroups)
                .registerItemType(new RightsGroupDelegate());

        rightsGroupList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rightsGroupList.setAdapter(rightsAdapter);
        rightsAdapter.setItemListener(this);

        closeButton.setOnClickListener(view -> dismissAllowingStateLoss());
        // Sends the footer code with no item, position 0 and no data. setOnRightsItemClickListener
        // must therefore be called before the user taps it.
        openDetailsView.setOnClickListener(view -> itemClickListener.onItemClick(VIEW_TYPE_FOOTER, null, 0, null));
        rightsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemEvent(int eventType, ItemInfo item, int position, Map<String, Object> userData) {
        if (eventType == 0) {
            MainRightsItem rightsItem = (MainRightsItem) item;
            // The item is cast to MainRightsItem, and its numeric id is sent as text, e.g. id 42
            // becomes "42", with the current user's level.
            claimRight(UserSession.getUserInfo().getCustomerLevel(), String.valueOf(rightsItem.getItem().id));
        } else {
            // Other events pass unchanged to the caller's listener, which must be set.
            itemClickListener.onItemClick(eventType, item, position, userData);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_vip_prerogative_page;
    }

    public void setOnRightsItemClickListener(OnRightsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
