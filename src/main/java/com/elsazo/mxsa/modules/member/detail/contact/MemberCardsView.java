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
     * The given cards replace what is shown; when scrollToLevel is true the pager also moves to the
     * card of the chosen level.
     */
    void showMemberCards(@NotNull List<MemberCardItem> cards, boolean scrollToLevel);

    void showRights(@NotNull List<MemberRights> rights);

    /**
     * Error path carries a numeric code and a message that may be null.
     */
    void showError(int code, @Nullable String message);
}
