/*
 * Supplies the exchange center's two pager pages: position 0 builds a coupon-code fragment and
 * position 1 a gift-card fragment, each created fresh through its newInstance factory when the
 * pager asks. The item count of two must match the positions createFragment handles.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.exchange;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ExchangeTabAdapter extends FragmentStateAdapter {

    public ExchangeTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0){
            return ExchangeCouponFragment.newInstance();
        }
        if (position == 1){
            return GiftCardExchangeFragment.newInstance();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

}
