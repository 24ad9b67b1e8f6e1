/*
 * Loads a paged list of growth records and passes each page's items to an attached list view
 * without grouping. refresh resets the page counter to 1 and replaces what the view shows.
 * loadMore appends the page that the counter names. dealResult sets that counter from the server's
 * reply and advances it. No records are kept between pages.
 */
package com.elsazo.mxsa.modules.member.record.contact

import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.member.record.model.SweetRecordItem
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback

class SweetRecordPresenter : RecordRefreshView {

    /**
     * Set only when attachView receives a RecordListView; release clears it, and later callbacks
     * then reach no view.
     */
    private var growRecordView: RecordListView? = null

    private var pageNumber = 1
    private var pageSize = 20
    private var totalPage = 1


    override fun release() {
        growRecordView = null
    }

    override fun attachView(baseView: View2) {
        if (baseView is RecordListView) {
            growRecordView = baseView
        }
    }

    /**
     * Requests the page left in pageNumber by the last successful dealResult, or page 1 if none
     * has run.
     */
    override fun loadMore() {
        NetworkManager.getInstance().accountApi
            .getGrowthList(pageNumber, pageSize)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    dealResult(jsonObject, false)
                }
            })
    }

    override fun refresh() {
        pageNumber = 1
        NetworkManager.getInstance().accountApi
            .getGrowthList(pageNumber, pageSize)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    dealResult(jsonObject, true)
                }

                override fun onFailure(code: Int, errorMessage: String?) {
                    growRecordView?.showNetworkError()
                }
            })
    }

    private fun dealResult(jsonObject: JSONObject, refresh: Boolean) {
        jsonObject.apply {
            totalPage = getIntValue("totalPage")
            // The server's currPage overwrites the local counter, whatever page was requested.
            pageNumber = getIntValue("currPage")
            val recordItems = getJSONArray("list").toJavaList(SweetRecordItem::class.java)
            if (recordItems != null && recordItems.isNotEmpty()) {
                val list = mutableListOf<ItemInfo>()
                // Copying into a list of ItemInfo gives the element type that showRecords and
                // appendRecords take.
                list.addAll(recordItems)
                if (refresh) {
                    growRecordView?.showRecords(list)
                } else {
                    growRecordView?.appendRecords(list)
                }
            } else {
                // Any empty or missing list, whether from refresh or loadMore, shows the empty
                // state.
                growRecordView?.showEmpty()
            }
            // On the last page the view shows there is no more; otherwise the counter moves on, so
            // the next loadMore asks for currPage + 1.
            if (pageNumber == totalPage) {
                growRecordView?.showNoMore()
            } else {
                pageNumber++
            }
        }
    }
}
