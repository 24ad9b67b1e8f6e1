/*
 * Shows a row with two payment options and keeps the choice in CacheService under "payType",
 * stored as "wx" or "alipay". On every bind the cached value decides which selection marker starts
 * selected. Each layout's click handler then selects its own marker, clears the other and writes
 * the matching value back. Because the state is read from the cache on each bind, a choice
 * survives the row being bound again.
 */
package com.elsazo.mxsa.modules.order.quickorder.delegate;

import android.view.View;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.order.quickorder.model.BlankItem;
import com.elsazo.service.ServiceLocator;

public class PayTypeDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        // Type 8 marks the pay-type row among the group-2 rows in this package.
        return itemInfo.getDataItemType() == 8;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo itemInfo, int Position) {
        // Any item with type 8 must be a BlankItem, or this cast throws ClassCastException.
        new PayTypeHolder(viewHolder.itemView).bind((BlankItem) itemInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_one_key_pay_type;
    }

    public static class PayTypeHolder {

        public View wechatLayout;
        public View alipayLayout;
        public View alipaySelect;
        public View wechatSelect;


        public PayTypeHolder(View itemView) {
            alipayLayout = itemView.findViewById(R.id.alipay_layout);
            alipaySelect = itemView.findViewById(R.id.select_alipy);
            wechatLayout = itemView.findViewById(R.id.wechat_layout);
            wechatSelect = itemView.findViewById(R.id.select_wechat);
        }

        public void bind(BlankItem item) {

            // Alipay is the default unless WeChat Pay was chosen before
            if ("wx".equals((String) ServiceLocator.getService(CacheService.class).getCache("payType"))) {
                alipaySelect.setSelected(false);
                wechatSelect.setSelected(true);
            } else {
                alipaySelect.setSelected(true);
                wechatSelect.setSelected(false);
            }

            // Each handler sets both markers, so exactly one stays selected. New handlers replace
            // the old ones on every bind.
            alipayLayout.setOnClickListener(view -> {
                alipaySelect.setSelected(true);
                wechatSelect.setSelected(false);
                ServiceLocator.getService(CacheService.class).saveCache("payType","alipay");
            });
            wechatLayout.setOnClickListener(view -> {
                alipaySelect.setSelected(false);
                wechatSelect.setSelected(true);
                ServiceLocator.getService(CacheService.class).saveCache("payType","wx");
            });
        }
    }
}
