/*
 * Holds only display text and a time, so a message of an unknown type can still be listed with a
 * title and body. It has no link and no id field.
 */
package com.elsazo.mxsa.modules.push.model;

import java.io.Serializable;

/**
 * Stands in the message box for a push of a type this version does not know (message type -1).
 */
public class UnknownMessage implements Serializable {

    public String title;
    public String desc;
    public String dateTime;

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
