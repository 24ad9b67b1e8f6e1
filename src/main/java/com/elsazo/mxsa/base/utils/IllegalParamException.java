/*
 * An unchecked exception, so methods may throw it without declaring it; the message is the only
 * data it carries.
 */
package com.elsazo.mxsa.base.utils;

/**
 * A parameter that the code was handed and cannot use.
 */
public class IllegalParamException extends RuntimeException {

    public IllegalParamException(String message) {
        super(message);
    }
}
