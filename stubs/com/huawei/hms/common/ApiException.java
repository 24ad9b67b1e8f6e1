/* Stand-in for Huawei HMS's API failure (see com.huawei.hms.push.HmsMessaging). */
package com.huawei.hms.common;

public class ApiException extends Exception {


    /**
     * statusCode is dropped; HMS keeps it for getStatusCode.
     */
    public ApiException(int statusCode, String message) {
        super(message);
    }
}
