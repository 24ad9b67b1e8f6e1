/*
 * Holds a link push once its JSON payload is parsed, as a bean with plain getters and setters that
 * a bean-style JSON mapper can fill. Several push types share this one shape, so the type is kept
 * in the object itself.
 */
package com.elsazo.mxsa.modules.push.model;

import java.io.Serializable;

/**
 * Push payload that opens a link (message types 2, 3, 5, 7 and 8): title and text for the
 * notification and the message box, the link, and the time it was pushed.
 */
public class LinkMessage implements TypedMessage, Serializable {

    public int msgType;
    public String title;
    public String desc;
    public String url;
    /**
     * pushTime stays the text the payload sent; nothing here parses it.
     */
    public String pushTime;

    /**
     * TypedMessage's accessor returns the same msgType field as getMsgType, so setMsgType changes
     * both answers.
     */
    @Override
    public int getMessageType() {
        return msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }
}
