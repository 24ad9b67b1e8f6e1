/*
 * Serializable list entry that holds the details of one crash. Equality and hashing depend only on
 * cause, so two entries with the same cause count as the same entry whatever their time, app or
 * version.
 */
package com.elsazo.mxsa.test.crash.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class CrashItem implements Serializable, ItemInfo {
    public static final long serialVersionUID = 2837874571716472230L;
    public String app;
    public String time;
    public String cause;
    public String versionCode;
    public String versionName;
    public boolean catched;
    public String title;
    /**
     * Java serialization skips transient fields, so path and clicked come back as null and false
     * after deserialization.
     */
    public transient String path;
    public transient boolean clicked;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof CrashItem)) {
            return false;
        }
        // TextUtils.equals treats two null causes as equal, so two entries with no cause match
        // each other.
        return TextUtils.equals(cause, ((CrashItem) obj).cause);
    }

    @Override
    public int hashCode() {
        // Requires cause to be non-null; entries with equal causes get equal hashes, which matches
        // equals.
        return cause.hashCode();
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return CrashItemTypes.TYPE_ONE;
    }
}
