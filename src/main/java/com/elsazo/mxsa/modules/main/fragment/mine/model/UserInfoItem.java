/*
 * Header row data of the mine tab (group 3, item type 1): the user, the member cards, the rights
 * list and a medal summary.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.modules.member.detail.model.MemberCardItem;
import com.elsazo.mxsa.modules.member.model.MemberRights;
import com.elsazo.mxsa.modules.main.fragment.mine.model.MedalBean;

import java.io.Serializable;
import java.util.List;

/**
 * Header row of the mine tab for a logged-in user: the user, the member level cards with their
 * rights, and the medal summary.
 */
public class UserInfoItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 1L;
    public UserInfo userInfo;
    /**
     * Only userInfo has accessors. The card, rights and medal fields are read and written directly
     * and stay null until assigned.
     */
    public List<MemberCardItem> memberCardItems;
    public List<MemberRights> memberRights;
    public MedalBean medalBean;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int getDataGroupType() {
        return 3;
    }

    @Override
    public int getDataItemType() {
        return 1;
    }
}
