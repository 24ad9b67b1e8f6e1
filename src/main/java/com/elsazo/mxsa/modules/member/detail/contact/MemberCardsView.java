package com.elsazo.mxsa.modules.member.detail.contact;

import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.member.detail.model.MemberCardItem;
import com.elsazo.mxsa.modules.member.model.MemberRights;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View side of the member cards screen, fed card items and rights lists.
 */
public interface MemberCardsView extends View2 {

    /**
     * When reset is true the given cards replace what is shown; otherwise they are added to it.
     */
    void showMemberCards(@NotNull List<MemberCardItem> cards, boolean reset);

    void showRights(@NotNull List<MemberRights> rights);

    /**
     * Error path carries a numeric code and a message that may be null.
     */
    void showError(int code, @Nullable String message);
}
