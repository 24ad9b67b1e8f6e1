/*
 * Binds one selectable refund reason row: a title from the reason's name and a CheckBox reflecting
 * its select flag. onBindViewHolder wraps the recycled view in a new ReasonViewHolder and passes
 * the delegate's adapter as the listener. Toggling the box only reports event 38 with the reason;
 * the box never writes select back itself, so the listener's handling decides what is stored and
 * shown after a rebind.
 */
package com.elsazo.mxsa.modules.order.refund.delegate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.refund.model.RefundReason;
import com.elsazo.mxbase.utils.StringUtils;

/**
 * 提交退款页面→选择退款原因列表一条原因项
 */
public class RefundReasonDelegate extends AdapterDelegate {
    /**
     * Robust patch hook; when PatchProxy reports isSupported, the patch's result replaces each
     * method body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4950, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Item type 59 picks this delegate, and isForPosition further requires group type 2.
        return data.getDataItemType() == 59;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4949, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return data.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 4951, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast assumes that only type-59 items reach this delegate.
        RefundReason reason = (RefundReason) data;
        ReasonViewHolder viewHolder = new ReasonViewHolder(holder.itemView);
        viewHolder.bind(reason,adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_refund_reason;
    }

    /**
     * Holder rebuilt on each bind; it owns no state beyond view references and the last listener.
     */
    public static class ReasonViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;



        public CheckBox selectBox;

        public OnItemEventListener callback ;

        public TextView titleView;

        public ReasonViewHolder(View itemView) {
            titleView = itemView.findViewById(R.id.title);
            selectBox = itemView.findViewById(R.id.select);
        }


        /**
         * Sets the title and check state from the reason and then attaches a listener that
         * forwards toggles.
         */
        public void bind(final RefundReason reason, final OnItemEventListener listener){
            if (PatchProxy.proxy(new Object[]{reason, listener}, this, changeQuickRedirect, false, 4952, new Class[]{RefundReason.class, OnItemEventListener.class}, void.class).isSupported) {
                return ;
            }
            // A null reason leaves the row untouched, including any listener from an earlier bind.
            if(reason == null){
                return;
            }
            // Any listener left from an earlier bind is removed before the check state is set,
            // so this change does not fire event 38.
            selectBox.setOnCheckedChangeListener(null);
            selectBox.setChecked(reason.select);
            callback = listener;
            // nullToEmpty shows a blank title instead of failing on a missing name.
            titleView.setText(StringUtils.nullToEmpty(reason.name));
            // The new state isChecked is not passed on; the listener gets only the event code and
            // the reason.
            selectBox.setOnCheckedChangeListener((v,isChecked)->{
                if (PatchProxy.proxy(new Object[]{listener, reason, v, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4953, new Class[]{OnItemEventListener.class, RefundReason.class, CompoundButton.class, boolean.class}, void.class).isSupported) {
                    return;
                }
                // With no listener, toggling changes the box but reports nothing.
                if(listener != null){
                    listener.onItemEvent(38,reason,0,null);
                }
            });
        }
    }
}
