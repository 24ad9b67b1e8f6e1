/*
 * Gates a view's click on login: a subclass implements onLoginClick, and each tap goes through the
 * account service's login, which decides whether the login page opens first.
 */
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
        // The account service runs the listener at once for a signed-in user.
        ServiceLocator.getService(AccountService.class).login(v.getContext(), "click", () -> onLoginClick(v));
    }

    /**
     * Receives the tapped view. It runs either during the tap itself or later, from the login
     * result.
     */
    public abstract void onLoginClick(View v);
}
