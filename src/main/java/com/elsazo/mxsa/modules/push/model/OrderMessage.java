/*
 * Holds an order push once parsed: orderId identifies the order, and the other fields are display
 * text. Like NewsMessage it has no message type field.
 */
package com.elsazo.mxsa.modules.push.model;

import java.io.Serializable;

/**
 * Order push payload (message type 1): the order it is about, with title, text and time.
 */
public class OrderMessage implements Serializable {

    public String orderId;
    public String title;
    public String desc;
    /**
     * dateTime stays the string the payload sent; no format is checked or parsed here.
     */
    public String dateTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
