package com.elsazo.mxsa.modules.member.coin.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;

/**
 * Presenter contract for the coin screen, driven by SnowCoinActivity.
 */
public interface CoinPresenter2 extends Presenter {
    void loadCoinData();

    void refreshCoin();

    void signIn();

    /**
     * The type is the rule type of the account to bind, 6 to 9.
     */
    void setBindType(int type);

    void bindThirdUser(ThirdUserInfo userInfo);
}
