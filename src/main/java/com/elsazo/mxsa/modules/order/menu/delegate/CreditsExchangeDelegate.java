/*
 * Renders a row offering a coupon in exchange for points. Items with data item type 96 in group 2
 * are cast to CreditsExchangeItem and bound through a new CreditsExchangeViewHolder. The holder
 * shows the reward name, the points needed and the customer's balance, and shows the question icon
 * only for a logged-in account. It uses the button status code to choose between an exchange
 * button and a status text. After binding, taps on the question icon and the exchange button are
 * reported as events 79 and 80 with the item and position.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import com.elsazo.mxbase.utils.ColorUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxbase.utils.DrawableUtils;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.order.menu.model.CreditsExchangeItem;
import com.elsazo.service.ServiceLocator;

/**
 * 可用积分兑换 优惠券
 */
public class CreditsExchangeDelegate extends AdapterDelegate {
    /**
     * Static hook that PatchProxy checks first in each method. While it is null, the bodies below
     * run unchanged.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4109, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4109, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // onBindViewHolder casts every type-96 item to CreditsExchangeItem, so no other class may
        // use this value.
        return item.getDataItemType() == 96;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4108, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4108, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only group 2 is accepted here.
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4110, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4110, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        CreditsExchangeItem info = (CreditsExchangeItem) item;
        // The holder is kept in a local so its views can take listeners after bind has set their
        // visibility.
        CreditsExchangeViewHolder viewHolder = new CreditsExchangeViewHolder(holder.itemView);
        viewHolder.bind(info);
        // Listeners are set fresh on each bind, so they carry this bind's item and position. When
        // bind hides the icon for a logged-out account, it receives no taps.
        viewHolder.questionIconView.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{item, new Integer(position), view}, this, changeQuickRedirect, false, 4112, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{item, new Integer(position), view}, this, changeQuickRedirect, false, 4112, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE);
                return;
            }
            dispatchEvent(79, item, position, null);
        });
        // bind makes this button visible only for button status 0, so event 80 can only come from
        // a row in that state.
        viewHolder.exchangeNowView.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{item, new Integer(position), view}, this, changeQuickRedirect, false, 4111, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{item, new Integer(position), view}, this, changeQuickRedirect, false, 4111, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE);
                return;
            }
            dispatchEvent(80, item, position, null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_credits_exchange_layout;
    }

    public static class CreditsExchangeViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView couponNameView;
        public ImageView questionIconView;
        public TextView needCoinView;
        public TextView myCoinView;
        public TextView exchangeNowView;
        public TextView exchangeEnableView;

        /**
         * Each field is null if the layout lacks its id, and bind would then fail on that view.
         */
        public CreditsExchangeViewHolder(View view) {
            couponNameView = view.findViewById(R.id.coupon_name);
            questionIconView = view.findViewById(R.id.coupon_question_icon);
            needCoinView = view.findViewById(R.id.need_coin_num);
            myCoinView = view.findViewById(R.id.my_coin_num);
            exchangeNowView = view.findViewById(R.id.exchange_now);
            exchangeEnableView = view.findViewById(R.id.exchange_enable);
        }

        public void bind(CreditsExchangeItem info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4113, new Class[]{CreditsExchangeItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 4113, new Class[]{CreditsExchangeItem.class}, Void.TYPE);
                return;
            }
            // Login state is read from the AccountService registered with ServiceLocator on every
            // bind, so rebinding after a login change updates the icon.
            if (ServiceLocator.get(AccountService.class).isLogin()) {
                questionIconView.setVisibility(View.VISIBLE);
            } else {
                questionIconView.setVisibility(View.GONE);
            }
            // Precondition: info and its point exchange detail must be non-null, because this line
            // and the ones after it dereference both.
            couponNameView.setText(info.getPointExchangeDetail().getRewardName());
            // The points needed are converted to a string before display; a count of 120 shows as
            // "120".
            needCoinView.setText(String.valueOf(info.getPointExchangeDetail().getPointExchangeCount()));
            // The balance is inserted through %s after the balance label, so a balance of 350
            // shows that label followed by 350.
            myCoinView.setText(String.format("雪王币余额:%s", info.getPointExchangeDetail().getCustomerPointCount()));
            // The default before the switch is button hidden and status text shown. Status 0
            // reverses this. Statuses 1 to 4 keep the default and only set the text. Any other
            // value keeps the default, and the status view keeps whatever text it already had.
            exchangeNowView.setVisibility(View.GONE);
            exchangeEnableView.setVisibility(View.VISIBLE);
            switch (info.getPointExchangeDetail().getButtonStatus()) {
                case 0:
                    //可兑换
                    exchangeNowView.setVisibility(View.VISIBLE);
                    exchangeEnableView.setVisibility(View.GONE);
                    // The red rounded background is set only when the button is shown. The radius
                    // 12 is passed as is, without dpToPx.
                    exchangeNowView.setBackground(DrawableUtils.roundRect(12, ColorUtils.getColor2(R.color.red_e60012)));
                    break;
                case 3:
                    //积分不足
                    exchangeEnableView.setText("雪王币不足");
                    break;
                case 2:
                    //超过限额
                    exchangeEnableView.setText("已达兑换上限");
                    break;
                case 1:
                    //已售罄
                    exchangeEnableView.setText("已售罄");
                    break;
                case 4:
                    //库存不足
                    exchangeEnableView.setText("库存不足");
                    break;

            }
        }
    }
}
