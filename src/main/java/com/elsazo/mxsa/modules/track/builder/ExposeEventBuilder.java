/*
 * Event builder whose events carry the fixed eventType value "expose".
 */
package com.elsazo.mxsa.modules.track.builder;

public class ExposeEventBuilder extends EventBuilder {

    public ExposeEventBuilder(String eventName) {
        super(eventName);
        setEventType("expose");
    }
}
