package com.elsazo.mxsa.modules.magic;

import com.elsazo.service.BaseService;

public interface MagicShopService extends BaseService {

    String FORM_MEMBER = "member";
    String FORM_ADS = "ads";
    String FORM_SCHEME = "scheme";
    String FROM_HOME = "home";
    String FROM_TASK = "task";

    /**
     * The first overload always sends an empty redirect url to the login request; the source
     * passed in is ignored.
     */
    void openMagicShop(String from, Callback callback);

    void openMagicShop(String redirectUrl, String from, Callback callback);

    interface Callback {
        void onSuccess(String url);
        void onError(int code, String message);
    }
}
