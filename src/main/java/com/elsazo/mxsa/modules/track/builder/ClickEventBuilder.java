/*
 * Event builder whose events carry the fixed eventType value "click".
 */
package com.elsazo.mxsa.modules.track.builder;

public class ClickEventBuilder extends EventBuilder {

    public ClickEventBuilder(String eventName) {
        super(eventName);
        setEventType("click");
    }
}
