/*
 * Holds two views of the same choice: each PlusProduct's productAmount is the working amount, and
 * uploadPlusProducts is the committed list. dealUploadPlusProduct(true) commits the working
 * amounts, and dealUploadPlusProduct(false) discards them by restoring from the committed list.
 * clearUploadPlusProduct empties both, and minusUploadPlusProduct lowers both together.
 * getPlusProductDesc reads the working amounts, not the committed list.
 */
package com.elsazo.mxsa.modules.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A plus (add-on discount) offer of the order page: the products that may be added at the plus
 * price, the limits, how often its dialog pops up, and the products chosen so far (the list the
 * settlement and order requests send). Row of the order page (group 2, type 63).
 */
public class PlusMarketingInfo implements ItemInfo, Serializable {
    public String marketingId;
    /** 0..4: how the plus dialog pops up (4 by total count, 3 by count per day). */
    public int popupLimitType;
    public int popupLimitNum;
    /** The most plus products one order may hold. */
    public int orderLimitTotal;
    public List<PlusProduct> products = new ArrayList<>();
    /** The chosen products, as sent with the settlement and the order. */
    public List<UploadPlusProduct> uploadPlusProducts = new ArrayList<>();

    @Override
    public int getDataItemType() {
        return 63;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    /**
     * confirm: the chosen amounts of the products become the upload list; otherwise the products'
     * amounts go back to what the upload list holds.
     */
    public void dealUploadPlusProduct(boolean confirm) {
        if (confirm) {
            // The committed list is rebuilt from scratch, so products set back to 0 drop out of
            // it. For example, amounts A=2, B=0, C=1 give the entries A 2 and C 1.
            uploadPlusProducts.clear();
            for (PlusProduct product : products) {
                if (product.productAmount != null && product.productAmount > 0) {
                    uploadPlusProducts.add(new UploadPlusProduct(product.productId, product.productAmount));
                }
            }
        } else {
            for (PlusProduct product : products) {
                // Each product is reset first, then takes the amount of a committed entry with its
                // id. If several entries match, the last one wins, and an uncommitted product ends
                // at 0.
                product.productAmount = 0;
                for (UploadPlusProduct upload : uploadPlusProducts) {
                    if (upload.productId != null && upload.productId.equals(product.productId)) {
                        product.productAmount = upload.productAmount;
                    }
                }
            }
        }
    }

    public void clearUploadPlusProduct() {
        uploadPlusProducts.clear();
        for (PlusProduct product : products) {
            product.productAmount = 0;
        }
    }

    /** One of this product less, in the product and in the upload list. */
    public void minusUploadPlusProduct(PlusProduct product) {
        if (product == null) {
            return;
        }
        // The working amount never goes below 0, and a null amount is left as null.
        if (product.productAmount != null && product.productAmount > 0) {
            product.productAmount -= 1;
        }
        // Walking backwards lets remove(i) drop an entry without skipping the next one. Every
        // entry with the product's id is lowered; for example, a committed 1 becomes 0 and is
        // removed.
        for (int i = uploadPlusProducts.size() - 1; i >= 0; i--) {
            UploadPlusProduct upload = uploadPlusProducts.get(i);
            if (upload.productId != null && upload.productId.equals(product.productId)) {
                upload.productAmount -= 1;
                if (upload.productAmount <= 0) {
                    uploadPlusProducts.remove(i);
                }
            }
        }
    }

    /** The chosen products as "name x amount", joined by "、". */
    public String getPlusProductDesc() {
        StringBuilder sb = new StringBuilder();
        for (PlusProduct product : products) {
            if (product.productAmount != null && product.productAmount > 0) {
                // The separator goes before every part except the first, so A=2, B=0, C=1 gives
                // Ax2、Cx1, and no chosen product gives an empty string.
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(product.productName).append("x").append(product.productAmount);
            }
        }
        return sb.toString();
    }

    /**
     * A product of the plus offer (prices in fen).
     */
    public static class PlusProduct implements ItemInfo, Serializable {
        public String productId;
        public String productName;
        public String productLogo;
        public String cup;
        /**
         * Prices are int fen; for example, 1250 is 12.50 in yuan.
         */
        public int productPrice;
        public int originPrice;
        public int orderLimit;
        public int marketingStock;
        /**
         * This is boxed, so it may hold null. The methods above treat null as no choice, and it
         * starts at 0.
         */
        public Integer productAmount = 0;

        public String getCup() {
            return cup;
        }

        @Override
        public int getDataItemType() {
            return 64;
        }

        @Override
        public int getDataGroupType() {
            return 2;
        }
    }

    /**
     * A plus product as the settlement and order requests send it.
     */
    public static class UploadPlusProduct implements Serializable {
        public String productId;
        public int productAmount;

        /**
         * The empty constructor leaves productId null and productAmount 0.
         */
        public UploadPlusProduct() {
        }

        public UploadPlusProduct(String productId, int productAmount) {
            this.productId = productId;
            this.productAmount = productAmount;
        }
    }
}
