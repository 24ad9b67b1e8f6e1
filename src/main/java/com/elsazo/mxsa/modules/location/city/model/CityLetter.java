/*
 * Represents a one-letter index header row in the city list with item type 3, and also uses its
 * letter as the sticky header text.
 */
package com.elsazo.mxsa.modules.location.city.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.stick.StickyTextProvider;

public class CityLetter implements ItemInfo, StickyTextProvider {

    public String letter;

    /**
     * Stores the char as a one-character string, so 'B' becomes "B".
     */
    public CityLetter(char letter) {
        this.letter = String.valueOf(letter);
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Two headers are equal when their letters match, and TextUtils.equals also counts two null
     * letters as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof CityLetter)) {
            return false;
        }
        return TextUtils.equals(letter, ((CityLetter) obj).getLetter());
    }

    /**
     * Equal non-empty letters give equal hashes through String.hashCode, while a null or empty
     * letter falls back to Object's identity hash.
     */
    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(letter)) {
            return letter.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public String getStickyText() {
        return letter;
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 3;
    }
}
