/*
 * Event builder whose events carry the fixed eventType value "page".
 */
package com.elsazo.mxsa.modules.track.builder;

public class PageEventBuilder extends EventBuilder {

    public PageEventBuilder(String eventName) {
        super(eventName);
        setEventType("page");
    }
}
