package com.elsazo.mxsa.modules.member.detail.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Contract for the member detail screen; it adds only a loading toggle on top of what Presenter
 * declares.
 */
public interface MemberDetailView extends Presenter {

    void setLoading(boolean loading);
}
