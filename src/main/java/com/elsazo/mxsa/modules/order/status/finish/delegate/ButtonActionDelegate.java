/*
 * Draws a single action-text row for items of group type 2 and item type 32 and makes it open the
 * menu when tapped. Binding casts the item to OrderButtonActionItem. The click listener captures
 * that item and reads its shop id at tap time, not at bind time. The tapped view's context is used
 * for the ARouter navigation.
 */
package com.elsazo.mxsa.modules.order.status.finish.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderButtonActionItem;
import com.elsazo.mxsa.modules.route.Router;

public class ButtonActionDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 32;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return 2 == item.getDataGroupType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_button_action;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        new ButtonActionHolder(holder.itemView).bind((OrderButtonActionItem) item);
    }
    
    public static class ButtonActionHolder {
        public TextView actionText;

        public ButtonActionHolder(View itemView) {
            actionText = itemView.findViewById(R.id.action_text);
        }
        
        public void bind(OrderButtonActionItem item) {
            // A null item leaves both the text and any earlier click listener in place.
            if (item == null) {
                return;
            }
            actionText.setText(StringUtils.nullToEmpty(item.getActionText()));
            actionText.setOnClickListener(v -> {
                // With a shop id open that shop's menu, else the plain menu page
                if (!TextUtils.isEmpty(item.getShopId())){ 
                    Router.route(String.format("mxsa://menu/index?shopId=%s", item.getShopId()));
                } else {
                    ARouter.getInstance().build("/menu/index").navigation(v.getContext());
                }
            });
        }
    }
}
