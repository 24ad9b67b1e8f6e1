/*
 * Lists past search terms, one SearchHistoryItem per row, showing each text in the search_history
 * view and reporting a tapped row's text to the OnHistoryClickListener set through setListener.
 */
package com.elsazo.mxsa.modules.shop.search.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.shop.search.model.SearchHistoryItem;

import java.util.List;

public class SearchHistoryAdapter extends AbstractItemAdapter {

    public OnHistoryClickListener listener;

    public SearchHistoryAdapter(Context context, List<ItemInfo> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_search_history;
    }

    @Override
    public void renderItem(BaseViewHolder holder, final ItemInfo itemInfo, int position) {
        TextView searchText = holder.itemView.findViewById(R.id.search_history);
        SearchHistoryItem item = (SearchHistoryItem) itemInfo;
        // A null search text is shown as empty, but the click still passes the original value,
        // which may be null.
        searchText.setText(StringUtils.nullToEmpty(item.getSearchText()));

        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the row is tapped, not when it is bound, so setting it
            // after rendering still takes effect; with none set, taps are ignored.
            if (listener != null) {
                listener.onHistoryClick(item.getSearchText());
            }
        });
    }

    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryClickListener {
        void onHistoryClick(String searchText);
    }
}
