/*
 * Contract for the screen side of the rules page: it receives the rule items to list and is told
 * when a sign-in has succeeded.
 */
package com.elsazo.mxsa.modules.member.sweet.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

public interface ContactView extends View2 {

    void showRules(@NonNull List<ItemInfo> rules);

    /**
     * Tells the user the sign-in succeeded.
     */
    void showSignInSuccess();
}
