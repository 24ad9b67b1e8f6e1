/*
 * Supplies one ViewPager page per combo group. Each page is a vertical RecyclerView backed by a
 * MultiItemAdapter that shows a group title item followed by one ComboDetailProduct per product.
 * setGroups replaces the group list and triggers a rebuild, and instantiateItem builds each page's
 * items and records its adapter in adapters under the group id. updateProductAmount and
 * resetAmounts later change the productAmount counters on those recorded adapters' items and
 * redraw them. Item events from every page come back through onItemEvent, which forwards some of
 * them to the listener set with setListener.
 */
package com.elsazo.mxsa.modules.order.menu.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.delegate.ComboGoodsDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ComboGroupTitleDelegate;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.menu.model.ComboGroup;
import com.elsazo.mxsa.modules.order.menu.model.ComboGroupTitleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComboGroupAdapter extends PagerAdapter implements OnItemEventListener {

    /**
     * Each method below first asks PatchProxy with its own numeric id; when the returned result is
     * supported, that result (or an early return) is used in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing list for the pages; page index i maps to groups.get(i).
     */
    public List<ComboGroup> groups = new ArrayList();
    /**
     * Item adapters keyed by groupId and filled in instantiateItem; a recreated page overwrites
     * its group's entry, and destroyItem leaves entries in place, so resetAmounts also reaches
     * pages not currently shown.
     */
    public HashMap<String, MultiItemAdapter> adapters = new HashMap();
    public OnItemEventListener listener;


    public void setGroups(List<ComboGroup> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3593, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input is ignored, so the pages keep the previous groups rather than going
        // blank.
        if (list != null && list.size() > 0) {
            groups.clear();
            groups.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3592, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return groups.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, which is what lets setGroups rebuild all item lists from the new
        // groups.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == obj;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 3594, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Inflated without a parent and then added with WRAP_CONTENT params; the view itself is
        // returned as the page key and matched by identity in isViewFromObject.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_combo_recyclerview, null);
        viewGroup.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        MultiItemAdapter comboGroupAdapter = new MultiItemAdapter(viewGroup.getContext(), buildComboItems(i));
        comboGroupAdapter.registerItemType(new ComboGoodsDelegate()).registerItemType(new ComboGroupTitleDelegate());
        adapters.put(getGroup(i).groupId, comboGroupAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(viewGroup.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(comboGroupAdapter);
        comboGroupAdapter.setItemListener(this);
        // The tag is "card_" plus the page index, e.g. "card_2" for the third group.
        view.setTag("card_" + i);
        return view;
    }

    private List<ItemInfo> buildComboItems(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 3595, new Class[]{Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<ItemInfo> mConfigItem = new ArrayList<>();
        // A missing group, or one without products, yields an empty list, so no title item is
        // shown either.
        if (getGroup(index) == null || getGroup(index).combos == null || getGroup(index).combos.isEmpty()) {
            return mConfigItem;
        }
        // The title item goes first, carrying the group name, its product count and the group's
        // selectQuantity.
        mConfigItem.add(new ComboGroupTitleItem(getGroup(index).groupName, getGroup(index).combos.size(), getGroup(index).selectQuantity));
        for (MxbcProduct product : getGroup(index).combos) {
            ComboDetailProduct detailProduct = new ComboDetailProduct();
            detailProduct.product = product;
            detailProduct.groupId = getGroup(index).groupId;
            // cupId is the first cup's specId, or an empty string when the product has no cups;
            // together with productId it is the match key in updateProductAmount.
            detailProduct.cupId = product.cups.size() > 0 ? product.cups.get(0).specId : "";
            detailProduct.productId = product.productId;
            detailProduct.productNum = product.productNum;
            // position is 0 when productNum is 1, otherwise the product's index in combos: for
            // combos A (productNum 2), B (productNum 1), C (productNum 3) the positions are 0, 0
            // and 2. indexOf returns the first equal element, so an equal product earlier in the
            // list gives that earlier index.
            detailProduct.position = detailProduct.productNum == 1 ? 0 : getGroup(index).combos.indexOf(product);
            mConfigItem.add(detailProduct);
        }
        return mConfigItem;
    }

    private ComboGroup getGroup(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 3596, new Class[]{Integer.TYPE}, ComboGroup.class);
        if (proxy.isSupported) {
            return (ComboGroup) proxy.result;
        }
        return groups.get(index);
    }

    /**
     * Finds the items in the product's group whose productId and cupId both match and changes
     * their productAmount by one: adding turns 2 into 3, while removing stops at 0, so 0 stays 0.
     * The group's adapter is redrawn after each matching item.
     */
    public void updateProductAmount(ComboDetailProduct product, boolean add) {
        if (PatchProxy.proxy(new Object[]{product, new Byte(add ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3597, new Class[]{ComboDetailProduct.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (ComboGroup comboGroup : groups) {
            if (comboGroup.groupId.equals(product.groupId)) {
                MultiItemAdapter itemAdapter = adapters.get(product.groupId);
                for (ItemInfo itemInfo : (List<ItemInfo>) itemAdapter.getItems()) {
                    if (itemInfo instanceof ComboDetailProduct) {
                        ComboDetailProduct detailProduct = (ComboDetailProduct) itemInfo;
                        if (TextUtils.equals(detailProduct.productId, product.productId) && TextUtils.equals(detailProduct.cupId, product.cupId)) {
                            if (add) {
                                detailProduct.productAmount++;
                            } else if (detailProduct.productAmount > 0) {
                                detailProduct.productAmount--;
                            }
                            itemAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets productAmount to 0 on every ComboDetailProduct in every recorded adapter and redraws
     * each adapter; title items are left untouched.
     */
    public void resetAmounts() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3598, new Class[0], Void.TYPE).isSupported) {
            for (MultiItemAdapter itemAdapter : adapters.values()) {
                for (ItemInfo itemInfo : (List<ItemInfo>) itemAdapter.getItems()) {
                    if (itemInfo instanceof ComboDetailProduct) {
                        ((ComboDetailProduct) itemInfo).productAmount = 0;
                    }
                }
                itemAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object obj) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(i), obj}, this,
                changeQuickRedirect, false, 3599, new Class[]{ViewGroup.class, Integer.TYPE,
                Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the page view is removed; the group's entry in adapters remains.
        viewGroup.removeView((View) obj);
    }

    public void setListener(OnItemEventListener itemListener) {
        listener = itemListener;
    }

    /**
     * Registered on each page adapter in instantiateItem; a forwarded call passes the original
     * index and extra map unchanged, and a listener must have been set through setListener before
     * events 3, 4 or 5 arrive.
     */
    @Override
    public void onItemEvent(int eventId, ItemInfo itemInfo, int index, Map<String, Object> extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventId), itemInfo, new Integer(index), extra}, this, changeQuickRedirect, false, 3600, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only these event types are passed on to the outer listener
        if (eventId == 3 || eventId == 5 || eventId == 4) {
            listener.onItemEvent(eventId, itemInfo, index, extra);
        }
    }
}
