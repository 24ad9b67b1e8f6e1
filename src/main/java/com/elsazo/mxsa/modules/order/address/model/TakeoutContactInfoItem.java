/*
 * Holds a contact name and phone as an ItemInfo list entry with item type 98 and group type 2, and
 * can be serialized. Equality and hashing both use only name and phone, so two items with the same
 * pair are equal and hash alike.
 */
package com.elsazo.mxsa.modules.order.address.model;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.Objects;

public class TakeoutContactInfoItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed so that serialized instances stay compatible as long as the class stays compatible.
     */
    public static final long serialVersionUID = -2260094902059946903L;

    /**
     * Both fields start as empty strings, but the setters accept null. equals and hashCode handle
     * null through Objects.
     */
    public String name = "";
    public String phone = "";

    @Override
    public int getDataItemType() {
        return 98;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int hashCode() {
        // When the PatchProxy hook reports the call as supported, its result is returned in place
        // of the method body. The same guard opens each proxied method in these files.
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 3297, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result);
        }
        // Objects.hash over name, then phone, kept in step with equals so that equal items share a
        // hash.
        return Objects.hash(name, phone);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3296, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result);
        }
        // A null or an object of another type is never equal to this item.
        if (!(obj instanceof TakeoutContactInfoItem)) {
            return false;
        }
        TakeoutContactInfoItem o = (TakeoutContactInfoItem) obj;
        return Objects.equals(o.getName(), getName()) && Objects.equals(o.getPhone(), getPhone());
    }
}
