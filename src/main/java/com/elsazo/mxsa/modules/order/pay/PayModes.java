/*
 * Integer codes for three payment modes, numbered 1 to 3.
 */
package com.elsazo.mxsa.modules.order.pay;

public interface PayModes {

    int PAY_MODE_1 = 1;

    int PAY_MODE_2 = 2;

    int PAY_MODE_3 = 3;
}
