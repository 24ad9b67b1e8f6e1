/* Stand-in for the vivo push SDK's notification message (see com.vivo.push.PushClient). */
package com.vivo.push.model;

public class UPSNotificationMessage {

    private final long msgId;
    private final String title;
    private final String content;
    private final String skipContent;

    public UPSNotificationMessage(long msgId, String title, String content, String skipContent) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.skipContent = skipContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
