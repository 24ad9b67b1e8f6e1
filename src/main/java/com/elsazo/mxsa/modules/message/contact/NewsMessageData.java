/*
 * Plain field holder for one news entry as the server lists it. isGoodNews is a boolean while
 * isShare is an int, and ExtMessagePresenter copies both into its message.
 */
package com.elsazo.mxsa.modules.message.contact;

import java.io.Serializable;

/**
 * One news item of the message centre as the server lists it (home page news cards and the news
 * tab of the message page).
 */
public class NewsMessageData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String msgId;
    public String msgTitle;
    public String msgContent;
    public String msgImg;
    public String msgUrl;
    public String sendTime;
    public String endTime;
    public boolean isGoodNews;
    public int isShare;
}
