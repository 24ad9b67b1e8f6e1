/*
 * Binds a list of CityLetter rows for an alphabet strip and tracks one selected letter in
 * selectedCity. setSelectedCity replaces the selection and redraws every row. renderItem draws the
 * row equal to the selection as disabled with no click handler, and gives every other row a
 * handler. A click reports the old and new selection to the OnCitySelectListener and then stores
 * the clicked letter. setSelectedCity, renderItem and the click handler each first let Robust's
 * PatchProxy run a redirect, and they return early when it does.
 */
package com.elsazo.mxsa.modules.location.city.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.location.city.model.CityLetter;

import java.util.List;

public class CityAlphabetAdapter extends AbstractItemAdapter {
    /**
     * Robust redirect slot that PatchProxy checks at the start of the proxied methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional; the click handler checks it for null, so rows still take clicks without a
     * listener.
     */
    public OnCitySelectListener listener;

    /**
     * Current selection, null until setSelectedCity or a row click assigns it; renderItem compares
     * every row to it with equals.
     */
    public CityLetter selectedCity;

    public CityAlphabetAdapter(Context context, List<ItemInfo> list) {
        super(context, list);
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedCity(CityLetter city) {
        // When PatchProxy reports the call supported, the redirect has already handled it, so this
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 2062, new Class[]{CityLetter.class}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedCity = city;
        // Redraws all rows so the previous selection becomes clickable again and the new one is
        // drawn disabled.
        notifyDataSetChanged();
    }

    @Override
    public void renderItem(BaseViewHolder holder, ItemInfo model, int position) {
        if (PatchProxy.proxy(new Object[]{holder, model, new Integer(position)}, this, changeQuickRedirect, false, 2063, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // bind data
        CityLetter letter = (CityLetter) model;
        // A new holder is built on every bind, so both view lookups run again for each row.
        AlphabetViewHolder viewHolder = new AlphabetViewHolder(holder.itemView);
        viewHolder.textView.setText(StringUtils.nullToEmpty(letter.getLetter()));

        // set selection state
        if (letter.equals(selectedCity)) {
            // The selected row is disabled and its click listener is cleared, so it ignores clicks
            // even if an earlier bind of the same view had set one.
            viewHolder.textView.setEnabled(false);
            viewHolder.signImage.setEnabled(false);

            // unset click listener
            holder.itemView.setOnClickListener(null);
        } else {
            // Re-enabled explicitly because the same view may have been drawn as selected in an
            // earlier bind.
            viewHolder.textView.setEnabled(true);
            viewHolder.signImage.setEnabled(true);

            // set click listener
            holder.itemView.setOnClickListener(view -> {
                // The lambda's captured letter is passed so a redirect can see which row was
                // clicked.
                if (PatchProxy.proxy(new Object[]{letter, view}, this, changeQuickRedirect, false, 2064, new Class[]{CityLetter.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    // Receives the selection from before this click, which may be null; the field
                    // is overwritten only afterwards.
                    listener.onCitySelected(selectedCity, letter);
                }
                // Only the field changes here; rows are not redrawn at this point, unlike in
                // setSelectedCity.
                selectedCity = letter;
            });
        }
    }

    @Override
    public int getItemLayoutRes() {
        // This layout must contain the sign and text ids that AlphabetViewHolder looks up.
        return R.layout.item_alphabet;
    }

    public static class AlphabetViewHolder {
        public ImageView signImage;
        public TextView textView;

        public AlphabetViewHolder(View view) {
            signImage = view.findViewById(R.id.sign);
            textView = view.findViewById(R.id.text);
        }
    }

    public static interface OnCitySelectListener {
        /**
         * oldLetter is the selection held before the click, possibly null, and newLetter is the
         * letter of the clicked row.
         */
        void onCitySelected(CityLetter oldLetter, CityLetter newLetter);
    }
}
