package com.elsazo.mxsa.modules.member.detail.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Contract for the member detail screen; it adds only the rights load on top of what Presenter
 * declares.
 */
public interface MemberDetailView extends Presenter {

    void loadMemberRights(boolean scrollToLevel);
}
