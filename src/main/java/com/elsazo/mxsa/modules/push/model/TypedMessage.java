/*
 * Declares one method that returns a message's integer type code.
 */
package com.elsazo.mxsa.modules.push.model;

public interface TypedMessage {
    int getMessageType();
}
