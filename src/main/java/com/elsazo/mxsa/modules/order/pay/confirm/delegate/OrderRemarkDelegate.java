/*
 * Shows the remark and tableware row of the order page and turns taps on it into adapter events.
 * onBindViewHolder builds an OrderRemarkViewHolder and lets bindRemark decide which parts are
 * visible and what they say. Only when the item is enabled does it wire a remark tap to event 21
 * and a tableware tap to a two-option picker. The picker writes the chosen index into the
 * OrderRemarkItem before calling the TablewareChangeListener, which dispatches event 33. Listeners
 * of event 33 therefore see the updated item.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderRemarkItem;

import java.util.ArrayList;
import java.util.List;

public class OrderRemarkDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this,
                changeQuickRedirect, false, 4696, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return item.getDataItemType() == 26;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this,
                changeQuickRedirect, false, 4695, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4697,
                new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast requires item to be an OrderRemarkItem; bindRemark runs before any listeners
        // are set, so visibility is settled first.
        OrderRemarkItem remarkItem = (OrderRemarkItem) item;
        OrderRemarkViewHolder viewHolder = new OrderRemarkViewHolder(holder.itemView);
        viewHolder.bindRemark(remarkItem);
        // Click handling and the remark arrow depend only on isEnable, not on the order or parent
        // view type that bindRemark checks.
        if (remarkItem.isEnable()) {
            viewHolder.remarkView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{item, new Integer(position), v}, this, changeQuickRedirect, false, 4700,
                        new Class[]{ItemInfo.class, int.class, View.class}, void.class).isSupported) {
                    return;
                }
                // Reports the remark tap as event 21 with the bound item and position and no
                // payload.
                dispatchEvent(21, item, position, null);
            });
            viewHolder.remarkNextArrow.setVisibility(View.VISIBLE);
            // A tableware tap opens the picker on the row's context; the callback given here runs
            // only after a choice has been stored in remarkItem.
            viewHolder.tablewareLayout.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{viewHolder, holder, remarkItem, item, new Integer(position), v}, this,
                        changeQuickRedirect, false, 4698,
                        new Class[]{OrderRemarkViewHolder.class, BaseViewHolder.class, OrderRemarkItem.class,
                                ItemInfo.class, int.class, View.class},
                        void.class).isSupported) {
                    return;
                }
                OrderRemarkViewHolder.openTablewarePicker(
                        viewHolder,
                        holder.itemView.getContext(),
                        remarkItem,
                        () -> {
                            if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect,
                                    false, 4699, new Class[]{ItemInfo.class, int.class}, void.class).isSupported) {
                                return;
                            }
                            // Reports the stored tableware choice as event 33 with the same item
                            // and position, again with no payload.
                            dispatchEvent(33, item, position, null);
                        });
            });
        } else {
            // Disabled rows drop the remark click listener and hide both next arrows, so neither
            // part looks tappable.
            viewHolder.remarkView.setOnClickListener(null);
            viewHolder.remarkNextArrow.setVisibility(View.GONE);
            viewHolder.tablewareNextArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_remark;
    }

    /**
     * Holds one remark row's views plus the picker it last opened; every view is found by id in
     * the constructor.
     */
    public static class OrderRemarkViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView remarkView;
        public TextView remarkTitleView;
        public TextView tablewareView;
        public View remarkNextArrow;
        public View remarkLayout;
        public View tablewareNextArrow;
        public View tablewareLayout;

        /**
         * Reassigned on each showTablewarePicker call. The confirm button inside the picker reads
         * this field, which works because build assigns it before show makes the button reachable.
         */
        public OptionsPickerView pickerView;

        public OrderRemarkViewHolder(View itemView) {
            remarkView = (TextView) itemView.findViewById(R.id.remark);
            remarkNextArrow = itemView.findViewById(R.id.remark_next);
            remarkLayout = itemView.findViewById(R.id.remark_layout);
            tablewareLayout = itemView.findViewById(R.id.tableware_layout);
            tablewareView = (TextView) itemView.findViewById(R.id.tableware);
            tablewareNextArrow = itemView.findViewById(R.id.tableware_next);
            remarkTitleView = (TextView) itemView.findViewById(R.id.remark_title);
        }

        /**
         * Sets visibility and text in a fixed order, so later checks can hide parts that the first
         * branch made visible.
         */
        public void bindRemark(OrderRemarkItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4701,
                    new Class[]{OrderRemarkItem.class}, void.class).isSupported) {
                return;
            }
            if (item == null) return;

            // Parent view type 1 shows the remark only for order type 1. Any other parent view
            // type always shows the remark, with one title for order type 1 and another for every
            // other order type. For example, parent 1 with order 2 hides it, while parent 2 with
            // order 2 shows it with the second title.
            if (item.getParentViewType() == 1) {
                if (item.getOrderType() == 1) {
                    remarkLayout.setVisibility(View.VISIBLE);
                    remarkView.setText(StringUtils.nullToEmpty(item.getRemark()));
                    remarkTitleView.setText("备注");
                } else {
                    remarkLayout.setVisibility(View.GONE);
                }
            } else {
                remarkLayout.setVisibility(View.VISIBLE);
                remarkView.setText(StringUtils.nullToEmpty(item.getRemark()));
                if (item.getOrderType() == 1) {
                    remarkTitleView.setText("备注");
                } else {
                    remarkTitleView.setText("外卖备注");
                }
            }

            // The tableware text is always taken from the item, even when the tableware part is
            // hidden further down.
            tablewareView.setText(item.getTablewareText());
            // Runs after the branch above, so a disabled item with a null or empty remark is
            // hidden even where that branch set it visible.
            if (!item.isEnable() && TextUtils.isEmpty(item.getRemark())) {
                remarkLayout.setVisibility(View.GONE);
            }
            // Order type 1 hides tableware whatever the parent view type. For other types, its
            // visibility stays as the layout or an earlier bind of this recycled view left it.
            if (item.getOrderType() == 1) {
                tablewareLayout.setVisibility(View.GONE);
            }
        }

        /**
         * 打开餐具选择器
         */
        public static void openTablewarePicker(
                final OrderRemarkViewHolder viewHolder,
                final Context context,
                final OrderRemarkItem item,
                final TablewareChangeListener listener) {
            // Static entry point that only forwards to the given holder. The picker is therefore
            // stored in that holder's pickerView field.
            if (PatchProxy.proxy(new Object[]{viewHolder, context, item, listener}, null, changeQuickRedirect, true, 4706,
                    new Class[]{OrderRemarkViewHolder.class, Context.class, OrderRemarkItem.class,
                            TablewareChangeListener.class}, void.class).isSupported) {
                return;
            }

            viewHolder.showTablewarePicker(context, item, listener);
        }

        private void showTablewarePicker(Context context, final OrderRemarkItem item, TablewareChangeListener listener) {
            if (PatchProxy.proxy(new Object[]{context, item, listener}, this, changeQuickRedirect, false, 4702,
                    new Class[]{Context.class, OrderRemarkItem.class, TablewareChangeListener.class},
                    void.class).isSupported) {
                return;
            }
            // Index 0 is the need-tableware string and index 1 the no-tableware string. Because
            // the chosen index is what gets stored, this order fixes the meaning of the stored
            // value.
            List<String> tablewareData = new ArrayList<>();
            tablewareData.add(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.need_tableware));
            tablewareData.add(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.no_tableware));

            // On selection only the first-column index is used; it is written with setTableware
            // before the listener is told, so the listener reads the new value.
            pickerView = new OptionsPickerBuilder(context, (option1, option2, option3, v) -> {
                if (PatchProxy.proxy(new Object[]{item, listener, new Integer(option1), new Integer(option2),
                                new Integer(option3), v}, null, changeQuickRedirect, true, 4705,
                        new Class[]{OrderRemarkItem.class, TablewareChangeListener.class, int.class, int.class,
                                int.class, View.class}, void.class).isSupported) {
                    return;
                }
                item.setTableware(option1);
                listener.onTablewareChanged();
            })
                    .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4703,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // The custom picker layout supplies its own confirm button, so selection
                        // happens only through the handler set on it.
                        LinearLayout pickerLayout = (LinearLayout) v.findViewById(R.id.tableware_layout);
                        TextView confirmView = (TextView) v.findViewById(R.id.confirm);
                        confirmView.setOnClickListener(view -> {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4704,
                                    new Class[]{View.class}, void.class).isSupported) {
                                return;
                            }
                            // returnData makes the picker report its current selection to the
                            // select callback above, and dismiss then closes it. Leaving without
                            // this tap stores nothing.
                            pickerView.returnData();
                            pickerView.dismiss();
                        });
                        // An empty click listener makes the layout clickable, so taps inside it
                        // are consumed instead of reaching the views behind it.
                        pickerLayout.setOnClickListener(view -> {});
                    })
                    .setSelectOptions(item.getTableware())
                    .setContentTextSize(14)
                    .setLineSpacingMultiplier(3.5f)
                    .setItemVisibleCount(2)
                    .build();
            // The two options are attached after build and before show. The picker therefore opens
            // with the item's current tableware index preselected.
            pickerView.setPicker(tablewareData);
            pickerView.show();
        }

    }

    /**
     * Called after the tableware choice has been written into the OrderRemarkItem.
     */
    public interface TablewareChangeListener {
        void onTablewareChanged();
    }
}
