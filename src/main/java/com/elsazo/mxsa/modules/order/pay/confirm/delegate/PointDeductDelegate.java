/*
 * Binds one order-confirm list row that offers a points deduction, for items of item type 85 in
 * group type 2. Each bind builds a PointDeductHolder over the row's view and fills the title, tip,
 * selector and cut-off price from the PointDeductItem. It then wires two clicks: toggling the
 * selector dispatches event 65 on select or 66 on deselect, and the question icon dispatches 67.
 * The delegate keeps no state of its own, so how the selector looks after the next bind comes from
 * item.isSelect.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.utils.ObjectUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.PointDeductItem;

public class PointDeductDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 85;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_point_deduct;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        PointDeductHolder pointDeductHolder = new PointDeductHolder(holder.itemView);
        // The cast relies on the item type check having chosen this delegate; any other ItemInfo
        // here would throw ClassCastException.
        PointDeductItem item = (PointDeductItem) data;
        pointDeductHolder.bind(item);
        // The click flips the view's selected state first and then reports the new state, so the
        // event number tells the listener which way it went; the cut-off price visibility is not
        // changed here, only by bind.
        pointDeductHolder.selectView.setOnClickListener(v -> {
            if (!pointDeductHolder.selectView.isSelected()) {
                pointDeductHolder.selectView.setSelected(true);
                dispatchEvent(65, data, position, null);
            } else {
                pointDeductHolder.selectView.setSelected(false);
                dispatchEvent(66, data, position, null);
            }
        });
        pointDeductHolder.questionImg.setOnClickListener(v -> {
            dispatchEvent(67,data,position,null);
        });
    }

    /**
     * Looks up the row's child views once per bind; the fields are public so the delegate can
     * attach click listeners after bind.
     */
    public static class PointDeductHolder {
        public LinearLayout bottomTip;
        public LinearLayout container;
        public ImageView questionImg;
        public View selectView;
        public TextView cutoffPrice;
        public TextView availableTip;
        public TextView titleView;

        public PointDeductHolder(View view) {
            container = view.findViewById(R.id.point_container);
            bottomTip = view.findViewById(R.id.point_bottom_tip);
            selectView = view.findViewById(R.id.select_point);
            cutoffPrice = view.findViewById(R.id.cutoff_price);
            questionImg = view.findViewById(R.id.point_question_img);
            availableTip = view.findViewById(R.id.point_available_tip);
            titleView = view.findViewById(R.id.point_title);
        }

        public void bind(PointDeductItem item) {
            availableTip.setText(item.discountDesc);
            // A null or empty marketingName falls back to the fixed default title below.
            if (!ObjectUtils.isNull(item.marketingName) && !TextUtils.isEmpty(item.marketingName)) {
                titleView.setText(item.marketingName);
            } else {
                titleView.setText("雪王币抵现活动");
            }
            // available == 0 hides both the selector and the cut-off price, so the row can't be
            // toggled; any other value shows the selector with item.isSelect and shows the price
            // only when selected, e.g. available 1 with isSelect false writes the price but leaves
            // it hidden.
            if (item.available == 0) {   //不可用
                selectView.setVisibility(View.GONE);
                cutoffPrice.setVisibility(View.GONE);
            } else {
                selectView.setVisibility(View.VISIBLE);
                selectView.setSelected(item.isSelect);
                cutoffPrice.setVisibility(item.isSelect ? View.VISIBLE : View.GONE);
                PriceUtils.setCutoffPrice(cutoffPrice, item.pointDed);
            }
        }
    }
}
