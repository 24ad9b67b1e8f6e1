/*
 * Shows each order as a card in a ViewPager. instantiateItem inflates a fresh card view, bindItem
 * attaches the click callback and fills the card through OrderCardHolder, and destroyItem removes
 * the view again. When there is more than one order, each page is narrowed so the next card shows
 * at the edge. The card shows the shop, an order-type label, details of the first product, a
 * joined list of all product names and a highlighted total count.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often.delegate;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxbase.utils.DrawableUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.order.UnableScrollLayoutManager;
import com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods.GoodsImageDelegate;
import com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods.GoodsImageItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.util.ArrayList;
import java.util.List;

public class OrderCardPagerAdapter extends PagerAdapter {

    public final ViewPager viewPager;
    /**
     * The list is held by reference, and getCount treats null as empty.
     */
    public final List<OrderDetailResp> orders;
    public OrderClickListener listener;

    public OrderCardPagerAdapter(ViewPager viewPager, List<OrderDetailResp> orders) {
        this.viewPager = viewPager;
        this.orders = orders;
    }

    public void setListener(OrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null order list gives zero pages instead of throwing.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public float getPageWidth(int position) {
        // With zero or one order, the page keeps the default full width. With two or more, each
        // page takes 88% of the pager width so the neighbouring card shows.
        if (getCount() <= 1) {
            return super.getPageWidth(position);
        } else {
            return 0.88f;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated with no parent, so the ViewPager.LayoutParams passed to addView
        // below are what the pager uses.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_often_order, null);
        // Any exception during binding is printed and swallowed, and the page is still added, so
        // the number of pages keeps matching getCount.
        try {
            // isLast is true only for the final position; for example, with 3 orders only position
            // 2.
            bindItem(view, orders.get(position), position == getCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(view, new ViewPager.LayoutParams());
        return view;
    }

    private void bindItem(View view, OrderDetailResp resp, boolean isLast) {
        OrderCardHolder holder = new OrderCardHolder(view);
        // The listener is read when the click happens, so calling setListener after pages exist
        // still takes effect.
        view.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onOrderClick(resp);
            }
        });
        holder.bind(resp, isLast);
        // Every card gets a white background with 12dp rounded corners, applied after the holder
        // has bound the data.
        holder.itemLayout.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(12),
                ((ColorUtils.getColor2(R.color.white)))));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so a plain identity check
        // matches them.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((View) object));
    }

    public interface OrderClickListener {
        void onOrderClick(OrderDetailResp resp);
    }

    public static class OrderCardHolder {
        public View itemLayout;
        public View layerView;
        public TextView shopName;
        public TextView orderType;
        public TextView totalNumber;

        public RoundImageView productImage;
        public TextView productName;
        public TextView productAttr;
        public TextView productNumber;
        public TextView allName;

        public OrderCardHolder(View view) {
            itemLayout = view.findViewById(R.id.order_layout);
            layerView = view.findViewById(R.id.order_layer);
            orderType = view.findViewById(R.id.order_type);
            shopName = view.findViewById(R.id.shop_name);
            totalNumber = view.findViewById(R.id.total_number);

            productImage = view.findViewById(R.id.product_img);
            productName = view.findViewById(R.id.product_name);
            productAttr = view.findViewById(R.id.product_attr);
            productNumber = view.findViewById(R.id.product_number);
            allName = view.findViewById(R.id.all_name);
        }

        public void bind(OrderDetailResp resp, boolean isLast) {
            if (resp == null) {
                return;
            }
            // Only the last card gets a 12dp right margin. Each page inflates a fresh view, so the
            // other cards never need this margin reset.
            if (isLast) {
                ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).rightMargin = ScreenUtils.dpToPx(12);
                    itemLayout.setLayoutParams(params);
                }
            }
            shopName.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(resp.shopName));

            // These checks run in order and a later one overwrites the label. A coupon order shows
            // the coupon label even if it is also a group order, and a group order's label
            // replaces the take-out or in-shop label.
            if (resp.isOrderTakeOut()) {
                orderType.setText(StringUtils.getStringFromResource(R.string.out_side));
            } else {
                orderType.setText(StringUtils.getStringFromResource(R.string.shop_side));
            }
            if (resp.isOrderPin()) {
                orderType.setText(StringUtils.getStringFromResource(R.string.pin_side));
            }
            if (resp.isOrderCoupon()) {
                orderType.setText(StringUtils.getStringFromResource(R.string.coupon_side));
            }


            // Only the first product is shown in detail. With an empty list, the product views and
            // the total stay as the layout defines them.
            if (resp.orderDetailList.size() > 0) {
                OrderDetailResp.OrderProductBean productBean = resp.orderDetailList.get(0);
                productName.setText(productBean.productName);
                productImage.setRadius(12);
                ImageLoadConfig imageLoadConfig = new ImageLoadConfig(productImage, productBean.productLogo).toBuilder().withCornerRadius(R.drawable.img_goods_default).build();
                ImageLoader.loadImage(imageLoadConfig);
                productNumber.setText(String.format("x%s", productBean.productAmount));
                StringBuilder sb = new StringBuilder();
                // Type 1 shows its attribute string, and types 2 and 4 list their combo parts. Any
                // other type leaves the text empty, which hides the attribute view.
                if (productBean.productType == 1) {//单品
                    if (!TextUtils.isEmpty(productBean.getAttributeStr())) {
                        sb.append(productBean.getAttributeStr());
                    }
                } else if (productBean.productType == 2 || productBean.productType == 4) {//套餐
                    List<OrderDetailResp.OrderProductBean> list = productBean.combos;
                    if (list.size() > 0) {
                        for (OrderDetailResp.OrderProductBean bean : list) {
                            sb.append(bean.productName);
                            if (!TextUtils.isEmpty(bean.getAttributeStr())) {
                                // Each combo part is written as name, then （attributes） if there
                                // are any, then xN when the amount is above 1, followed by " | ".
                                sb.append(String.format("（%s）", bean.getAttributeStr()));
                            }
                            if (bean.productAmount > 1) {
                                sb.append(String.format("x%s", bean.productAmount));
                            }
                            sb.append(" | ");
                        }
                        // This cuts from the last "|" to the end, so the trailing space before it
                        // remains. For example, "Rice（spicy）x2 | Tea | " becomes "Rice（spicy）x2 |
                        // Tea ".
                        sb.replace(sb.lastIndexOf("|"), sb.length(), "");
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    productAttr.setText(sb);
                    productAttr.setVisibility(View.VISIBLE);
                } else {
                    productAttr.setVisibility(View.GONE);
                }


                // The combined name line is filled only when there are at least two products. For
                // example, Tea x1 and Rice x2 give "Tea、Ricex2", with no separator after the last
                // name.
                if (resp.orderDetailList.size() > 1) {
                    StringBuilder sb2 = new StringBuilder();
                    for (int i = 0; i < resp.orderDetailList.size(); i++) {
                        if (resp.orderDetailList.get(i).productAmount > 1) {
                            sb2.append(String.format("%sx%s", resp.orderDetailList.get(i).productName, resp.orderDetailList.get(i).productAmount));
                        } else {
                            sb2.append(resp.orderDetailList.get(i).productName);
                        }
                        if (i < resp.orderDetailList.size() - 1) {
                            sb2.append("、");
                        }
                    }
                    allName.setText(sb2);
                }
                // The product count is wrapped in a red font tag, and Html.fromHtml turns that
                // markup into styled text.
                totalNumber.setText(Html.fromHtml("共<font color=\"#E60012\">" + resp.productCount + "</font>件"));
            }
        }

        /**
         * Builds at most five thumbnails for a horizontal list. When the list has five or more
         * products, the fifth entry's image is cleared and replaced by the "more" drawable, and
         * anything after it is dropped. For example, 7 products give 4 images plus the more tile.
         */
        private void bindImages(RecyclerView recyclerView, List<OrderDetailResp.OrderProductBean> list) {
            if (recyclerView == null || list == null || list.isEmpty()) {
                return;
            }
            List<GoodsImageItem> goodsImageItems = new ArrayList<>();
            for (OrderDetailResp.OrderProductBean productDataItem : list) {
                GoodsImageItem goodsImageItem = new GoodsImageItem();
                goodsImageItem.setImage(productDataItem.productLogo);
                // The size check caps the list at 5 entries, and size 4 means the entry being
                // added is the fifth.
                if (goodsImageItems.size() < 5) {
                    if (goodsImageItems.size() == 4) {
                        goodsImageItem.setImage("");
                        goodsImageItem.setMoreImg(R.drawable.img_goods_more);
                    }
                    goodsImageItems.add(goodsImageItem);
                }
            }
            MultiItemAdapter<GoodsImageItem> adapter = new MultiItemAdapter(recyclerView.getContext(), goodsImageItems)
                    .registerItemType(new GoodsImageDelegate(ScreenUtils.dpToPx(52)));
            // A tap on any thumbnail is forwarded as a click on itemLayout.
            adapter.setItemListener((view, itemInfo, position, extra) -> {
                itemLayout.performClick();
            });
            recyclerView.setLayoutManager(new UnableScrollLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
    }
}
