/*
 * Pages through the point record list for the attached RecordListView. refresh starts again at
 * page 1 and replaces the rows, and loadMore appends the next page. Paging state lives in
 * pageNumber and totalPage; both are taken from each reply and only moved in dealResult.
 */
package com.elsazo.mxsa.modules.member.record.presenter;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.member.record.contact.RecordListView;
import com.elsazo.mxsa.modules.member.record.contact.RecordRefreshView;
import com.elsazo.mxsa.modules.member.record.model.PointRecordItem;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the point records (all changes) page by page as a flat list of PointRecordItem.
 */
public class PointRecordPresenter implements RecordRefreshView {

    /** Change type of the point list that takes gains and losses alike. */
    private static final int CHANGE_TYPE_ALL = 3;

    private RecordListView recordView;
    private int pageNumber = 1;
    private final int pageSize = 20;
    private int totalPage = 1;

    @Override
    public void attachView(View2 view) {
        if (view instanceof RecordListView) {
            recordView = (RecordListView) view;
        }
    }

    @Override
    public void release() {
        recordView = null;
    }

    @Override
    public void refresh() {
        pageNumber = 1;
        load(true);
    }

    @Override
    public void loadMore() {
        load(false);
    }

    private void load(boolean refresh) {
        // pageNumber is read when the request is built, so it is whatever page dealResult advanced
        // it to last time.
        NetworkManager.getInstance().getAccountApi().getPointList(CHANGE_TYPE_ALL, pageNumber, pageSize)
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(@NonNull JSONObject data) {
                        dealResult(data, refresh);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failed load-more shows nothing and leaves pageNumber unchanged, so the
                        // next loadMore asks for the same page again.
                        if (refresh && recordView != null) {
                            recordView.showNetworkError();
                        }
                    }
                });
    }

    private void dealResult(JSONObject data, boolean refresh) {
        // If the view has been released, the reply is dropped before any paging state changes.
        if (recordView == null) {
            return;
        }
        totalPage = data.getIntValue("totalPage");
        // The server's currPage replaces the local count. fastjson's getIntValue returns 0 for a
        // missing key.
        pageNumber = data.getIntValue("currPage");
        List<PointRecordItem> records = data.getJSONArray("list") == null ? null : data.getJSONArray("list").toJavaList(PointRecordItem.class);
        if (records != null && !records.isEmpty()) {
            List<ItemInfo> list = new ArrayList<>(records);
            if (refresh) {
                recordView.showRecords(list);
            } else {
                recordView.appendRecords(list);
            }
        } else if (pageNumber <= 1) {
            recordView.showEmpty();
        }
        // For example, with totalPage 3 and currPage 1, pageNumber becomes 2 for the next
        // loadMore. With currPage 3 the view shows no more and pageNumber stays 3.
        if (pageNumber >= totalPage) {
            recordView.showNoMore();
        } else {
            pageNumber++;
        }
    }
}
