// Stand-in for the Weibo SDK (not served): the Weibo API handle.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public interface IWBAPI {
    void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly);
}
