/*
 * Plain unit tests for ShopStatusHelper, run without Robolectric. shop() sets six status fields in
 * a fixed order. Each assertion changes one or two of them from the all-ones baseline to show
 * which field decides the result and which field is checked first.
 */
package com.elsazo.mxsa.modules.shop;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The shop states that pick which tip dialog a shop gets instead of its menu. */
public class ShopStatusHelperTest {

    /**
     * Argument order: license, contract, pay, shop status, operation, takeout. All ones gives a
     * shop that is in business and available.
     */
    private static Shop shop(int license, int contract, int pay, int shopStatus, int operation, int takeout) {
        Shop s = new Shop();
        s.licenseStatus = license;
        s.contractStatus = contract;
        s.payStatus = pay;
        s.shopStatus = shopStatus;
        s.operationStatus = operation;
        s.takeoutOperationStatus = takeout;
        return s;
    }

    @Test
    public void licensedStatusChecksContractThenPaymentThenOperation() {
        assertEquals(ShopStatusHelper.STATUS_BUSINESS, ShopStatusHelper.getLicensedStatus(shop(1, 1, 1, 1, 1, 1)));
        // A license of 0 also reads as uncontracted.
        assertEquals(ShopStatusHelper.STATUS_UNCONTRACTED, ShopStatusHelper.getLicensedStatus(shop(0, 1, 1, 1, 1, 1)));
        // Contract 0 and pay 0 together give uncontracted, so the contract is checked before
        // payment.
        assertEquals(ShopStatusHelper.STATUS_UNCONTRACTED, ShopStatusHelper.getLicensedStatus(shop(1, 0, 0, 1, 1, 1)));
        assertEquals(ShopStatusHelper.STATUS_UNPAID, ShopStatusHelper.getLicensedStatus(shop(1, 1, 0, 1, 1, 1)));
        // Operation 2 gives paused, while shop status 0 on the next line gives closed.
        assertEquals(ShopStatusHelper.STATUS_PAUSED, ShopStatusHelper.getLicensedStatus(shop(1, 1, 1, 1, 2, 1)));
        assertEquals(ShopStatusHelper.STATUS_CLOSED, ShopStatusHelper.getLicensedStatus(shop(1, 1, 1, 0, 1, 1)));
    }

    @Test
    public void takeoutStatusTellsTakeoutClosedFromShopClosed() {
        assertEquals(ShopStatusHelper.STATUS_AVAILABLE, ShopStatusHelper.getTakeoutStatus(shop(1, 1, 1, 1, 1, 1)));
        assertEquals(ShopStatusHelper.STATUS_TAKEOUT_CLOSED, ShopStatusHelper.getTakeoutStatus(shop(1, 1, 1, 1, 1, 0)));
        // Operation 0 gives closed even though takeout is 1, so the shop-wide operation state is
        // checked before takeout.
        assertEquals(ShopStatusHelper.STATUS_CLOSED, ShopStatusHelper.getTakeoutStatus(shop(1, 1, 1, 1, 0, 1)));
    }
}
