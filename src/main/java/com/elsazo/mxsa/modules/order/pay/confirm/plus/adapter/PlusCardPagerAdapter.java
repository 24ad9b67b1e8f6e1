/*
 * A ViewPager adapter that shows one card page per PlusProduct. setProducts replaces the product
 * list and asks the pager to rebuild. instantiateItem inflates a card layout, fills its
 * PlusCardView and records that view in cardViews for getCardViews callers. The page root is
 * itself the key object, so isViewFromObject is an identity check.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.plus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.dialog.view.PlusCardView;
import com.elsazo.mxsa.modules.model.PlusMarketingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Plus卡券适配器
 */
public class PlusCardPagerAdapter extends PagerAdapter {

    public List<PlusMarketingInfo.PlusProduct> products = new ArrayList<>();
    public List<PlusCardView> cardViews = new ArrayList<>();

    /**
     * Copies the items into the adapter's own list, so later changes to the argument do not affect
     * the pages. A null argument throws from addAll.
     */
    public void setProducts(List<PlusMarketingInfo.PlusProduct> products) {
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With a null parent, the layout's root params are dropped and the MATCH_PARENT params
        // passed to addView apply.
        View root = LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_plus_card_v1, null);

        container.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        PlusCardView card = root.findViewById(R.id.plus_card);

        card.setupCard(getProduct(position));

        // Position 2 gets the tag "card_2", so a page can be looked up with findViewWithTag.
        root.setTag("card_" + position);

        // Each instantiation appends an entry, and destroyItem removes nothing from this list. A
        // page built again after being destroyed is therefore added a second time.
        cardViews.add(card);

        return root;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public List<PlusCardView> getCardViews() {
        return cardViews;
    }

    private PlusMarketingInfo.PlusProduct getProduct(int position) {
        return products.get(position);
    }
}
