/*
 * Renders one coin-task group row: a category name above a vertical nested list of rule items,
 * each showing a title, a reward line worked out from its rule type, and an action button. The
 * delegate takes items whose item type is 6 in group 6 and casts them to CoinTaskGroupItem. It
 * then binds a new holder over the row view each time. The holder copies the rule items into a new
 * list, builds an anonymous adapter around them and sets the listener for that adapter's item
 * events before attaching it.
 */
package com.elsazo.mxsa.modules.member.coin.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.member.coin.SnowCoinActivity;
import com.elsazo.mxsa.modules.member.coin.model.CoinTaskGroupItem;
import com.elsazo.mxsa.modules.member.model.RuleItem;

import java.util.ArrayList;
import java.util.List;

public class CoinTaskGroupDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        // Item type 6 is what separates this row from MagicShopAdDelegate, which matches the same
        // group type 6 but item type 11.
        return data.getDataItemType() == 6;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 6;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo data, final int position) {
        // The cast relies on item type 6 always being a CoinTaskGroupItem; any other class with
        // that type would throw ClassCastException here.
        final CoinTaskGroupItem item = (CoinTaskGroupItem) data;
        // A fresh holder is created on every bind, so the findViewById lookups run again each time
        // and nothing is cached on the view.
        new CoinTaskGroupViewHolder(holder.itemView)
                .bind(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_member_coin_task_group;
    }

    public static class CoinTaskGroupViewHolder {
        public TextView categoryName;
        public RecyclerView recyclerView;

        public CoinTaskGroupViewHolder(View view) {
            categoryName = view.findViewById(R.id.category_name);
            recyclerView = view.findViewById(R.id.recyclerView);
        }

        public void bind(CoinTaskGroupItem item) {
            if (item == null) return;
            categoryName.setText(StringUtils.nullToEmpty(item.getRuleCategoryName()));
            // The ArrayList copy gives the nested adapter a List<ItemInfo> of its own; a null rule
            // list would throw NullPointerException here.
            List<ItemInfo> ruleItems = new ArrayList<>(item.getRuleItems());
            // The layout manager and adapter are replaced on every bind, so a recycled row always
            // shows only the current item's rules.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            final AbstractItemAdapter adapter = new AbstractItemAdapter(recyclerView.getContext(), ruleItems) {
                @Override
                public void renderItem(BaseViewHolder holder, final ItemInfo itemInfo, final int position) {
                    RuleItemViewHolder vh = new RuleItemViewHolder(holder.itemView);
                    vh.bind((RuleItem) itemInfo);
                    // Event code 0 marks an action click; the listener is reassigned on each
                    // render, so a recycled row never keeps an earlier item's handler.
                    vh.actionView.setOnClickListener(v -> dispatchItemEvent(0 /* action click */, itemInfo, position, null));
                }

                @Override
                public int getItemLayoutRes() {
                    return R.layout.item_member_task;
                }
            };
            // Item events go to the SnowCoinActivity found on the activity stack
            new SafeRunnable() {
                @Override
                public void execute() {
                    // The activity returned is cast to OnItemEventListener, so it must implement
                    // that interface or the cast throws inside execute.
                    final OnItemEventListener coinActivity = (OnItemEventListener) ActivityStack.instance.findBySimpleName(SnowCoinActivity.class.getSimpleName());
                    adapter.setItemListener(coinActivity);
                }
            }.run();
            recyclerView.setAdapter(adapter);
        }

        public static class RuleItemViewHolder {
            public TextView titleView;
            public TextView descView;
            public TextView actionView;

            public RuleItemViewHolder(View view) {
                titleView = view.findViewById(R.id.title);
                descView = view.findViewById(R.id.desc);
                actionView = view.findViewById(R.id.action);
            }

            public void bind(RuleItem item) {
                // On a null item the views keep whatever text a recycled row showed before.
                if (item == null) return;
                titleView.setText(StringUtils.nullToEmpty(item.getRuleName()));
                descView.setText(formatRuleValue(item));
                actionView.setText(StringUtils.nullToEmpty(item.getAction()));
                // A disabled action view does not perform clicks, so the listener set in
                // renderItem only fires for enabled rules.
                actionView.setEnabled(item.isEnable());
            }

            private String formatRuleValue(RuleItem item) {
                // Rule types 1 and 4 share the per-yuan-paid wording, type 2 gets the two-part
                // friend wording, and any other type gets the plain form; for example, type 3 with
                // value 10 yields "+10" followed by the coin suffix.
                switch (item.getRuleType()) {
                    case 4:
                    case 1:
                        return String.format("+%s雪王币（每实付1元）", item.getRuleValue());
                    case 2:
                        return String.format("+%s(好友注册)，+%s(好友下首单)", item.getRuleValue(), item.getRuleValue());
                    default:
                        return String.format("+%s雪王币", item.getRuleValue());
                }
            }
        }
    }
}
