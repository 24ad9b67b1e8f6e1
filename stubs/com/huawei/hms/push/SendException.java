/* Stand-in for Huawei HMS Push Kit's send failure (see HmsMessaging). */
package com.huawei.hms.push;

public class SendException extends Exception {

    private final int errorCode;

    public SendException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
