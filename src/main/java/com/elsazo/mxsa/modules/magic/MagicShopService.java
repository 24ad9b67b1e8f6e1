package com.elsazo.mxsa.modules.magic;

import com.elsazo.service.BaseService;

public interface MagicShopService extends BaseService {

    String FORM_MEMBER = "member";
    String FORM_ADS = "ads";
    String FORM_SCHEME = "scheme";
    String FROM_HOME = "home";
    String FROM_TASK = "task";

    /**
     * The first overload always sends an empty invitation code to the login request; the code
     * passed in is ignored.
     */
    void openMagicShop(String invitationCode, Callback callback);

    void openMagicShop(String invitationCode, String form, Callback callback);

    interface Callback {
        void onSuccess(String url);
        void onError(int code, String message);
    }
}
