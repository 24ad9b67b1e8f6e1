/*
 * Event builder whose events carry the fixed eventType value "response"; EventTracker uses it for
 * error reports.
 */
package com.elsazo.mxsa.modules.track.builder;

public class ResponseEventBuilder extends EventBuilder {

    public ResponseEventBuilder(String eventName) {
        super(eventName);
        setEventType("response");
    }
}
