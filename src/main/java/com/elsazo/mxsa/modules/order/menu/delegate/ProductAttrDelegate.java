/*
 * Binds product attribute rows (item type 81 in group type 2) to a GoodsAttributeView and reports
 * selection changes to the adapter. onBindViewHolder wraps the row in a fresh AttrHolder, and bind
 * installs the listeners. It then seeds the view with the product's attribute groups plus
 * selections built from the saved customTaste, and copies the view's resulting selection back into
 * the item. On each later attribute or spec change, a listener updates the item's
 * selectAttributes, and for cup choices also its goods label. Attribute changes also recompute
 * mutex attributes across the group views. Each change then dispatches event 55 through the static
 * helpers, which call the delegate's dispatchEvent.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.model.ProductAttrItem;
import com.elsazo.mxsa.modules.order.menu.param.FavouriteTasteParam;
import com.elsazo.mxsa.modules.order.widget.GoodsAttrGroupView;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;
import com.elsazo.mxsa.modules.order.widget.GoodsAttributeView;
import com.elsazo.mxsa.modules.order.widget.OnSpecsSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductAttrDelegate extends AdapterDelegate {
    /**
     * Robust patch hook: each PatchProxy.proxy check returns early with the patch's result when
     * isSupported is true, otherwise the original body runs; the nested classes hold their own
     * hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Helpers that let the inner holder forward item events to this delegate.
    public static void dispatchSpecDeselected(ProductAttrDelegate delegate, int event, ItemInfo item, int position, Map map) {
        // The three helpers have the same body and differ only in their patch id; the separate
        // names only mark which listener fired, because the adapter receives the same arguments
        // from each.
        if (PatchProxy.proxy(new Object[]{delegate, new Integer(event), item, new Integer(position), map}, null, changeQuickRedirect, true, 4169, new Class[]{ProductAttrDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchEvent(event, item, position, map);
    }

    public static void dispatchSpecSelected(ProductAttrDelegate delegate, int event, ItemInfo item, int position, Map map) {
        if (PatchProxy.proxy(new Object[]{delegate, new Integer(event), item, new Integer(position), map}, null, changeQuickRedirect, true, 4170, new Class[]{ProductAttrDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchEvent(event, item, position, map);
    }

    public static void dispatchAttributeSelected(ProductAttrDelegate delegate, int event, ItemInfo item, int position, Map map) {
        if (PatchProxy.proxy(new Object[]{delegate, new Integer(event), item, new Integer(position), map}, null, changeQuickRedirect, true, 4171, new Class[]{ProductAttrDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchEvent(event, item, position, map);
    }

    @Override
    public boolean isForViewType(ItemInfo dataItem, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataItem, new Integer(position)}, this, changeQuickRedirect, false, 4167, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Matches only items whose type is 81; group type 2 is checked separately in
        // isForPosition.
        return dataItem.getDataItemType() == 81;
    }

    @Override
    public boolean isForPosition(ItemInfo dataGroup, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataGroup, new Integer(position)}, this, changeQuickRedirect, false, 4166, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return dataGroup.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4168, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on type 81 items being ProductAttrItem; any other class with that type
        // would throw ClassCastException here.
        ProductAttrItem Item = (ProductAttrItem) item;
        // A new AttrHolder is built on every bind, so its fields last only for this bind and the
        // view lookup reruns each time.
        AttrHolder attrHolder = new AttrHolder(holder.itemView);
        // The delegate's adapter is handed over as the item event listener.
        attrHolder.bind(Item, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_attr;
    }


    /**
     * Non-static inner class so its listeners can pass ProductAttrDelegate.this to the dispatch
     * helpers.
     */
    public class AttrHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public GoodsAttributeView attributeView;
        public OnItemEventListener callback;


        public AttrHolder(View view) {
            attributeView = view.findViewById(R.id.goods_attri);
        }

        public void bind(ProductAttrItem data, OnItemEventListener itemEventListener) {
            if (PatchProxy.proxy(new Object[]{data, itemEventListener}, this, changeQuickRedirect, false, 4172, new Class[]{ProductAttrItem.class, OnItemEventListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null item returns before any listener is set, leaving the view as it was.
            if (data == null) {
                return;
            }
            callback = itemEventListener;
            // Text size 12 and the 333333 black are applied on every bind.
            attributeView.setTextStyle(12, ColorUtils.getColor2(R.color.black_333333));
            attributeView.setOnAttributeSelectListener(
                    childItem -> {

                        if (PatchProxy.proxy(new Object[]{data, childItem}, this, changeQuickRedirect, false, 4175, new Class[]{ProductAttrItem.class, GoodsAttribute.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only cup choices change the label: the first promotion label is used,
                        // for example "A" from ["A", "B"], and a null or empty list sets an empty
                        // label.
                        if(childItem instanceof MxbcProduct.CupBean){
                            MxbcProduct.CupBean cupBean = (MxbcProduct.CupBean) childItem;
                            if(cupBean.promotionLabels==null || cupBean.promotionLabels.isEmpty()){
                                data.setGoodsLabel("");
                            }else {
                                data.setGoodsLabel(cupBean.promotionLabels.get(0));
                            }
                        }
                        // The mutex refresh runs before the selection is copied, so the item holds
                        // the selection as it stands after the refresh, and the adapter is
                        // notified only after both steps.
                        refreshMutexAttrs(childItem);
                        data.setSelectAttributes(attributeView.getSelectAttributes());
                        // Event 55 with position 0 and a null map is sent for attribute,
                        // spec-selected and spec-deselected changes alike, so receivers can't tell
                        // them apart by code.
                        ProductAttrDelegate.dispatchAttributeSelected(ProductAttrDelegate.this, 55, data, 0, null);
                    }
            );
            attributeView.setOnSpecsSelectListener(new OnSpecsSelectListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelected(GoodsAttribute attr) {
                    if (PatchProxy.proxy(new Object[]{attr}, this, changeQuickRedirect, false, 4177, new Class[]{GoodsAttribute.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only SpecsBean selections are forwarded; any other attribute type reaching
                    // this listener is ignored.
                    if (attr instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                        data.setSelectAttributes(attributeView.getSelectAttributes());
                        ProductAttrDelegate.dispatchSpecSelected(ProductAttrDelegate.this, 55, data, 0, null);
                    }
                }

                @Override
                public void onDeselected(GoodsAttribute attr) {
                    if (PatchProxy.proxy(new Object[]{attr}, this, changeQuickRedirect, false, 4176, new Class[]{GoodsAttribute.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (attr instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                        // Deselection still copies the view's current selection, so the item loses
                        // the removed spec before the adapter is notified.
                        data.setSelectAttributes(attributeView.getSelectAttributes());
                        ProductAttrDelegate.dispatchSpecDeselected(ProductAttrDelegate.this, 55, data, 0, null);
                    }
                }
            });
            // Listeners are installed before seeding; the saved favourite taste supplies the
            // preselected cup, attributes and specs by id.
            attributeView.setAttributesWithSelected(data.productAttributeGroups, buildSelectionItems(data.customTaste), true);
            // Copying right after seeding lets the item carry the preselected state even if the
            // user never touches the view.
            data.setSelectAttributes(attributeView.getSelectAttributes());
        }
        
        /**
         * Visits every child of attributeView but changes only GoodsAttrGroupView children, and
         * only for CupBean or ProductAttrsBean items; any other attribute type leaves the groups
         * untouched.
         */
        private void refreshMutexAttrs(GoodsAttribute childItem){
            if (PatchProxy.proxy(new Object[]{childItem}, this, changeQuickRedirect, false, 4173, new Class[]{GoodsAttribute.class}, Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < attributeView.getChildCount(); i++) {
                if(attributeView.getChildAt(i) instanceof GoodsAttrGroupView){
                    if(childItem instanceof MxbcProduct.CupBean){
                        MxbcProduct.CupBean childBean = (MxbcProduct.CupBean) childItem;
                        // If the chosen cup has its own mutex list and its id is in the
                        // selection's combined mutex list, each group gets the cup's list,
                        // otherwise the combined list; for example cup id c1 present in the
                        // combined list applies that cup's mutexAttrs.
                        if(childBean.mutexAttrs!=null && attributeView.getSelectAttributesMutexAttrs().contains(childItem.getAttributeId())) {
                            ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(childBean.mutexAttrs);
                        }else{
                            ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(attributeView.getSelectAttributesMutexAttrs());
                        }
                    }else  if(childItem instanceof MxbcProduct.ProductAttrsBeanX.ProductAttrsBean){
                        // Same rule as the cup branch, repeated because mutexAttrs is read from
                        // each concrete bean type.
                        MxbcProduct.ProductAttrsBeanX.ProductAttrsBean childBean = (MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) childItem;
                        if(childBean.mutexAttrs!=null && attributeView.getSelectAttributesMutexAttrs().contains(childItem.getAttributeId())) {
                            ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(childBean.mutexAttrs);
                        }else{
                            ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(attributeView.getSelectAttributesMutexAttrs());
                        }
                    }
                }
            }
        }

        /**
         * Turns a saved taste into placeholder beans that carry only ids, in the order cup,
         * attributes, specs; a null taste gives an empty list, and cupId "x" with attrs ["a", "b"]
         * and one spec map gives four items.
         */
        private List<GoodsAttribute> buildSelectionItems(FavouriteTasteParam favoriteTaste) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{favoriteTaste}, this, changeQuickRedirect, false, 4174, new Class[]{FavouriteTasteParam.class}, List.class);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
            List<GoodsAttribute> selectionItems = new ArrayList<>();
            if (null != favoriteTaste) {
                // An empty or null cupId adds no cup entry.
                if (!TextUtils.isEmpty(favoriteTaste.cupId)) {
                    MxbcProduct.CupBean bean = new MxbcProduct.CupBean();
                    bean.specId = favoriteTaste.cupId;
                    selectionItems.add(bean);
                }
                List<String> attrs = favoriteTaste.attrs;
                if (null != attrs && attrs.size() > 0) {

                    for (String attr : favoriteTaste.attrs) {
                        MxbcProduct.ProductAttrsBeanX.ProductAttrsBean bean = new MxbcProduct.ProductAttrsBeanX.ProductAttrsBean();
                        // Each attribute string becomes its own bean, and duplicates are kept.
                        bean.attributeId = attr;
                        selectionItems.add(bean);
                    }

                }

                List<Map<String, Object>> specs = favoriteTaste.specs;
                if (null != specs && specs.size() > 0) {

                    for (Map<String, Object> item : favoriteTaste.specs) {
                        MxbcProduct.ProductSpecsBean.SpecsBean bean = new MxbcProduct.ProductSpecsBean.SpecsBean();
                        // Map values must be a String and an Integer, otherwise these casts throw
                        // ClassCastException.
                        bean.specId = (String) item.get("specId");
                        bean.selectAmount = (Integer) item.get("selectAmount");
                        selectionItems.add(bean);
                    }

                }
            }
            return selectionItems;
        }
    }
}
