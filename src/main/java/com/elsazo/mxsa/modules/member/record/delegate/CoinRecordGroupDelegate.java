/*
 * Renders a collapsible group row in a delegate-based list, claiming items of item type 9 within
 * group type 6. Each bind wraps the row in a fresh GroupViewHolder, which sets the title, builds a
 * vertical nested RecyclerView over a copy of the group's records and wires the arrow to show or
 * hide it. RecordItemViewHolder fills each nested row with a name and a signed change value.
 */
package com.elsazo.mxsa.modules.member.record.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.member.record.model.CoinRecordGroupItem;
import com.elsazo.mxsa.modules.member.record.model.CoinRecordItem;

import java.util.ArrayList;
import java.util.List;

public class CoinRecordGroupDelegate extends AdapterDelegate {

    /**
     * Item type 9 picks this delegate; CoinRecordRuleDelegate shares group type 6 but claims type
     * 10.
     */
    @Override
    public boolean isForViewType(ItemInfo dataItem, int position) {
        return dataItem.getDataItemType() == 9;
    }

    @Override
    public boolean isForPosition(ItemInfo dataItem, int position) {
        return 6 == dataItem.getDataGroupType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo dataItem, int position) {
        GroupViewHolder groupViewHolder = new GroupViewHolder(holder.itemView);
        // The cast expects items of type 9 to be CoinRecordGroupItem; the delegate's adapter field
        // goes in as the listener.
        groupViewHolder.bind((CoinRecordGroupItem) dataItem, holder.itemView.getContext(), adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coin_record_group;
    }

    /**
     * @Description 分组Holder
     */
    public static class GroupViewHolder {

        public TextView titleView;

        public RecyclerView recyclerView;

        public ImageView arrowView;

        public OnItemEventListener listener;

        public GroupViewHolder(View itemView) {
            titleView = itemView.findViewById(R.id.record_group_title);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            arrowView = itemView.findViewById(R.id.next);
        }

        public void bind(CoinRecordGroupItem dataItem, Context context, OnItemEventListener listener) {
            // A null context or item, or a null or empty record list, returns before touching any
            // view, so the row keeps what it last showed.
            if (context == null || dataItem == null || dataItem.getRecordItems() == null || dataItem.getRecordItems().isEmpty()) {
                return;
            }
            this.listener = listener;
            // The nested adapter gets its own list, so adding or removing records in the group's
            // list later leaves it unchanged.
            final List<ItemInfo> items = new ArrayList<>(dataItem.getRecordItems());

            titleView.setText(dataItem.getGroupTitle());
            // A new layout manager and adapter replace the ones from the row's previous binding.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            AbstractItemAdapter adapter = new AbstractItemAdapter(recyclerView.getContext(), items) {
                @Override
                public void renderItem(BaseViewHolder holder, ItemInfo dataItem, int position) {
                    RecordItemViewHolder viewHolder = new RecordItemViewHolder(holder.itemView);
                    // The cast requires every record in the group to be a CoinRecordItem.
                    viewHolder.bind((CoinRecordItem) dataItem);
                }

                @Override
                public int getItemLayoutRes() {
                    return R.layout.item_coin_record;
                }
            };
            recyclerView.setAdapter(adapter);
            // The list's visibility is the collapse state and is not reset on bind, so a reused
            // row keeps its last expanded or collapsed look.
            arrowView.setOnClickListener(view -> {
                // Visible list: hide it and show the next arrow; otherwise show it with the down
                // arrow.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    arrowView.setImageResource(R.drawable.icon_arrow_next);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    arrowView.setImageResource(R.drawable.icon_arrow_down_grey);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * @Description 次级列表Holder
         */
        public static class RecordItemViewHolder {

            public TextView nameView;

            public TextView timeView;

            public TextView changeValueView;

            public RecordItemViewHolder(View itemView) {
                nameView = itemView.findViewById(R.id.recordName);
                timeView = itemView.findViewById(R.id.recordTime);
                changeValueView = itemView.findViewById(R.id.recordChangeValue);
            }

            public void bind(CoinRecordItem recordItem) {
                if (recordItem == null) {
                    return;
                }
                // Point type 38 gets the fixed label, so rule name "A" yields "积分兑券-A"; other
                // types show getPointTypeName.
                if (recordItem.getPointType() == 38) {
                    if (TextUtils.isEmpty(recordItem.getCouponRuleName())) {
                        nameView.setText("积分兑券");
                    } else {
                        nameView.setText(String.format("积分兑券-%s", StringUtils.nullToEmpty(recordItem.getCouponRuleName())));
                    }
                } else {
                    nameView.setText(StringUtils.nullToEmpty(recordItem.getPointTypeName()));
                }
                timeView.setText(StringUtils.nullToEmpty(recordItem.getTime()));
                // The sign comes from isAdd, not from the value: a change value of 20 shows "+20"
                // when adding and "-20" otherwise.
                if (recordItem.isAdd()) {
                    changeValueView.setText(String.format("+%s", recordItem.getChangeValue()));
                } else {
                    changeValueView.setText(String.format("-%s", recordItem.getChangeValue()));
                }
            }
        }
    }
}
