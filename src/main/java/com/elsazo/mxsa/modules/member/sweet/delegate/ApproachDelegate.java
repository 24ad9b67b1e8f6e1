/*
 * Renders one rule row in a delegate-based list and sends its button taps back through the
 * delegate's event dispatch. Rows are claimed by item type 3 within data group 6. On each bind, a
 * fresh ApproachHolder looks up the title, description and action views, fills them from the
 * RuleItem, and attaches a debounced click listener. Every method first asks PatchProxy whether a
 * patch handles the call; if one does, the normal body is skipped.
 */
package com.elsazo.mxsa.modules.member.sweet.delegate;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.member.model.RuleItem;

import java.util.Map;

public class ApproachDelegate extends AdapterDelegate {
    /**
     * Hook read by every PatchProxy.proxy call in this class; while it is null, the normal method
     * bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static so the anonymous click listener can reach it, passing the enclosing delegate
     * explicitly; it forwards action, item, position and map unchanged to dispatchEvent.
     */
    public static void dispatchClick(ApproachDelegate delegate, int action, ItemInfo item, int position, Map map) {
        if (PatchProxy.proxy(new Object[]{delegate, new Integer(action), item, new Integer(position), map}, null, changeQuickRedirect, true, 2988, new Class[]{ApproachDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchEvent(action, item, position, map);
    }

    /**
     * Together with isForPosition, this selects rule rows: item type 3, while type 4 in the same
     * group goes to RuleTipDelegate.
     */
    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2986, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return item.getDataItemType() == 3;
        }
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2985, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return item.getDataGroupType() == 6;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo item, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 2987, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new holder is built on every bind, so the three findViewById lookups repeat each time
        // a row is bound.
        ApproachHolder viewHolder = new ApproachHolder(holder.itemView);
        viewHolder.bind((RuleItem) item);
        // Item and position are final so the listener captures the values from this bind; a tap
        // dispatches action 2 with a null map.
        viewHolder.actionView.setOnClickListener(new DebounceClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onValidClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2989, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dispatchClick(ApproachDelegate.this, 2, item, position, null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_member_approach;
    }

    /**
     * Plain field holder, not a list view holder; it only caches the row's three text views for
     * the bind that created it.
     */
    public static class ApproachHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;
        public TextView descView;
        public TextView actionView;

        public ApproachHolder(View view) {
            this.titleView = view.findViewById(R.id.title);
            this.descView = view.findViewById(R.id.desc);
            this.actionView = view.findViewById(R.id.action);
        }

        /**
         * Rule type 1 gets the per-spend suffix and any other type gets the plain bonus, e.g.
         * value 5 with type 1 gives "+5甜蜜值（每消费1元）", and with type 2 gives "+5甜蜜值".
         */
        private String formatBonus(RuleItem data) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2991, new Class[]{RuleItem.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else if (data.getRuleType() != 1) {
                return String.format("+%s甜蜜值", data.getRuleValue());
            } else {
                return String.format("+%s甜蜜值（每消费1元）", data.getRuleValue());
            }
        }

        public void bind(RuleItem data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2990, new Class[]{RuleItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // With null data nothing is set, so a reused row keeps the text and enabled state from
            // its previous bind.
            if (data != null) {
                this.titleView.setText(StringUtils.nullToEmpty(data.getRuleName()));

                this.descView.setText(formatBonus(data));

                this.actionView.setText(StringUtils.nullToEmpty(data.getAction()));
                // A disabled action view does not deliver clicks, so the rule's enable flag also
                // decides whether action 2 can be dispatched.
                this.actionView.setEnabled(data.isEnable());
            }
        }
    }
}
