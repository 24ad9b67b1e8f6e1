/*
 * Binds one shop-notice row whose text comes from shopNotice. Notice type 1 marks a notice that
 * can be opened: the arrow shows, and a tap on the ll_item view dispatches an event of type 73
 * with position -1. Any other type hides the arrow, and taps on it dispatch nothing.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.model.NoticeInfoItem;

public class NoticeUnfoldDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 73;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_notice_unfold;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        NoticeUnfoldHolder viewHolder = new NoticeUnfoldHolder(holder.itemView);
        NoticeInfoItem item = (NoticeInfoItem) itemInfo;
        viewHolder.bind(item);

        // The listener goes on the inner ll_item view, not on itemView, and it is installed for
        // every notice type. The type check runs at click time against the item captured in this
        // bind, so the row is clickable only where the arrow is shown.
        holder.itemView.findViewById(R.id.ll_item).setOnClickListener(v -> {
            if (item.noticeType == 1) {
                dispatchEvent(73, itemInfo, -1, null);
            }
        });
    }

    public static class NoticeUnfoldHolder {

        public TextView desc;
        public ImageView arrow;

        public NoticeUnfoldHolder(View view) {
            desc = view.findViewById(R.id.notice_desc);
            arrow = view.findViewById(R.id.iv_jump);
        }

        /**
         * A null info returns early and leaves the arrow and text as they were.
         */
        public void bind(NoticeInfoItem info) {
            if (info == null) {
                return;
            }
            if (info.noticeType == 1) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }
            desc.setText(info.shopNotice);
        }
    }
}
