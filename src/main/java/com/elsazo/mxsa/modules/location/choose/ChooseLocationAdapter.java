/*
 * Shows a list of candidate locations as rows with name, distance and address, and marks one row
 * as selected with a visible check image. The selection starts on the first item and moves to
 * whichever row is tapped. Each tap redraws every row and reports the tapped row's location to the
 * registered listener.
 */
package com.elsazo.mxsa.modules.location.choose;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.location.location.LocationService;

import java.util.List;
import java.util.Objects;

public class ChooseLocationAdapter extends AbstractItemAdapter {

    /**
     * Compared by reference in bindItem, because ChooseLocationItem does not override equals.
     * Stays null when the adapter is built with a null or empty list.
     */
    public ItemInfo selectedItem;
    public LocationService.OnLocationChosenListener itemClickListener;

    public ChooseLocationAdapter(Context context, List<ItemInfo> listItems) {
        super(context, listItems);
        if (listItems != null && !listItems.isEmpty()) {
            selectedItem = listItems.get(0);
        }
    }

    public ItemInfo getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(ItemInfo selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setItemClickListener(LocationService.OnLocationChosenListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_choose_location;
    }

    @Override
    public void renderItem(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        // A new holder is built on each render, so the four view lookups run again for every bind
        // instead of being cached on the row.
        LocationViewHolder viewHolder = new LocationViewHolder(holder.itemView);
        // Every item in the list must be a ChooseLocationItem, or this cast throws.
        ChooseLocationItem chooseLocationItem = (ChooseLocationItem) itemInfo;
        viewHolder.bindItem(chooseLocationItem);
        holder.itemView.setOnClickListener(v -> {
            selectedItem = itemInfo;
            // Rebinding all rows hides the check image on the previously selected row and shows it
            // on the new one.
            notifyDataSetChanged();
            if (itemClickListener != null) {
                itemClickListener.onLocationChosen(chooseLocationItem.getLocation());
            }
        });
    }

    public class LocationViewHolder {
        public TextView nameView;
        public TextView distanceView;
        public TextView addressView;
        public ImageView selectView;

        public LocationViewHolder(View view) {
            nameView = view.findViewById(R.id.name);
            distanceView = view.findViewById(R.id.distance);
            addressView = view.findViewById(R.id.address);
            selectView = view.findViewById(R.id.select);
        }

        public void bindItem(ChooseLocationItem item) {
            if (item == null) return;
            nameView.setText(StringUtils.nullToEmpty(item.getLocation().getAddress()));
            distanceView.setText(DistanceUtils.formatDistance(String.valueOf(item.getLocation().getDistance())));
            addressView.setText(StringUtils.nullToEmpty(item.getLocation().getSnippet()));
            if (Objects.equals(item, selectedItem)) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.GONE);
            }
        }
    }
}
