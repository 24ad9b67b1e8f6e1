/*
 * Binds a third-party account row, showing the item's title and a button whose text and background
 * reflect whether the signed-in user has that account bound. The bind state comes from the account
 * service's user info, at a position chosen by mapping the item's third type. Tapping the button
 * changes nothing here; it dispatches event 5 to the adapter with the item and its position.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.modules.main.fragment.mine.model.ThirdBindItem;
import com.elsazo.service.ServiceLocator;

/**
 * 第三方账号绑定item
 */
public class ThirdBindItemDelegate extends AdapterDelegate {

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 3;
    }

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 7;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        ThirdBindItem item = (ThirdBindItem) data;
        // A new holder is built on every bind, so the view lookups repeat each time the row is
        // bound.
        ThirdBindViewHolder viewHolder = new ThirdBindViewHolder(holder.itemView);
        viewHolder.bind(item);
        viewHolder.bindButton.setOnClickListener(v -> {
            dispatchEvent(5, data, position, null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_third_item;
    }

    public static class ThirdBindViewHolder {
        public TextView bindButton;
        public TextView contentView;

        public ThirdBindViewHolder(View view) {
            bindButton = view.findViewById(R.id.third_bind);
            contentView = view.findViewById(R.id.content);
        }

        public void bind(ThirdBindItem item) {
            // On a null item, a null user info or a third type outside 16 to 19, the button keeps
            // whatever text and background it already had.
            if (item == null) {
                return;
            }
            contentView.setText(StringUtils.nullToEmpty(item.getTitle()));
            UserInfo userInfo = ServiceLocator.get(AccountService.class).getUserInfo();
            if (userInfo == null) {
                return;
            }
            // third types 16..19 map to bind state positions 0..3
            switch (item.getThirdType()) {
                case 16:
                    setBindState(bindButton, userInfo.getStatePosition(0));
                    break;
                case 17:
                    setBindState(bindButton, userInfo.getStatePosition(1));
                    break;
                case 18:
                    setBindState(bindButton, userInfo.getStatePosition(2));
                    break;
                case 19:
                    setBindState(bindButton, userInfo.getStatePosition(3));
                    break;
            }
        }

        /**
         * State 0 shows the bind label with the first drawable; any other value, including
         * negatives, shows the unbind label with the second.
         */
        private void setBindState(TextView textView, int state) {
            textView.setText(state == 0 ? "绑定" : "解绑");
            bindButton.setBackgroundResource(state == 0 ?
                    R.drawable.bg_corner_solid_ea0d44_6dp : R.drawable.bg_corner_solid_cccccc_6dp);
        }


    }
}
