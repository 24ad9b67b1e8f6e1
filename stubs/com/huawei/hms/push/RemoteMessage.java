/* Stand-in for Huawei HMS Push Kit's message (see HmsMessaging): an id, a data payload, and the notification shown for it. */
package com.huawei.hms.push;

public class RemoteMessage {

    private final String messageId;
    private final String data;
    private final String title;
    private final String body;
    private final String intentUri;

    public RemoteMessage(String messageId, String data, String title, String body, String intentUri) {
        this.messageId = messageId;
        this.data = data;
        this.title = title;
        this.body = body;
        this.intentUri = intentUri;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getData() {
        return data;
    }

    /**
     * HMS keeps title, body and intent link on getNotification(), not on the message itself.
     */
    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getIntentUri() {
        return intentUri;
    }
}
