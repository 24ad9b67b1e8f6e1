package com.elsazo.mxsa.modules.account;

import android.view.View;

import com.elsazo.service.ServiceLocator;

/**
 * A click that needs a signed-in user: it runs onLoginClick at once when someone is signed in,
 * else opens the login page and runs it once the login succeeds.
 */
public abstract class LoginClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        AccountService accountService = ServiceLocator.getService(AccountService.class);
        if (accountService.isLogin()) {
            onLoginClick(v);
        } else {
            accountService.login(v.getContext(), "click", () -> onLoginClick(v));
        }
    }

    public abstract void onLoginClick(View v);
}
