/*
 * Holds one boxed type code set by the constructor; it may be null.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import java.io.Serializable;

/**
 * Which discount the user chose last on the order page, sent with the settlement.
 */
public class LastSelect implements Serializable {
    public Integer type;

    public LastSelect(Integer type) {
        this.type = type;
    }
}
