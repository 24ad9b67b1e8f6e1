/*
 * Shared base for order-row delegates, plus static helpers that fill a row's nested horizontal
 * RecyclerView with goods. Subclasses call onBindViewHolder through super. In debug builds, a long
 * press on the row then calls CrashUploader.upload with that order's id. setupImageList turns the
 * order's product list into at most five GoodsImageItem entries, rendered by GoodsImageDelegate
 * under an UnableScrollLayoutManager. setupGoodsList and setupGoodsRow build other goods layouts
 * and are marked deprecated. Each helper creates a new MultiItemAdapter and layout manager on
 * every call.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.modules.order.UnableScrollLayoutManager;
import com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods.GoodsImageDelegate;
import com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods.GoodsImageItem;
import com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods.GoodsItem;
import com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods.GoodsItemDelegate;
import com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods.GoodsTitleDelegate;
import com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods.GoodsTitleItem;
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.test.CrashUploader;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderBaseDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The long-press hook is installed only when AppConfig reports a debug build; otherwise this
     * method sets nothing.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo data, int position) {
        if(PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 3365, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        if (AppConfig.getInstance().isDebug()) {
            holder.itemView.setOnLongClickListener(v -> {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, v}, null, changeQuickRedirect, true, 3367, new Class[]{ItemInfo.class, View.class}, Boolean.TYPE);
                if(proxyResult.isSupported){
                    return ((Boolean)proxyResult.result).booleanValue();
                }
                // The cast assumes every subclass binds OrderItem data; the id comes from that
                // item's order detail.
                OrderItem item = (OrderItem) data;
                CrashUploader.upload(item.getOrderDetail().orderId);
                // Returning true consumes the long press.
                return true;
            });
        }
    }

    /**
     * Returns without changes when the view or the list is null or the list is empty, so any
     * earlier adapter stays in place.
     */
    public static void setupImageList(RecyclerView recyclerView, List<OrderDetailResp.OrderProductBean> datas) {
        if(PatchProxy.proxy(new Object[]{recyclerView, datas}, null, changeQuickRedirect, true, 3366, new Class[]{RecyclerView.class, List.class}, Void.TYPE).isSupported){
            return;
        }
        if (recyclerView == null || datas == null || datas.isEmpty()) {
            return;
        }

        // 数据处理
        List<ItemInfo> item_datas = new ArrayList<>();
        // The first four products keep their own logo. The fifth entry becomes a more tile: its
        // image is set to an empty string and the more drawable is attached. Later products are
        // skipped. With seven products, entries 1-4 show logos, entry 5 is the more tile, and
        // products 6 and 7 are dropped. With exactly five products, the fifth still becomes the
        // more tile.
        for (OrderDetailResp.OrderProductBean it : datas) {
            GoodsImageItem imageItem = new GoodsImageItem();
            imageItem.setImage(it.productLogo);
            if (item_datas.size() < 5) {
                if (item_datas.size() == 4) {
                    imageItem.setImage("");
                    imageItem.setMoreImg(R.drawable.img_goods_more);
                }
                item_datas.add(imageItem);
            }

        }
        // 适配器处理
        MultiItemAdapter adapter = new MultiItemAdapter(recyclerView.getContext(), item_datas);
        adapter.registerItemType(new GoodsImageDelegate());

        // 列表处理
        UnableScrollLayoutManager uslm = new UnableScrollLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);

        // Both the layout manager and the adapter replace whatever this RecyclerView held before.
        recyclerView.setLayoutManager(uslm);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds one GoodsItem with logo and name per product, with no cap, in a horizontal
     * LinearLayoutManager.
     */
    @Deprecated
    public static void setupGoodsList(RecyclerView recyclerView, List<OrderDetailResp.OrderProductBean> datas) {
        // 数据处理
        List<ItemInfo> item_datas = new ArrayList<>();
        for (OrderDetailResp.OrderProductBean it : datas) {
            GoodsItem goodsItem = new GoodsItem();
            goodsItem.setImage(it.productLogo);
            goodsItem.setTitle(it.productName);
            item_datas.add(goodsItem);
        }
        // 适配器处理
        MultiItemAdapter adapter = new MultiItemAdapter(recyclerView.getContext(), item_datas);
        adapter.registerItemType(new GoodsItemDelegate());

        // 列表处理
        LinearLayoutManager lm = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows a single product as a two-item horizontal row: its logo followed by its name, each
     * rendered by its own registered delegate.
     */
    @Deprecated
    public static void setupGoodsRow(RecyclerView recyclerView, OrderDetailResp.OrderProductBean data) {
        // 数据处理
        GoodsImageItem goodsImageItem = new GoodsImageItem();
        goodsImageItem.setImage(data.productLogo);

        GoodsTitleItem goodsTitleItem = new GoodsTitleItem();
        goodsTitleItem.setTitle(data.productName);

        List<ItemInfo> item_datas = new ArrayList<>();
        item_datas.add(goodsImageItem);
        item_datas.add(goodsTitleItem);
        // 适配器处理
        MultiItemAdapter adapter = new MultiItemAdapter(recyclerView.getContext(), item_datas);
        adapter.registerItemType(new GoodsImageDelegate());
        adapter.registerItemType(new GoodsTitleDelegate());

        // 列表处理
        LinearLayoutManager lm = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
    }
}
