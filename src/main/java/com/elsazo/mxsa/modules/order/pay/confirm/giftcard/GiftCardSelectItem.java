/*
 * Wraps one fetched gift card for the selection list, adding the UI flags that card info lacks.
 * Selected is overwritten by each bind from the shared selection, while expanded is toggled by the
 * rules row.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.giftcard;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.giftcard.model.AvailableCardInfo;

public class GiftCardSelectItem implements ItemInfo {
    public AvailableCardInfo cardInfo;
    public boolean selected = false;
    public boolean expanded = false;

    public AvailableCardInfo getCardInfo() {
        return cardInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setCardInfo(AvailableCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The fixed item type 0 and group type 7 identify these rows to the adapter framework.
     */
    @Override
    public int getDataItemType() {
        return 0;
    }

    @Override
    public int getDataGroupType() {
        return 7;
    }
}
