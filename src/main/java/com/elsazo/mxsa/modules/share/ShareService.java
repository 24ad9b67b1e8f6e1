/*
 * Declares the share service that ShareActivity reaches through ServiceLocator: the numeric
 * channel codes, share calls, result forwarding, and the listener that learns when a share ends.
 */
package com.elsazo.mxsa.modules.share;

import android.content.Context;
import android.content.Intent;

import com.elsazo.service.BaseService;

public interface ShareService extends BaseService {
    /**
     * These codes are the shareTo argument. ShareActivity uses codes 1 to 5 only.
     */
    int SHARE_TO_WX_FRIEND = 1;
    int SHARE_TO_WX_FRIEND_CIRCLE = 2;
    int SHARE_TO_QQ = 3;
    int SHARE_TO_QQ_ZONE = 4;
    int SHARE_TO_WEIBO = 5;
    int SHARE_TO_WX_MINI_PROGRAM = 6;

    /**
     * ShareActivity implements this and closes itself on either value.
     */
    interface ShareResultListener {
        void onShareFinished(boolean success);
    }

    void registerShareResultListener(ShareResultListener listener);

    void unregisterShareResultListener(ShareResultListener listener);

    void reportShare(String desc);

    void launchShare(Context context, ShareModel shareModel);

    void shareTo(Context context, int shareTo, ShareModel model);

    void shareNetRecord(Context context, String description, String content);

    void onActivityResultData(int requestCode, int resultCode, Intent data);

    void shareMiniProgram(Context context, ShareMiniModel model);

    void shareMiniProgram(Context context, ShareMiniModel model, int thumbSize);

    void onShareResult(boolean success, String msg);
}
