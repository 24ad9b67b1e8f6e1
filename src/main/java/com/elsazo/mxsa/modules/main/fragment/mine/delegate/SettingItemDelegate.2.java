package com.elsazo.mxsa.modules.main.fragment.mine.delegate;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingItem;

/**
 * Binds a setting row in group 3 and sends event 3 when the row is tapped.
 */
public class SettingItemDelegate extends AdapterDelegate {

    public static class SettingViewHolder {
        public FrameLayout background;
        public ImageView icon;
        public View divider;
        public TextView content;
        public TextView extra;

        public SettingViewHolder(View view) {
            background = (FrameLayout)view.findViewById(R.id.background);
            icon = (ImageView)view.findViewById(R.id.icon);
            divider = view.findViewById(R.id.divider);
            content = (TextView)view.findViewById(R.id.content);
            extra = (TextView)view.findViewById(R.id.extra);
        }
    }

    @Override
    public boolean isGroupType(ItemInfo data, int position) {
        return data.getDataGroupType() == 3;
    }

    @Override
    public boolean isItemType(ItemInfo data, int position) {
        return data.getDataItemType() == 3;
    }

    @Override
    public void bindView(BaseViewHolder holder, ItemInfo data, int position) {
        SettingItem item = (SettingItem) data;
        // A new holder is built on every bind, so each bind looks up the row's views again.
        SettingViewHolder viewHolder = new SettingViewHolder(holder.itemView);

        // A zero or negative resource id counts as no icon, and the icon is hidden so it takes up
        // no space.
        if (item.getResId() > 0) {
            viewHolder.icon.setImageResource(item.getResId());
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        // An empty or null title leaves the old text in place, so a recycled row can still show
        // the previous item's title.
        if (!TextUtils.isEmpty(item.getTitle())) {
            viewHolder.content.setText(item.getTitle());
        }
        viewHolder.divider.setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);

        // Every path sets the extra text, so a recycled row never keeps the previous item's extra
        // text.
        if (!TextUtils.isEmpty(item.getExtra())) {
            // setting types 12 and 24 show their extra text larger and in red
            if (item.getSettingType() == 12 || item.getSettingType() == 24) {
                // This branch leaves the typeface as it is, so a recycled row keeps whatever
                // typeface it last had.
                viewHolder.extra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                viewHolder.extra.setTextColor(ColorUtils.getColor2(R.color.red_FF5254));
            } else {
                viewHolder.extra.setTypeface(Typeface.DEFAULT);
                viewHolder.extra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                viewHolder.extra.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
            }
            viewHolder.extra.setText(item.getExtra());
        } else {
            viewHolder.extra.setText("");
        }
        // Rows that need login take a SingleClickListener, and the others take a
        // DebounceClickListener. Both send the same event 3.
        if (item.isNeedCheckLogin()) {
            holder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dispatchEvent(3, data, position, null);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onValidClick(View v) {
                    dispatchEvent(3, data, position, null);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_setting_item;
    }
}
