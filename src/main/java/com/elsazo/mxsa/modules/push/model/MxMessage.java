/*
 * Keeps one received push as a flat, serializable record whose typed payload stays unparsed: data
 * holds the JSON that a reader turns into the payload class that messageType selects. Every field
 * is public and also has a getter and setter, so both direct field access and bean-style mappers
 * work.
 */
package com.elsazo.mxsa.modules.push.model;

import java.io.Serializable;

/**
 * A push message as the app keeps it: ids, the message type that decides how it is shown and
 * where it leads, its payload as JSON (data), the raw message it was parsed from (source), the
 * push task it belongs to, and whether the user has read it.
 */
public class MxMessage implements Serializable {

    public String messageId;
    public String payloadId;
    public int messageType;
    /**
     * Payload JSON as text; its shape depends on messageType, so the type has to be read before
     * data can be parsed.
     */
    public String data;
    public String source;
    public String pushTaskId;
    /**
     * Starts false, as a new boolean field does, so a message counts as unread until setRead(true)
     * is called.
     */
    public boolean read;
    /**
     * 1 when the news item may be shared.
     */
    public int isShare;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public void setPayloadId(String payloadId) {
        this.payloadId = payloadId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPushTaskId() {
        return pushTaskId;
    }

    public void setPushTaskId(String pushTaskId) {
        this.pushTaskId = pushTaskId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }
}
