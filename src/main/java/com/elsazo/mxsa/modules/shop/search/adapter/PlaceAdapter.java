/*
 * Renders place search results in a list: each SearchPlaceItem is bound to a fresh
 * PlaceViewHolder. The holder looks up three text views in the item layout, shows the location's
 * address and snippet with the search keyword colored red, and shows a formatted distance. A tap
 * on the row is forwarded to the base adapter's dispatchItemEvent with event type 0, the item and
 * its position, where the adapter's listeners handle the selection.
 */
package com.elsazo.mxsa.modules.shop.search.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.shop.search.model.SearchPlaceItem;

import java.util.List;

public class PlaceAdapter extends AbstractItemAdapter {

    public PlaceAdapter(Context context, List<ItemInfo> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_place;
    }

    @Override
    public void renderItem(BaseViewHolder holder, final ItemInfo itemInfo,
                              final int position) {
        // The cast assumes every item in the list is a SearchPlaceItem; any other ItemInfo throws
        // ClassCastException.
        SearchPlaceItem searchPlaceItem = (SearchPlaceItem) itemInfo;
        PlaceViewHolder placeViewHolder = new PlaceViewHolder(holder.itemView);
        placeViewHolder.bind(searchPlaceItem);
        holder.itemView.setOnClickListener(v -> {
            dispatchItemEvent(0, itemInfo, position, null);
        });
    }

    public static class PlaceViewHolder {

        public TextView placeText;
        public TextView addressText;
        public TextView distanceText;

        public PlaceViewHolder(View v) {
            placeText = v.findViewById(R.id.place);
            addressText = v.findViewById(R.id.address);
            distanceText = v.findViewById(R.id.distance);
        }

        public void bind(SearchPlaceItem searchPlaceItem) {
            if (searchPlaceItem == null) {
                return;
            }
            // getLocation() is dereferenced without a check, so a non-null item must carry a
            // Location; only a null item is skipped.
            placeText.setText(
                    highlightKeyword(searchPlaceItem.getKeyword(), searchPlaceItem.getLocation().getAddress()));
            addressText.setText(
                    highlightKeyword(searchPlaceItem.getKeyword(), searchPlaceItem.getLocation().getSnippet()));
            distanceText.setText(
                    DistanceUtils.formatDistance(String.valueOf(searchPlaceItem.getLocation().getDistance())));
        }

        /**
         * Colors only the first occurrence of keyword, matched case-sensitively by indexOf.
         * Example: text "Central Park" with keyword "Park" gives startIndex 8 and a red span from
         * 8 to 12. Empty text yields an empty string, and an empty keyword or no match yields the
         * plain text with no span.
         */
        private SpannableString highlightKeyword(String keyword, String text) {
            if (TextUtils.isEmpty(text)) {
                return new SpannableString("");
            }
            if (TextUtils.isEmpty(keyword)) {
                return new SpannableString(text);
            }
            SpannableString spannableString = new SpannableString(text);
            int length = keyword.length();
            int startIndex = text.indexOf(keyword);
            if (startIndex >= 0 && text.length() >= length) {
                spannableString.setSpan(
                        new ForegroundColorSpan(ColorUtils.getColor2(R.color.red_FC4A3F)),
                        startIndex,
                        startIndex + length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
    }
}
