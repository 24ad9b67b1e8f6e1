/*
 * Adapter delegate for a saved takeout address row, of item type 42 in group 2, the same types
 * ConsigneeDelegate tests. Each bind builds a TakeoutInfoViewHolder that fills the address, name
 * and phone text. Its colours depend on whether the item is out of range, and it wires the edit
 * icon to the edit screen. The row itself gets a long-click menu that dispatches event 29
 * (delete). A single click dispatches event 27 only for in-range items.
 */
package com.elsazo.mxsa.modules.order.address.delegate;

import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;

public class TakeoutInfoDelegate extends AdapterDelegate {

    /**
     * Holds the address, name and phone text views and the edit icon, looked up from the row view.
     */
    public static class TakeoutInfoViewHolder {
        public TextView addressView;
        public TextView nameView;
        public TextView phoneView;
        public ImageView editIcon;

        public TakeoutInfoViewHolder(View view) {
            this.addressView = view.findViewById(R.id.address);
            this.nameView = view.findViewById(R.id.name);
            this.phoneView = view.findViewById(R.id.phone);
            this.editIcon = view.findViewById(R.id.edit_info);
        }

        /**
         * Sets all three colours on every bind, in either branch. A recycled row therefore never
         * keeps the grey or dark colours of an item bound to it before.
         */
        public void bindItem(TakeoutInfoItem info) {
            if (info == null) {
                return;
            }

            if(info.isOutAddress()){
                addressView.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                nameView.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                phoneView.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
            }else {
                addressView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                nameView.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                phoneView.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            }

            ImageLoader.loadResource(editIcon,R.drawable.img_edit_info);
            addressView.setText(StringUtils.nullToEmpty(info.getAddress() + "，" + info.getDetailAddress()));
            nameView.setText(StringUtils.nullToEmpty(info.getConsigneeName()));
            phoneView.setText(StringUtils.nullToEmpty(info.getMobilePhone()));
            // The edit screen gets the whole item, passed as a serializable extra under
            // "takeoutInfo". It is opened with the clicked view's context.
            editIcon.setOnClickListener(view -> ARouter.getInstance().build("/takeout/edit").
                    withSerializable("takeoutInfo", info).
                    navigation(view.getContext()));
        }
    }


    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 42;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_takeout_info_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        TakeoutInfoItem info = (TakeoutInfoItem) data;
        TakeoutInfoViewHolder holder1 = new TakeoutInfoViewHolder(holder.itemView);
        holder1.bindItem(info);
        // Any long press opens the menu, whether or not the item is out of range. Returning true
        // consumes the event, so a long press does not also fire the click listener.
        holder.itemView.setOnLongClickListener(view -> {

            PopupMenu popupMenu = new PopupMenu(AppContext.context, view);
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.address_menu, popupMenu.getMenu());
            // Every menu entry leads to the same result: whichever one is picked dispatches event
            // 29 for this item and position.
            popupMenu.setOnMenuItemClickListener(item -> {
                // 29: delete the address
                dispatchEvent(29, data, position, null);
                return true;
            });

            popupMenu.show();
            return true;
        });
        // Out-of-range rows stay visible and editable through the icon, but they are not clickable
        // as a whole.
        if(!info.isOutAddress()){
            holder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // 27: open the address
                    dispatchEvent(27, data, position, null);
                }
            });
        }else {
            // Clearing the listener is needed because a recycled row may still hold the listener
            // set for an in-range item bound to it earlier.
            holder.itemView.setOnClickListener(null);
        }

    }
}
