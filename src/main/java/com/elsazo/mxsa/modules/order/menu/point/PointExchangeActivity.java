/*
 * Screen listing point-exchange prizes for the shop and marketing campaign passed in the intent.
 * It sends requests to a PointExchangePresenter and gets results back through the PointPrizeView
 * callbacks. showPrizeInfo fills the balance, the description and the record link, and showItems
 * replaces the prize list. Tapping a prize row opens a confirmation dialog whose confirm button
 * asks the presenter to exchange that prize, and a successful exchange reloads the details. Views
 * must be bound in initView before initData attaches handlers, and the ids must be read in
 * initFragment before initListener sends the first request.
 */
package com.elsazo.mxsa.modules.order.menu.point;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.dialog.PointExchangeConfirmDialog;
import com.elsazo.mxsa.modules.order.menu.point.contract.PointExchangePresenter;
import com.elsazo.mxsa.modules.order.menu.point.contract.PointExchangePresenterImpl;
import com.elsazo.mxsa.modules.order.menu.point.contract.PointPrizeView;
import com.elsazo.mxsa.modules.order.menu.point.delegate.PointExchangeDelegate;
import com.elsazo.mxsa.modules.order.menu.point.model.PointExchangeItem;
import com.elsazo.mxsa.modules.order.menu.point.model.PointPrizeInfo;
import com.elsazo.mxsa.modules.route.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 积分兑换
 */
public class PointExchangeActivity extends BaseActivity implements PointPrizeView, OnItemEventListener {

    public View blankView;

    public TextView availablePointsText;

    public LinearLayout exchangeHistoryLayout;

    public ImageView closeView;

    public TextView pointDescText;

    public RecyclerView prizeListView;

    public MultiItemAdapter prizeAdapter;
    public List<ItemInfo> prizeItems = new ArrayList<>();
    public String exchangeRecordUrl;

    public PointExchangePresenter presenter;
    public String shopId;
    public String marketingId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_point_exchange;
    }

    @Override
    public String getPageName() {
        return "PointExchangeActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initFragment() {
        // Each extra is copied only when present, so a missing extra leaves the field null, and
        // that null is passed on to the presenter.
        if (getIntent().getStringExtra("shopId") != null) {
            this.shopId = getIntent().getStringExtra("shopId");
        }
        if (getIntent().getStringExtra("marketingId") != null) {
            this.marketingId = getIntent().getStringExtra("marketingId");
        }
    }

    @Override
    public void initData() {

        // Tapping the blank area or the close icon both just finish the activity.
        blankView.setOnClickListener(view -> {
            finish();
        });

        closeView.setOnClickListener(view -> {
            finish();
        });

        exchangeHistoryLayout.setOnClickListener(view -> {
            // The URL is read at click time, so it stays null until showPrizeInfo has run.
            Router.route(exchangeRecordUrl);
        });
    }

    @Override
    public void initListener() {
        // The presenter is created and attached here, and both showExchangeResult and onItemEvent
        // need it. The first detail request goes out right away.
        presenter= new PointExchangePresenterImpl();
        presenter.attachView(this);
        presenter.requestPrizeDetail(marketingId, shopId);
    }

    @Override
    public void initView() {
        blankView = findViewById(R.id.blank_view);
        availablePointsText = findViewById(R.id.can_user_point_number);
        exchangeHistoryLayout = findViewById(R.id.exchange_history);
        closeView = findViewById(R.id.close);
        pointDescText = findViewById(R.id.point_desc);
        prizeListView = findViewById(R.id.prize_list_view);

        prizeAdapter = new MultiItemAdapter(this, prizeItems)
                .registerItemType(new PointExchangeDelegate());
        // Row events raised through the delegate arrive in onItemEvent.
        prizeAdapter.setItemListener(this);

        prizeListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        prizeListView.setAdapter(prizeAdapter);

    }

    @Override
    public void showItems(List<ItemInfo> pointExchanges) {
        // Clears then adds, so each call replaces the whole list; an empty input leaves it empty.
        prizeItems.clear();
        prizeItems.addAll(pointExchanges);

        prizeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPrizeInfo(PointPrizeInfo pointPrizeInfo) {
        // The large number shows available points, while the description shows the total.
        availablePointsText.setText(String.valueOf(pointPrizeInfo.getAvailableNum()));
        pointDescText.setText(String.format("当前点数%s，订单支付完成1分钟后点数可用", pointPrizeInfo.getTotalNum()));
        // Kept for the exchange-history click handler.
        exchangeRecordUrl = pointPrizeInfo.getExchangeRecordUrl();
    }

    @Override
    public void showExchangeResult(boolean isSuccess, String message) {
        if (isSuccess) {
            ToastUtils.showSafely("兑换成功");
            // On success the details are requested again so the balance and list reflect the spent
            // points; on failure the presenter's message is shown instead.
            presenter.requestPrizeDetail(marketingId, shopId);
        } else {
            ToastUtils.showSafely(message);
        }
    }

    @Override
    public void onItemEvent(int event, ItemInfo item, int position, Map<String, Object> params) {
        // Every event code is treated as an exchange tap, and the item is cast to
        // PointExchangeItem.
        PointExchangeItem pointExchange = (PointExchangeItem) item;
        PointExchangeConfirmDialog confirmDialog = new PointExchangeConfirmDialog();
        confirmDialog.setTitle("兑换提醒");
        confirmDialog.setMessage("兑换奖励后，将消耗奖励对应的点数，您是否继续兑换？");
        confirmDialog.setConfirmListener(view -> {
            // The prize id is read when confirm is tapped, not when the dialog opens.
            presenter.exchangePrize(marketingId, shopId, pointExchange.getPointPrizeInfo().getId());
        });
        confirmDialog.show(getSupportFragmentManager(), "point_exchange_confirm");
    }
}
