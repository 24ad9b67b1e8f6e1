/*
 * Holds a ShopInfo and a showContact flag as one serializable list entry, and reports fixed group
 * and item types through ItemInfo.
 */
package com.elsazo.mxsa.modules.common.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.io.Serializable;

public class AMapItem implements ItemInfo, Serializable{

	public static ChangeQuickRedirect changeQuickRedirect;

	public static final long serialVersionUID = 4396080032952113558L;
	
	public ShopInfo mxbcShop;
	public boolean showContact;

	public ShopInfo getMxbcShop() {
		return mxbcShop;
	}

	public boolean isShowContact() {
		return showContact;
	}

	public void setMxbcShop(ShopInfo mxbcShop) {
		this.mxbcShop = mxbcShop;
	}

	public void setShowContact(boolean showContact) {
		this.showContact = showContact;
	}

	/**
	 * Both types are constants, so every instance reports group 0 and item type 2, whatever its
	 * fields hold.
	 */
	@Override
	public int getDataGroupType() {
		return 0;
	}

	@Override
	public int getDataItemType() {
		return 2;
	}
}
