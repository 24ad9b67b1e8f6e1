/*
 * Asks the user to rate the app and records each step as a "favourable_comment" click event under
 * the same zone. An appearance event is logged when the dialog object is created. All three
 * buttons share onClick. "Like" opens the app market on this app's own package. "Dislike" routes
 * to a web feedback form. "Again" only logs. Each button then logs its own content label and
 * dismisses the dialog.
 */
package com.elsazo.mxsa.modules.dialog;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.MarketUtils;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;

public class FavourableCommentDialog extends BaseActionDialog implements
        View.OnClickListener {
    public TextView likeView;
    public TextView dislikeView;
    public TextView againView;

    /**
     * Logging here counts every construction as an appearance, including any re-creation through
     * this no-arg constructor, whether or not the dialog is then shown.
     */
    public FavourableCommentDialog() {
        EventTracker.trackEvent(AppContext.application, new ClickEventBuilder("favourable_comment")
                .setZone("好评弹窗")
                .setContent("弹窗出现"));
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // The three buttons use this dialog as their click handler here, not in setupListeners,
        // and are told apart by view ID in onClick.
        this.likeView = (TextView) findViewById(R.id.like);
        this.dislikeView = (TextView) findViewById(R.id.dislike);
        this.againView = (TextView) findViewById(R.id.again);

        this.likeView.setOnClickListener(this);
        this.dislikeView.setOnClickListener(this);
        this.againView.setOnClickListener(this);
    }

    /**
     * Adds nothing beyond the base listeners; the button handlers are set in bindViews.
     */
    @Override
    public void setupListeners() {
        super.setupListeners();
    }

    /**
     * Left empty because the layout's content is static and needs no data.
     */
    @Override
    public void configureDialog() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_favourable_comment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.like:
                Application application = AppContext.application;
                // Passing this app's own package name makes the market open this app's listing.
                MarketUtils.openAppMarket(application, application.getPackageName());
                EventTracker.trackEvent(AppContext.application, new ClickEventBuilder("favourable_comment")
                        .setZone("好评弹窗")
                        .setContent("喜欢，去评价"));
                break;
            case R.id.dislike:
                // With a user session, the phone and customer level are appended as extra query
                // parameters; the base URL already carries a query string, so they start with "&".
                // Without a session, the plain form URL is opened.
                UserInfo userInfo = UserSession.getUserInfo();
                if (userInfo != null) {
                    Router.route(String.format("%s&tel=%s&is_vip=1&vip_level=%s",
                            "https://www.sobot.com/ticketclient/index.html?sysNum=YOUR_SYS_NUM&deployId=YOUR_DEPLOY_ID",
                            userInfo.getMobilePhone(), userInfo.getCustomerLevel()));
                } else {
                    Router.route("https://www.sobot.com/ticketclient/index.html?sysNum=YOUR_SYS_NUM&deployId=YOUR_DEPLOY_ID");
                }

                EventTracker.trackEvent(AppContext.application, new ClickEventBuilder("favourable_comment")
                        .setZone("好评弹窗")
                        .setContent("我要吐槽"));
                break;
            case R.id.again:
                EventTracker.trackEvent(AppContext.application, new ClickEventBuilder("favourable_comment")
                        .setZone("好评弹窗")
                        .setContent("我再用用"));
                break;
            default:
                break;
        }

        // Every branch, including an unknown view ID, ends by closing the dialog.
        dismissAllowingStateLoss();
    }

}
