/*
 * Reads the logged-in user from AccountService and asks the account API for the member rights of
 * that user's level. It turns the returned array into MemberCardItem cards, one per rights entry,
 * in the same order. The attached MemberCardsView receives the cards and then the raw rights list,
 * and failures go to showError. attachView sets the view and release clears it; both callbacks
 * check for it, so a reply that arrives after release is dropped.
 */
package com.elsazo.mxsa.modules.member.detail.contact;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.modules.member.detail.model.MemberCardItem;
import com.elsazo.mxsa.modules.member.model.MemberRights;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the rights of every member level and makes one card per level from them and the user's
 * growth value. loadMemberRights(true) is the screen's own load, which also moves the pager to the
 * card of the chosen level; loadMemberRights(false) only reloads.
 */
public class MemberDetailPresenterImpl implements MemberDetailView {

    public MemberCardsView view;

    @Override
    public void attachView(View2 view) {
        // A view of any other type is ignored and leaves the previous view in place.
        if (view instanceof MemberCardsView) {
            this.view = (MemberCardsView) view;
        }
    }

    @Override
    public void release() {
        view = null;
    }

    @Override
    public void loadMemberRights(boolean scrollToLevel) {
        UserInfo userInfo = ServiceLocator.getService(AccountService.class).getUserInfo();
        // With no user logged in, level 0 and growth 0 are used, and the request still goes out
        // for level 0.
        final int currentLevel = userInfo == null ? 0 : userInfo.getCustomerLevel();
        final int growthValue = userInfo == null ? 0 : userInfo.growthValue;
        NetworkManager.getInstance().getAccountApi().getMemberRights(currentLevel).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONArray array) {
                List<MemberRights> rightsList = array.toJavaList(MemberRights.class);
                List<MemberCardItem> cards = new ArrayList<>();
                for (MemberRights rights : rightsList) {
                    MemberCardItem card = new MemberCardItem();
                    card.setLevel(rights.levelType);
                    card.setMemberName(rights.levelName);
                    // Every card gets the same user growth value and current level; only the
                    // level, name, bounds and text differ from card to card.
                    card.setGrowthValue(growthValue);
                    card.setGrowthValueMin(rights.growthValueMin);
                    card.setGrowthValueMax(rights.growthValueMax);
                    card.setCurrentLevel(currentLevel);
                    // currentLevelTxt names the level's rights (as the mine tab's cards read it)
                    card.setProgressText("享【" + rights.currentLevelTxt + "】等" + rights.currentLevelRightsNum + "项权益");
                    cards.add(card);
                }
                if (view != null) {
                    // scrollToLevel is passed on unchanged, and the view decides whether to move
                    // the pager.
                    view.showMemberCards(cards, scrollToLevel);
                    view.showRights(rightsList);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.showError(code, message);
                }
            }
        });
    }
}
