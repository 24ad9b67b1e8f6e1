/*
 * Binds the home row shown to signed-out users. Items of type 12 in group 1 inflate
 * item_home_user_not_login and get a single-click listener on the whole row.
 * UserNotLoginViewHolder then styles and fills their user card. bindView paints a shadowed
 * background on the user layout and shows the login cue text taken from ConfigService.
 */
package com.elsazo.mxsa.modules.main.fragment.home.delegate;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.ShadowBackgroundDrawable;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.service.ServiceLocator;

/**
 * Home 未登录
 */
public class HomeUserNotLoginDelegate extends AdapterDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.item_home_user_not_login;
    }

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        // Claims only items whose data item type is 12; isForPosition also requires group type 1.
        return data.getDataItemType() == 12;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo data, int position) {
        // A tap brings the signed-out user to the login page; nothing more is run after it.
        viewHolder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });
        // A new holder is created on every bind, so the shadow background is reapplied each time
        // the row is bound.
        UserNotLoginViewHolder userNotLoginViewHolder = new UserNotLoginViewHolder(viewHolder.itemView);
        userNotLoginViewHolder.bindView();
    }

    public static class UserNotLoginViewHolder {
        public LinearLayout userLayout;
        public TextView userNameText;
        public TextView memberProgressTipText;

        public UserNotLoginViewHolder(View itemView) {
            userLayout = itemView.findViewById(R.id.home_user_layout);
            userNameText = itemView.findViewById(R.id.user_name);
            memberProgressTipText = itemView.findViewById(R.id.member_progress_tip);
        }

        public void bindView() {
            // Colors and sizes are fixed here: a white fill, a 12 dp value and three further dp
            // values, all converted to pixels before being passed to ShadowBackgroundDrawable.
            ShadowBackgroundDrawable.applyShadowWithShape(userLayout, Color.parseColor("#ffffff"), ScreenUtils.dpToPx(12), Color.parseColor("#0D060027"), ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(3), ScreenUtils.dpToPx(3));
            // The cue text is read from ConfigService afresh on every bind rather than kept in the
            // holder.
            memberProgressTipText.setText(ServiceLocator.getService(ConfigService.class).getHomeDefaultLoginCueWord());
        }
    }
}
