/*
 * Adapter delegate whose predicates accept items of data item type 3 in group type 0, and whose
 * bind shows a CityLetter's letter in a row inflated from item_city_alphabet. Each predicate and
 * the bind first let Robust's PatchProxy run a redirect. A predicate then returns the redirect's
 * boxed result, and the bind returns with no result.
 */
package com.elsazo.mxsa.modules.location.city.delegate;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.location.city.model.CityLetter;

public class AlphabetDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // If a redirect handles the call, its boxed Boolean result is unwrapped and returned in
        // place of the type check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2078, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any item of type 3 must be a CityLetter, since onBindViewHolder casts it without a
        // check.
        return item.getDataItemType() == 3;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2077, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Group type 0 is required in addition to the item type for this delegate to match.
        return item.getDataGroupType() == 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 2079, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CityLetter letter = (CityLetter) item;
        // The layout's root view must itself be a TextView, or this cast throws.
        TextView textView = (TextView) viewHolder.itemView;
        textView.setText(letter.getLetter());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_city_alphabet;
    }
}
