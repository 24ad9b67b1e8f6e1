/*
 * Serializable bean carrying one credit exchange offer, with public fields and matching accessors.
 * credit is a long, so its range exceeds an int's.
 */
package com.elsazo.mxsa.modules.dialog.model;

import java.io.Serializable;

/**
 * What a web page asks the credit exchange dialog to show: the item's image, title, description
 * and its price in credits.
 */
public class CreditExchangeModel implements Serializable {
    public static final long serialVersionUID = 1L;
    public String image;
    public String title;
    public String desc;
    /**
     * Whole credits only; there is no fraction.
     */
    public long credit;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getCredit() {
        return credit;
    }

    public void setCredit(long credit) {
        this.credit = credit;
    }
}
