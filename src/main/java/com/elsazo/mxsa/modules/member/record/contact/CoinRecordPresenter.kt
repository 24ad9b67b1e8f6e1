/*
 * Loads a paged list of point records for a given change type, groups them by year and month, and
 * passes the groups to an attached list view. refresh resets the page counter to 1 and clears the
 * cached groups. loadMore requests whatever page the counter holds. dealResult moves the counter
 * past each page unless it is the last. cacheGroups lasts across pages so that records of one
 * month split over two pages join the same group. Only groups created by the current response are
 * sent to the view.
 */
package com.elsazo.mxsa.modules.member.record.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.DateUtils
import com.elsazo.mxsa.modules.member.record.model.CoinRecordGroupItem
import com.elsazo.mxsa.modules.member.record.model.CoinRecordItem
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback

class CoinRecordPresenter : RecordTabView {

    /**
     * Null until attachView receives a RecordListView, and null again after release; every view
     * call goes through a safe call, so responses arriving then change state but show nothing.
     */
    private var growRecordView: RecordListView? = null

    private var pageNumber = 1
    private var pageSize = 20
    private var totalPage = 1
    /**
     * Every month group created since the last refresh, kept so that later pages can add records
     * to a group sent earlier.
     */
    private val cacheGroups = mutableListOf<ItemInfo>()

    override fun release() {
        growRecordView = null
    }

    override fun attachView(baseView: View2) {
        if (baseView is RecordListView) {
            growRecordView = baseView
        }
    }

    override fun refresh(changeType: Int) {
        pageNumber = 1
        NetworkManager.getInstance().accountApi
            .getPointList(changeType, pageNumber, pageSize)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    dealResult(jsonObject, true)
                }

                // A failed refresh shows the network error and leaves the page number at 1.
                override fun onFailure(code: Int, errorMessage: String?) {
                    growRecordView?.showNetworkError()
                }
            })
    }

    override fun loadMore(changeType: Int) {
        NetworkManager.getInstance().accountApi
            .getPointList(changeType, pageNumber, pageSize)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    dealResult(jsonObject, false)
                }
            })
    }

    /**
     * The counter is taken from the server's currPage, not from the page that was requested, and
     * totalPage is refreshed on every response.
     */
    private fun dealResult(jsonObject: JSONObject, refresh: Boolean) {
        jsonObject.apply {
            totalPage = getIntValue("totalPage")
            pageNumber = getIntValue("currPage")

            if (refresh) {
                cacheGroups.clear()
            }
            val recordItems = getJSONArray("list").toJavaList(CoinRecordItem::class.java)
            val groupList = mutableListOf<ItemInfo>()
            if (recordItems != null && recordItems.isNotEmpty()) {
                recordItems.forEach { recordItem ->
                    var monthGroupItem = findMonthGroupItem(recordItem.createdTime, cacheGroups)
                    if (monthGroupItem == null) {
                        monthGroupItem = CoinRecordGroupItem().apply {
                            month = DateUtils.getMonth(recordItem.createdTime)
                            year = DateUtils.getYear(recordItem.createdTime)
                            this.recordItems = mutableListOf()
                        }
                        groupList.add(monthGroupItem)
                        cacheGroups.add(monthGroupItem)
                    }
                    monthGroupItem.recordItems?.add(recordItem)
                }
                if (refresh) {
                    growRecordView?.showRecords(groupList)
                } else {
                    growRecordView?.appendRecords(groupList)
                }
            } else {
                // Only an empty first page counts as no records; an empty later page falls through
                // to the last-page check.
                if (pageNumber == 1) {
                    growRecordView?.showEmpty()
                }
            }
            // Example: with totalPage 3 and currPage 2, the counter becomes 3, so the next
            // loadMore asks for page 3; when that response reports currPage 3, showNoMore is
            // called and the counter stays at 3.
            if (pageNumber == totalPage) {
                growRecordView?.showNoMore()
            } else {
                pageNumber++
            }
        }
    }

    // Finds the group with the same year and month as the given time
    private fun findMonthGroupItem(createdTime: String?, list: List<ItemInfo>): CoinRecordGroupItem? {
        // Linear scan that returns the first match and skips items that are not month groups; null
        // tells dealResult to create a new group.
        for (cacheGroup in list) {
            if (cacheGroup is CoinRecordGroupItem) {
                if (TextUtils.equals(cacheGroup.year, DateUtils.getYear(createdTime))
                    && TextUtils.equals(cacheGroup.month, DateUtils.getMonth(createdTime))
                ) {
                    return cacheGroup
                }
            }
        }
        return null
    }
}
