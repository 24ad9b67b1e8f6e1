package com.elsazo.mxsa.modules.main.fragment.mine.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsazo.mxbase.utils.ResourceUtils;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.ValidClickListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingItem;

import java.util.Objects;

/**
 * One cell of the settings grid, item type 3 in group 3, shown inside SettingGroupDelegate.
 */
public class SettingItemDelegate extends AdapterDelegate {

    @Override
    public boolean isItemType(ItemInfo item, int position) {
        return item.getDataItemType() == 3;
    }

    @Override
    public boolean isGroupType(ItemInfo item, int position) {
        return item.getDataGroupType() == 3;
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, final ItemInfo item, final int position) {

        SettingItem settingItem = (SettingItem) item;
        SettingItemViewHolder holder = new SettingItemViewHolder(viewHolder.itemView);
        int resId = settingItem.getResId();
        // A resId of 0 or less hides the icon entirely.
        if (resId > 0) {
            // The item whose title matches the community string plays its resource as a GIF; every
            // other item uses a static image.
            if (Objects.equals(settingItem.getTitle(), ResourceUtils.getString(R.string.setting_community_url))) {
                ImageLoader.loadGifThen(AppContext.context, holder.icon, settingItem.getResId(), 100, null);
            } else {
                holder.icon.setImageResource(resId);
            }
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // An empty title leaves whatever text the recycled view already had.
        if (!TextUtils.isEmpty(settingItem.getTitle())) {

            holder.content.setText(settingItem.getTitle());
        }
        holder.bindItem(settingItem);
        // Both branches send event 3; they differ only in which click guard filters repeated taps.
        if (settingItem.isNeedCheckLogin()) {
            viewHolder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchEvent(3, item, position, null);
                }
            });
        } else {
            viewHolder.itemView.setOnClickListener(new ValidClickListener() {
                @Override
                public void onValidClick(View view) {
                    dispatchEvent(3, item, position, null);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_tab_setting_item;
    }

    public static class SettingItemViewHolder {
        public ImageView icon;
        public TextView content;
        public TextView cornerTag;

        public SettingItemViewHolder(View itemView) {
            icon = itemView.findViewById(R.id.icon);
            content = itemView.findViewById(R.id.content);
            cornerTag = itemView.findViewById(R.id.corner_tag);
        }

        /**
         * The corner tag is only ever made visible here and never hidden, so a recycled cell can
         * keep a stale tag.
         */
        public void bindItem(SettingItem item) {
            if (item != null && !TextUtils.isEmpty(item.getExtra())) {
                cornerTag.setVisibility(View.VISIBLE);
                cornerTag.setText(item.getExtra());
            }
        }
    }
}
