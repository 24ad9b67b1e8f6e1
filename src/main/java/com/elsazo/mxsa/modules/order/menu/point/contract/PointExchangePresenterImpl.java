/*
 * Presenter for a point exchange screen: requestPrizeDetail fetches an activity, shows its header
 * info and turns each reward into a PointExchangeItem row, while exchangePrize posts one exchange
 * and reports success or failure with a message. attachView must supply a PointPrizeView before
 * these calls, and release clears it so late responses are dropped.
 */
package com.elsazo.mxsa.modules.order.menu.point.contract;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.order.menu.point.model.PointExchangeItem;
import com.elsazo.mxsa.modules.order.menu.point.model.PointPrizeInfo;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the prizes of a shop's point activity and exchanges one: requestPrizeDetail and
 * exchangePrize take the activity's marketing id and the shop id, as the screen hands them.
 */
public class PointExchangePresenterImpl implements PointExchangePresenter {

    /**
     * Null before a PointPrizeView is attached and after release; every callback checks it before
     * use.
     */
    private PointPrizeView view;

    @Override
    public void attachView(View2 view) {
        if (view instanceof PointPrizeView) {
            this.view = (PointPrizeView) view;
        }
    }

    @Override
    public void release() {
        view = null;
    }

    @Override
    public void requestPrizeDetail(String marketingId, String shopId) {
        // Only onSuccess is overridden here, so a failed detail request makes no call to the view.
        NetworkManager.getInstance().getCartApi().getExchangeInfo(marketingId, shopId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (view == null) {
                    return;
                }
                PointPrizeInfo info = data.toJavaObject(PointPrizeInfo.class);
                // Header info is shown before the rows, and showItems always runs, with an empty
                // list when rewardList is null.
                view.showPrizeInfo(info);
                List<ItemInfo> items = new ArrayList<>();
                if (info.getRewardList() != null) {
                    for (PointPrizeInfo.RewardInfo reward : info.getRewardList()) {
                        PointExchangeItem item = new PointExchangeItem();
                        item.setPointPrizeInfo(reward);
                        items.add(item);
                    }
                }
                view.showItems(items);
            }
        });
    }

    @Override
    public void exchangePrize(String marketingId, String shopId, String rewardId) {
        NetworkManager.getInstance().getCartApi().exchangePoints(marketingId, shopId, rewardId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (view != null) {
                    // The message is read from the response's msg field, and getString returns
                    // null when that field is absent.
                    view.showExchangeResult(true, data.getString("msg"));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    // A failure passes false with the server's message, so the screen can show the
                    // reason.
                    view.showExchangeResult(false, msg);
                }
            }
        });
    }
}
