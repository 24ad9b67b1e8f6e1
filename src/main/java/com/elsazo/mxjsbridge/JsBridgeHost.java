/*
 * Lets bridge handlers reach the hosting page: its script invoker, title bar action, divider,
 * progress indicator, title and a refresh.
 */
package com.elsazo.mxjsbridge;

import android.view.View;

public interface JsBridgeHost {

    JsInvoker getJsInvoker();

    void setRightAction(String text, String imgUrl, String callbackId);

    void setRightActionListener(View.OnClickListener onClickListener);

    void setDividerVisible(boolean visible);

    void setProgressVisible(boolean visible);

    void setTitle(String title);

    void refresh();

}
