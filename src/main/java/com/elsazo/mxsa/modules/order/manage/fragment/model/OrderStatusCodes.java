/*
 * Int status constants from 10 to 100, each named after its own value. As interface fields, they
 * are implicitly public, static and final.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.model;

// 订单状态码
public interface OrderStatusCodes {
    int CODE_10 = 10;
    int CODE_20 = 20;
    int CODE_50 = 50;
    int CODE_60 = 60;
    int CODE_70 = 70;
    int CODE_80 = 80;
    int CODE_90 = 90;
    int CODE_91 = 91;
    int CODE_100 = 100;
}
