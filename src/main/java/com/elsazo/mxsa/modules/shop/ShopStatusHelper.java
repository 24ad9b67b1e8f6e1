/*
 * Turns a ShopInfo into one of the STATUS_ codes by reading fields of a Shop: payment, shop and
 * operation status, licence and contract for the two stricter methods, and takeout status for
 * getTakeoutStatus. Each method checks its conditions in a fixed order and returns the first one
 * that matches. A ShopInfo that is not a Shop gets a default code.
 */
package com.elsazo.mxsa.modules.shop;

import com.elsazo.mxsa.modules.model.ShopInfo;

/**
 * 描述：门店状态类
 */

public class ShopStatusHelper {

    public final static int STATUS_BUSINESS = 1;
    public final static int STATUS_PAUSED = 2;
    public final static int STATUS_CLOSED = 3;
    public final static int STATUS_UNPAID = 4;
    public final static int STATUS_UNLICENSED = 5;
    public final static int STATUS_UNCONTRACTED = 6;
    public final static int STATUS_TAKEOUT_CLOSED = 7;
    public final static int STATUS_AVAILABLE = 8;

    public static int getStatus(ShopInfo shop) {
        if (shop instanceof Shop) {
            Shop s = (Shop) shop;
            if (s.payStatus != 1) {
                return STATUS_UNPAID;
            }
            if (s.shopStatus == 1) {
                if (s.operationStatus == 1) {
                    return STATUS_BUSINESS;
                } else if (s.operationStatus == 2) {
                    return STATUS_PAUSED;
                }
            }
            // This is reached by any shopStatus other than 1, and by an operationStatus other than
            // 1 or 2. For example, shopStatus 1 with operationStatus 0 gives STATUS_CLOSED.
            return STATUS_CLOSED;
        }
        return STATUS_BUSINESS;
    }

    public static int getLicensedStatus(ShopInfo shop) {
        if (shop instanceof Shop) {
            Shop s = (Shop) shop;
            if (s.licenseStatus == 0 || s.contractStatus != 1) {
                return STATUS_UNCONTRACTED;
            }
            if (s.payStatus != 1) {
                return STATUS_UNPAID;
            }
            if (s.shopStatus == 1) {
                if (s.operationStatus == 1) {
                    return STATUS_BUSINESS;
                } else if (s.operationStatus == 2) {
                    return STATUS_PAUSED;
                }
            }
            return STATUS_CLOSED;
        }
        return STATUS_BUSINESS;
    }

    public static int getTakeoutStatus(ShopInfo shop) {
        if (shop instanceof Shop) {
            Shop s = (Shop) shop;
            if (s.licenseStatus == 0 || s.contractStatus != 1) {
                return STATUS_UNCONTRACTED;
            }
            if (s.payStatus != 1) {
                return STATUS_UNPAID;
            }
            if (s.shopStatus == 1) {
                // An operationStatus of 1, or any unlisted value such as 3, falls through to the
                // takeout check. A takeoutOperationStatus other than 1 then gives
                // STATUS_TAKEOUT_CLOSED.
                if (s.operationStatus == 1) {
                } else if (s.operationStatus == 0) {
                    return STATUS_CLOSED;
                } else if (s.operationStatus == 2) {
                    return STATUS_PAUSED;
                }
                if (s.takeoutOperationStatus == 1) {
                } else {
                    return STATUS_TAKEOUT_CLOSED;
                }
            } else {
                return STATUS_CLOSED;
            }
        }
        // Reached by an open store whose takeout is on, or by a ShopInfo that is not a Shop. The
        // result here is STATUS_AVAILABLE, not STATUS_BUSINESS.
        return STATUS_AVAILABLE;
    }
}
