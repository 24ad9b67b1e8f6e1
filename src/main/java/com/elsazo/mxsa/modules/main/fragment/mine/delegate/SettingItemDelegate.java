/*
 * On each bind, a SettingItem's fields are copied into the icon, title, corner tag, divider and
 * extra text, and a click listener that sends event 3 is attached. The divider, extra and corner
 * tag views are looked up by id and can be null, so each one is checked before use. The icon is
 * shown only for a positive resource id, and exactly one entry, matched by title, is loaded
 * through the GIF loader.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.delegate;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingItem;

import java.util.Objects;

/**
 * One setting entry, item type 3 in group 3: a cell of the settings grid inside
 * SettingGroupDelegate, or, through AboutSettingDelegate's layout, a row with a divider and extra
 * text. Each part is bound when the layout holds its view.
 */
public class SettingItemDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 3;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 3;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final ItemInfo item, final int position) {

        SettingItem settingItem = (SettingItem) item;
        SettingItemViewHolder holder = new SettingItemViewHolder(viewHolder.itemView);
        int resId = settingItem.getResId();
        // A zero or negative resource id sets the icon to GONE, so it also takes up no space.
        if (resId > 0) {
            // Compares the title with the text of R.string.setting_community_url. Only that
            // entry's icon goes through ImageLoader.loadGifThen, with 100 and no callback; every
            // other icon uses setImageResource.
            if (Objects.equals(settingItem.getTitle(), StringUtils.getStringFromResource(R.string.setting_community_url))) {
                ImageLoader.loadGifThen(AppContext.context, holder.icon, settingItem.getResId(), 100, null);
            } else {
                holder.icon.setImageResource(resId);
            }
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // With a null or empty title, the content text is not set at all during this bind.
        if (!TextUtils.isEmpty(settingItem.getTitle())) {

            holder.content.setText(settingItem.getTitle());
        }
        // The corner tag and the extra view both show the same getExtra() string.
        holder.bindItem(settingItem);
        if (holder.divider != null) {
            holder.divider.setVisibility(settingItem.isShowDivider() ? View.VISIBLE : View.GONE);
        }
        if (holder.extra != null) {
            holder.bindExtra(settingItem);
        }
        // Items that need a login check get SingleClickListener and all others get
        // DebounceClickListener. Both send the same event 3 with the item and position, so the
        // receiver must tell entries apart by the item itself.
        if (settingItem.isNeedCheckLogin()) {
            viewHolder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dispatchEvent(3, item, position, null);
                }
            });
        } else {
            viewHolder.itemView.setOnClickListener(new DebounceClickListener() {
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
        public FrameLayout background;
        public ImageView icon;
        public View divider;
        public TextView content;
        public TextView extra;
        public TextView cornerTag;

        public SettingItemViewHolder(View itemView) {
            background = itemView.findViewById(R.id.background);
            icon = itemView.findViewById(R.id.icon);
            divider = itemView.findViewById(R.id.divider);
            content = itemView.findViewById(R.id.content);
            extra = itemView.findViewById(R.id.extra);
            cornerTag = itemView.findViewById(R.id.corner_tag);
        }

        /**
         * Text size and color change only when there is extra text. An empty extra clears the text
         * but keeps the size and color from the previous bind. Types 12 and 24 leave the typeface
         * as it was, while every other type resets it to Typeface.DEFAULT.
         */
        public void bindExtra(SettingItem item) {
            if (!TextUtils.isEmpty(item.getExtra())) {
                // setting types 12 and 24 show their extra text larger and in red
                if (item.getSettingType() == 12 || item.getSettingType() == 24) {
                    extra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    extra.setTextColor(ColorUtils.getColor2(R.color.red_FF5254));
                } else {
                    extra.setTypeface(Typeface.DEFAULT);
                    extra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    extra.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                }
                extra.setText(item.getExtra());
            } else {
                extra.setText("");
            }
        }

        /**
         * Runs for every layout, and the null check on cornerTag covers layouts that have no
         * R.id.corner_tag view. The tag is made visible only when extra text exists, and this
         * method never hides it.
         */
        public void bindItem(SettingItem item) {
            if (cornerTag != null && item != null && !TextUtils.isEmpty(item.getExtra())) {
                cornerTag.setVisibility(View.VISIBLE);
                cornerTag.setText(item.getExtra());
            }
        }
    }
}
