/*
 * A key and value pair that NetworkInterceptor sets on every outgoing request with header(),
 * replacing any header of the same name.
 */
package com.elsazo.mxsa.test.net.header;

import java.io.Serializable;

/**
 * A request header the test panel adds to the app's network calls.
 */
public class NetHeaderBean implements Serializable {

    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
