/*
 * Callback that tells the opener whether the phone binding succeeded.
 */
package com.elsazo.mxsa.modules.account.bind;

public interface BindResultListener {
    void onResult(boolean result);
}
