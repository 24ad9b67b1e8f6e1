/*
 * Binds a group-cart entry row that shows one guide image with rounded corners. A tap on the row
 * dispatches an event of type 76 with the item and its adapter position. The tap goes through
 * ThrottledClickListener, so only clicks it accepts reach dispatchEvent.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.view.View;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.order.menu.model.GroupCartItem;
import com.elsazo.mxbase.ThrottledClickListener;

public class GroupCartDelegate extends AdapterDelegate {

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 92;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_menu_group_cart_entry;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        GroupCartHolder viewHolder = new GroupCartHolder(holder.itemView);
        viewHolder.bind((GroupCartItem) itemInfo);
        // Each bind installs a new listener in place of the old one, so the captured itemInfo and
        // position always belong to the current binding.
        holder.itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onClickAccepted(View v) {
                dispatchEvent(76, itemInfo, position, null);
            }
        });
    }

    public static class GroupCartHolder {

        public RoundImageView image;

        public GroupCartHolder(View view) {
            image = view.findViewById(R.id.group_cart_image);
        }

        /**
         * Expects a non-null item, because guideImageUrl is read without a check. The 8dp radius
         * is reapplied on every bind, before the image load starts.
         */
        public void bind(GroupCartItem item) {
            image.setRadius(ScreenUtils.dpToPx(8));
            ImageLoader.loadImage(new ImageLoadConfig(image, item.guideImageUrl));
        }
    }
}
