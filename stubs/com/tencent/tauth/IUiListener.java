// Stand-in for the QQ SDK (com.tencent.tauth, not served): the listener a QQ call reports to.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
