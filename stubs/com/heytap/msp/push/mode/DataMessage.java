/* Stand-in for OPPO's heytap push data message (see HeytapPushManager). */
package com.heytap.msp.push.mode;

public class DataMessage {

    private final String title;
    private final String description;
    private final String content;

    /**
     * OPPO's DataMessage has more fields, filled through setters.
     */
    public DataMessage(String title, String description, String content) {
        this.title = title;
        this.description = description;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }
}
