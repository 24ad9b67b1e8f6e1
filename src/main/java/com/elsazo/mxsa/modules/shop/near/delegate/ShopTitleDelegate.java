/*
 * Binds title rows of the shop list, group type 4 with item type 1, setting the text and a top
 * margin of 20dp when the title equals the shop_often_go string and 9dp otherwise.
 */
package com.elsazo.mxsa.modules.shop.near.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.shop.near.model.ShopTitleItem;

public class ShopTitleDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo info, int position) {
        return info.getDataItemType() == 1;
    }

    @Override
    public boolean isForPosition(ItemInfo info, int position) {
        return info.getDataGroupType() == 4;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo itemInfo, int position) {
        // Assumes every matched item is a ShopTitleItem; other types throw ClassCastException.
        ShopTitleItem item = (ShopTitleItem) itemInfo;
        TextView textView = viewHolder.itemView.findViewById(R.id.title);
        textView.setText(item.getTitle());
        // TextUtils.equals accepts null, so a null title takes the 9dp branch.
        if (TextUtils.equals(StringUtils.getStringFromResource(R.string.shop_often_go), item.getTitle())) {
            setTopMargin(textView, 20);
        } else {
            setTopMargin(textView, 9);
        }
    }

    /**
     * Changes nothing when the params are not MarginLayoutParams; setLayoutParams is called again
     * so the new margin triggers a relayout.
     */
    private void setTopMargin(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = ScreenUtils.dpToPx(margin);
            view.setLayoutParams(params);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shop_title;
    }
}
