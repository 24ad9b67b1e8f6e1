/*
 * Holds the fields of an announcement push once its JSON payload is parsed. Unlike LinkMessage it
 * has no message type field, so the type has to come from outside this object.
 */
package com.elsazo.mxsa.modules.push.model;

import java.io.Serializable;

/**
 * Announcement push payload (message type 4): title, text, picture and the page it opens;
 * msgInfoId names the announcement.
 */
public class NewsMessage implements Serializable {

    public String title;
    public String desc;
    public String url;
    /**
     * img is the picture's address as a string; nothing here loads or checks it.
     */
    public String img;
    public String msgInfoId;
    /**
     * goodNews is false when the payload leaves it out, and it is read through isGoodNews, the
     * bean form for a boolean.
     */
    public boolean goodNews;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMsgInfoId() {
        return msgInfoId;
    }

    public void setMsgInfoId(String msgInfoId) {
        this.msgInfoId = msgInfoId;
    }

    public boolean isGoodNews() {
        return goodNews;
    }

    public void setGoodNews(boolean goodNews) {
        this.goodNews = goodNews;
    }
}
