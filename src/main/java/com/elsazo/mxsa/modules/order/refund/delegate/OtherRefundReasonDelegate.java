/*
 * Binds the free-text "other" refund reason row: an arrow that opens or closes an EditText limited
 * to 20 characters, with a live character counter. onBindViewHolder wraps the recycled item view
 * in a new OtherReasonViewHolder and passes the delegate's adapter as the item listener. Opening
 * the row reports event 39 with the reason. When a listener is set, each text change first copies
 * the text into the reason's reasonStr and then reports event 39 too. The EditText is reused
 * across binds, so its watcher is stored as a view tag under R.id.content and replaced on each
 * bind rather than stacked.
 */
package com.elsazo.mxsa.modules.order.refund.delegate;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.order.refund.model.OtherRefundReason;
import com.elsazo.mxbase.utils.StringUtils;
import com.elsazo.mxbase.utils.ToastUtils;

/**
 * 退款原因列表→其他原因
 */
public class OtherRefundReasonDelegate extends AdapterDelegate {
    /**
     * Robust patch hook; each method below asks PatchProxy first and uses the patch's result when
     * it reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4944, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Item type 60 picks this delegate; isForPosition further requires group type 2.
        return data.getDataItemType() == 60;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4943, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return data.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 4945, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast assumes that only items of type 60 reach this delegate, as isForViewType
        // checks.
        OtherRefundReason reason = (OtherRefundReason) data;
        // A new view holder is built on every bind, so the watcher from a previous bind is kept
        // as a tag on the reused EditText and removed before a new one is added.
        OtherReasonViewHolder viewHolder = new OtherReasonViewHolder(holder.itemView);
        viewHolder.bind(reason,adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_other_refund_reason;
    }

    /**
     * Plain holder over the row's views, rebuilt on every bind; the state the row keeps lives in
     * the views and the reason object.
     */
    public static class OtherReasonViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;




        public ImageView arrowIcon;

        public EditText contentEdit;

        public TextView numberTip;

        /**
         * Set on each bind and read by the click and text callbacks, so they report to the latest
         * listener.
         */
        public OnItemEventListener callback ;

        public OtherReasonViewHolder(View itemView) {
            arrowIcon = itemView.findViewById(R.id.next);
            contentEdit = itemView.findViewById(R.id.content);
            numberTip = itemView.findViewById(R.id.number_tip);
        }

        public void bind(final OtherRefundReason reason,final OnItemEventListener listener){
            if (PatchProxy.proxy(new Object[]{reason, listener}, this, changeQuickRedirect, false, 4946, new Class[]{OtherRefundReason.class, OnItemEventListener.class}, void.class).isSupported) {
                return ;
            }
            // A null reason leaves the row as it was, with no click listener or watcher attached.
            if(reason == null){
                return;
            }
            callback = listener;
            // With no text yet, the row starts closed and the keyboard is hidden.
            if(TextUtils.isEmpty(reason.reasonStr)){
                arrowIcon.setImageResource(R.drawable.icon_arrow_next);
                contentEdit.setVisibility(View.GONE);
                numberTip.setVisibility(View.GONE);
                ScreenUtils.hideSoftInput(ActivityStack.instance.getTopActivity());
            }
            // The visibility of the EditText is the open/closed state; each click flips it and
            // swaps the arrow icon.
            arrowIcon.setOnClickListener(v->{
                if (PatchProxy.proxy(new Object[]{reason, v}, this, changeQuickRedirect, false, 4947, new Class[]{OtherRefundReason.class, View.class}, void.class).isSupported) {
                    return ;
                }
                if(contentEdit.getVisibility() == View.VISIBLE){
                    arrowIcon.setImageResource(R.drawable.icon_arrow_next);
                    contentEdit.setVisibility(View.GONE);
                    numberTip.setVisibility(View.GONE);
                }else{
                    arrowIcon.setImageResource(R.drawable.icon_arrow_down_grey);
                    numberTip.setVisibility(View.VISIBLE);
                    contentEdit.setVisibility(View.VISIBLE);
                    // Focus is made possible and requested before the keyboard is shown, so typing
                    // goes straight into the field.
                    contentEdit.setFocusable(true);
                    contentEdit.setFocusableInTouchMode(true);
                    contentEdit.requestFocus();
                    ScreenUtils.showSoftInput2(contentEdit);
                    if(TextUtils.isEmpty(reason.reasonStr)){
                        contentEdit.setText(reason.reasonStr);
                    }
                    // Only opening the row reports event 39; closing it reports nothing.
                    if(callback != null){
                        callback.onItemEvent(39,reason,0,null);
                    }
                }
            });
            // Counter shows current length over the limit, e.g. 5 characters gives "5/20个字".
            numberTip.setText(String.format("%s/%s个字",contentEdit.getText().length(),20));
            // Removing the previous watcher first keeps one watcher per EditText; otherwise each
            // rebind would add another, and events would fire once per stacked watcher.
            Object oldWatcher = contentEdit.getTag(R.id.content);
            if (oldWatcher instanceof TextWatcher) {
                contentEdit.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect, false, 4948, new Class[]{Editable.class}, void.class).isSupported){
                        return;
                    }
                    // 超出 20 个字时截断并提示
                    if (s.length() > 20) {
                        ToastUtils.showToast(String.format("最多输入%s个字",20));
                        // setText runs this watcher again with the cut text, so the counter and
                        // reason are updated once more, from the 20-character text.
                        contentEdit.setText(s.subSequence(0, 20));
                        contentEdit.setSelection(20);
                    }
                    // Math.min keeps the counter at 20 at most, e.g. a 23-character paste shows
                    // "20/20个字".
                    int length = Math.min(s.length(), 20);
                    numberTip.setText(String.format("%s/%s个字", length, 20));
                    if(callback != null){
                        // The EditText's current text is read instead of s, so after truncation
                        // the reason stores the cut text; nullToEmpty keeps reasonStr non-null.
                        reason.reasonStr = StringUtils.nullToEmpty(contentEdit.getText().toString());
                        callback.onItemEvent(39,reason,0,null);
                    }
                }
            };
            contentEdit.addTextChangedListener(watcher);
            // Tagging the watcher lets the next bind find and remove it.
            contentEdit.setTag(R.id.content, watcher);
        }
    }
}
