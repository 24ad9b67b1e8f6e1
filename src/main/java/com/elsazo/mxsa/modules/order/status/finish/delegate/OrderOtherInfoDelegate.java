/*
 * Binds the "other info" card of a finished order, with its time, id, take code, remark,
 * tableware, pay voucher, shop code, bag choice and refund row, into a recycler item. The adapter
 * asks the delegate whether an item matches by item type and group type, then calls
 * onBindViewHolder. That method builds a fresh OrderOtherInfoHolder from the item view, lets
 * bindItem fill and show or hide the rows, and then wires the refund button. The button sends one
 * of three event codes back through dispatchEvent, chosen by order type and creation time.
 */
package com.elsazo.mxsa.modules.order.status.finish.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ClipboardUtils;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderOtherInfoItem;

import java.util.Objects;

public class OrderOtherInfoDelegate extends AdapterDelegate {

    /**
     * Matches only items whose data item type is 18; isForPosition adds the group type check.
     */
    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 18;
    }

    /**
     * Matches only items in data group 2.
     */
    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_other_info;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo info, int position) {
        // A new holder is built on every bind and looks every view up again from itemView, so no
        // view references are kept between binds.
        OrderOtherInfoHolder vh = new OrderOtherInfoHolder(holder.itemView);
        OrderOtherInfoItem item = (OrderOtherInfoItem) info;
        // bindItem runs before the listener is set, so the refund button is wired even when
        // bindItem returns early on a null shop.
        vh.bindItem(item);
        // A view keeps one click listener, so setting one in every branch replaces whatever
        // listener an earlier item left on a recycled view.
        if (item.getOrderType() == 3){
            // The margin is 5 * 60 * 1000 = 300000 milliseconds, that is five minutes, passed to
            // the date helper together with the raw creation time string.
            if (DateUtils.isWithinTodayWithMargin(item.getCreateOrderTime(),5*60*1000L)){
                vh.refundBtn.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void onValidClick(View v) {
                        // Order type 3 with a creation time that passes the date check sends event
                        // 44; the payload argument is null.
                        dispatchEvent(44, info, position,null);
                    }
                });
            }else{
                vh.refundBtn.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void onValidClick(View v) {
                        // Order type 3 that fails the date check sends event 45 instead.
                        dispatchEvent(45, info, position,null);
                    }
                });
            }
        }else{
            vh.refundBtn.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onValidClick(View v) {
                    // Every other order type sends event 1 with the same item and position.
                    dispatchEvent(1, info, position,null);
                }
            });
        }
    }

    /**
     * Holds direct references to the card's views; every field is filled once in the constructor
     * and is public so that bindItem and the delegate can reach it.
     */
    public static class OrderOtherInfoHolder {
        public TextView orderTime;
        public TextView orderId;

        public RelativeLayout payVoucherLayout;
        public TextView payVoucherTip;
        public TextView payVoucherId;
        public LinearLayout tablewareLayout;
        public TextView tableware;

        public LinearLayout takeCodeLayout;
        public TextView takeCode;
        public LinearLayout remarkLayout;
        public TextView remarkTitle;
        public TextView remark;
        public LinearLayout refundBtnLayout;
        public View refundReasonLayout;
        public TextView refundReason;
        public TextView refundBtn;

        public TextView shopCode;
        public TextView copyBtn;
        public TextView copyBtn2;
        public TextView packBagText;
        public LinearLayout noBagLayout;

        public OrderOtherInfoHolder(View view) {
            orderTime = view.findViewById(R.id.order_time);
            orderId = view.findViewById(R.id.orderId);

            payVoucherLayout = view.findViewById(R.id.pay_voucher_layout);
            payVoucherTip = view.findViewById(R.id.pay_voucher_tip);
            payVoucherId = view.findViewById(R.id.pay_voucher_id);

            tablewareLayout = view.findViewById(R.id.tableware_layout);
            tableware = view.findViewById(R.id.tableware);

            takeCodeLayout = view.findViewById(R.id.take_code_layout);
            takeCode = view.findViewById(R.id.take_code);
            refundReasonLayout = view.findViewById(R.id.refund_reason_layout);
            refundReason = view.findViewById(R.id.refund_reason);
            refundBtnLayout = view.findViewById(R.id.refund_btn_layout);
            refundBtn = view.findViewById(R.id.refund_btn);

            remarkLayout = view.findViewById(R.id.remark_layout);
            remarkTitle = view.findViewById(R.id.remark_title);
            remark = view.findViewById(R.id.remark);
            shopCode = view.findViewById(R.id.shop_code);
            copyBtn = view.findViewById(R.id.copy_btn);
            copyBtn2 = view.findViewById(R.id.copy_btn2);
            packBagText = view.findViewById(R.id.tv_pack_bag);
            noBagLayout = view.findViewById(R.id.ll_no_bag);
        }

        public void bindItem(OrderOtherInfoItem item){
            // With no item or no shop the method returns before touching any view, so a recycled
            // view keeps the previous item's text and visibility.
            if(item == null || item.getMxbcShop() == null) return;
            orderTime.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(item.getCreateOrderTime().replace('-','.')));
            orderId.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(item.getOrderId()));
            if (!TextUtils.isEmpty(item.getRefundReason())) {
                refundReasonLayout.setVisibility(View.VISIBLE);
                refundReason.setText(item.getRefundReason());
            }else {
                refundReasonLayout.setVisibility(View.GONE);
            }
            // The refund button row follows only the isShowRefund flag, independent of whether a
            // refund reason exists.
            if (item.getIsShowRefund()) {
                refundBtnLayout.setVisibility(View.VISIBLE);
                refundReason.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(item.getRefundReason()));
            } else {
                refundBtnLayout.setVisibility(View.GONE);
            }
            // Apart from the take code row, views hidden on empty input are never made visible
            // again in this method, so a recycled view that was hidden stays hidden for later items.
            if (TextUtils.isEmpty(item.getTakeAwayCode())){
                takeCodeLayout.setVisibility(View.GONE);
            }else {
                takeCodeLayout.setVisibility(View.VISIBLE);
                takeCode.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(item.getTakeAwayCode()));
            }

            if(!TextUtils.isEmpty(item.getRemark())){
                remarkLayout.setVisibility(View.VISIBLE);
                remark.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(item.getRemark()));
            }else {
                // With an empty remark the text falls back to the fixed "无" string.
                remark.setText("无");
            }

            // Order type 2 gets the takeout remark title and a tableware line; a tableware value
            // of 0 selects need_tableware and any other value selects no_tableware_noicon.
            if (item.getOrderType() == 2) {
                remarkTitle.setText("外卖备注");
                if (item.getTableware() == 0) {
                    tableware.setText(StringUtils.getStringFromResource(R.string.need_tableware));
                } else {
                    tableware.setText(StringUtils.getStringFromResource(R.string.no_tableware_noicon));
                }
            } else {
                tablewareLayout.setVisibility(View.GONE);
                remarkTitle.setText("备注");
            }

            // A non-empty voucher shows the tip, the id and the second copy button; the copy
            // lambda captures this item, so it copies the voucher of the item bound here.
            if(!TextUtils.isEmpty(item.getPayVoucher())){
                payVoucherTip.setVisibility(View.VISIBLE);
                payVoucherId.setVisibility(View.VISIBLE);
                payVoucherId.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(item.getPayVoucher()));
                copyBtn2.setVisibility(View.VISIBLE);
                copyBtn2.setOnClickListener(v -> {
                    ClipboardUtils.copyText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(item.getPayVoucher()));
                });
            }else {
                payVoucherLayout.setVisibility(View.GONE);
                payVoucherTip.setVisibility(View.GONE);
                payVoucherId.setVisibility(View.GONE);
                copyBtn2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getMxbcShop().getShopCode())) {
                shopCode.setText(item.getMxbcShop().getShopCode());
            }
            // The first copy button is rebound on every call, so it copies the order id of the
            // most recently bound item.
            copyBtn.setOnClickListener(v -> {
                ClipboardUtils.copyText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(item.getOrderId()));
            });

            // The bag row shows only for order type 1 with an ext object and a non-null noBag;
            // noBag 1 picks the no-bag text and any other value picks the need-bag text.
            if(item.getOrderExtVo() == null || Objects.isNull(item.getOrderExtVo().noBag) || item.getOrderType() != 1 ){
                noBagLayout.setVisibility(View.GONE);
            }else{
                noBagLayout.setVisibility(View.VISIBLE);
                if (item.getOrderExtVo().noBag == 1) {
                    packBagText.setText("不要打包袋");
                } else {
                    packBagText.setText("需要打包袋");
                }
            }
        }
    }
}
