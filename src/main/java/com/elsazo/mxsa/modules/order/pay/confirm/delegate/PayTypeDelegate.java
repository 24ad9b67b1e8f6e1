/*
 * Shows a choice between two payment methods and keeps the choice in CacheService under "payType".
 * bindData reads the cached value to mark one selector as selected. It then attaches a click
 * listener to each option's layout; the listener flips both selectors and saves the new value. The
 * two options store different strings, "alipay" and "wx", and only "alipay" is tested when the
 * value is read back.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.order.quickorder.model.BlankItem;
import com.elsazo.service.ServiceLocator;

public class PayTypeDelegate extends AdapterDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // A loaded Robust patch that supports this method supplies the result instead of the body.
        // Every method and lambda here opens with this guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4643, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Matches items whose data item type is 8.
        return item.getDataItemType() == 8;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4642, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Also requires the item's data group type to be 2.
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4644, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PayTypeHolder payTypeHolder = new PayTypeHolder(holder.itemView);
        // The item must be a BlankItem for this cast to succeed. The selection shown comes from
        // the cache, not from the item.
        BlankItem blankItem = (BlankItem) item;
        payTypeHolder.bindData(blankItem);
    }

    /**
     * Keeps the two selectors mutually exclusive: every path below selects one and deselects the
     * other.
     */
    public static class PayTypeHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View wechatLayout;
        public View wechatSelector;
        public View alipayLayout;
        public View alipaySelector;

        public PayTypeHolder(View view) {
            alipayLayout = view.findViewById(R.id.alipay_layout);
            alipaySelector = view.findViewById(R.id.select_alipy);
            wechatLayout = view.findViewById(R.id.wechat_layout);
            wechatSelector = view.findViewById(R.id.select_wechat);
        }

        public void bindData(BlankItem blankItem) {
            if (PatchProxy.proxy(new Object[]{blankItem}, this, changeQuickRedirect, false, 4645, new Class[]{BlankItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // The cached value is cast to String, so a non-String value stored under "payType"
            // would throw ClassCastException.
            String payType = (String) ServiceLocator.getService(CacheService.class).getCache("payType");
            // Only the exact string "alipay" selects the first option. Null, "wx" or any other
            // value falls back to the second option, so a cache with nothing saved shows the
            // second option as selected.
            if ("alipay".equals(payType)) {
                alipaySelector.setSelected(true);
                wechatSelector.setSelected(false);
            } else {
                alipaySelector.setSelected(false);
                wechatSelector.setSelected(true);
            }
            // Inside these lambdas, this is the holder. A tap updates both selectors right away
            // and then saves the choice, which the next bindData reads back.
            alipayLayout.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4647, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                alipaySelector.setSelected(true);
                wechatSelector.setSelected(false);
                ServiceLocator.getService(CacheService.class).saveCache("payType", "alipay");
            });
            wechatLayout.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4646, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                alipaySelector.setSelected(false);
                wechatSelector.setSelected(true);
                // Saves "wx". Because the read-back tests only for "alipay", this value restores
                // the second option.
                ServiceLocator.getService(CacheService.class).saveCache("payType", "wx");
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_order_pay_type;
    }

}
