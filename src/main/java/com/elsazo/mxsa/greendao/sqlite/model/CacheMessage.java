/*
 * Plain data holder for one cached push message, with an empty constructor, an all-column
 * constructor and a getter and setter per column.
 */
package com.elsazo.mxsa.greendao.sqlite.model;

/**
 * A row of the CACHE_MESSAGE table: a push message kept on the device.
 */
public class CacheMessage {

    /**
     * Boxed, so unlike the primitive columns it can be null.
     */
    private Long id;
    private String payloadId;
    private String messageId;
    /**
     * Stored as a plain int; this class gives its values no meaning.
     */
    private int messageType;
    /**
     * Its getter is named getIsRead, which pairs with setIsRead.
     */
    private boolean isRead;
    /**
     * The message body is kept as one string; nothing here parses it.
     */
    private String data;
    private String source;

    public CacheMessage() {
    }

    /**
     * Assigns every column, so the arguments must follow the field order.
     */
    public CacheMessage(Long id, String payloadId, String messageId, int messageType, boolean isRead, String data, String source) {
        this.id = id;
        this.payloadId = payloadId;
        this.messageId = messageId;
        this.messageType = messageType;
        this.isRead = isRead;
        this.data = data;
        this.source = source;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public void setPayloadId(String payloadId) {
        this.payloadId = payloadId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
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
}
