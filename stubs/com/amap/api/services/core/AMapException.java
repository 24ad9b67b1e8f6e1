// Stand-in for AMap search's exception (search server can't be reached; see SearchData).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
