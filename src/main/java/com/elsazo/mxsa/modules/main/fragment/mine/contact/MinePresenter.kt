/*
 * Builds the item list for the mine screen and pushes it to an attached ContactView. Each network
 * callback stores one piece of state, such as medal data, member rights turned into cards, the
 * collect/medal group, the nft flag, or the coupon count and card balance in preferences. It then
 * calls wrapListData, which rebuilds the whole list from those fields, so the view redraws once
 * per response in whatever order the responses arrive. loadMineData starts every request.
 * refreshMineData first refreshes the user info and then re-requests rights, task-area data and
 * the summary. release drops the view, so later callbacks update state without showing it.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.glide.R
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.PreferenceService
import com.elsazo.mxsa.base.utils.Logger
import com.elsazo.mxsa.base.utils.StringUtils
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.account.UserSession
import com.elsazo.mxsa.modules.common.banner.AdInfo
import com.elsazo.mxsa.modules.common.model.UserInfo
import com.elsazo.mxsa.modules.location.location.Location
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeOrderMedalGroupItem
import com.elsazo.mxsa.modules.main.fragment.home.model.CollectOrderInfoBean
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeEmptyItem
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeMedalBean
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeMedalItem
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeOrderCollectItem
import com.elsazo.mxsa.modules.main.fragment.mine.model.AssetItem
import com.elsazo.mxsa.modules.main.fragment.mine.model.MedalBean
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingGroupItem
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingItem
import com.elsazo.mxsa.modules.main.fragment.mine.model.UserInfoItem
import com.elsazo.mxsa.modules.member.detail.model.MemberCardItem
import com.elsazo.mxsa.modules.member.model.MemberRights
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.shop.Shop
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator
import java.util.Objects
import okhttp3.ResponseBody

/**
 * State lives in fields that persist across rebuilds. datas is cleared and refilled on each
 * wrapListData call, while userInfoItem is one instance whose fields are overwritten each time.
 */
class MinePresenter : ContactPresenter {

    /**
     * Null until attachView receives a ContactView and again after release. Every view call checks
     * it, so responses that arrive with no view only update state.
     */
    private var mineView: ContactView? = null
    /**
     * Set from the nft status response. The settings group gets the extra entry only when this is
     * true and the user is logged in.
     */
    private var needShowNft = false
    private var medalBean: MedalBean? = null
    /**
     * Null when logged out, after an empty or failed task-area response, or when both of its parts
     * come out empty. The group row is then left out of the list.
     */
    private var collectAndMetalItem: HomeOrderMedalGroupItem? = null
    private val datas: MutableList<ItemInfo> = mutableListOf()
    /**
     * Rebuilt in place by getCardsInfo, and the same list instance is handed to userInfoItem on
     * every rebuild.
     */
    private val mCards: MutableList<MemberCardItem> = mutableListOf()
    /**
     * Replaced, not mutated, whenever a non-null rights list arrives.
     */
    private var mMemberRights: MutableList<MemberRights> = mutableListOf()
    private var userInfoItem: UserInfoItem = UserInfoItem()

    /**
     * When logged in, the coupon count is requested at once. Rights, task area and gift card
     * summary wait until refreshUserInfo answers, so getCardsInfo compares against the refreshed
     * user level. The callback ignores its userInfo argument, null included. When logged out the
     * list is rebuilt straight away with no requests.
     */
    override fun refreshMineData() {
        if (ServiceLocator.getService(
                AccountService::class.java
            ).isLogin
        ) {
            refreshCouponCount()
            ServiceLocator.getService(AccountService::class.java)
                .refreshUserInfo(object : AccountService.UserInfoCallback {
                    override fun onResult(userInfo: UserInfo?) {
                        getLevelsRights()
                        requestOrderCollectInfo()
                        getUserOwnSummary()
                    }
                })
        } else {
            wrapListData()
        }
    }

    /**
     * Only onSuccess is handled here. The mapped bean is copied onto userInfoItem during the
     * rebuild.
     */
    override fun refreshMedalData() {
        val accountLoader = NetworkManager.getInstance().getAccountApi()
        accountLoader.medalInfo.subscribe(object : ResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                try {
                    medalBean = jsonObject.toJavaObject(MedalBean::class.java)
                    wrapListData()
                } catch (e: Exception) {
                    // a malformed medal response leaves the current data unchanged
                }
            }
        })
    }

    /**
     * When logged in, it starts medal, summary, coupon, rights, task-area, float banner and nft
     * requests side by side, and each response rebuilds on its own. When logged out it does
     * nothing, so the list comes from other calls.
     */
    override fun loadMineData() {
        if (ServiceLocator.getService(
                AccountService::class.java
            ).isLogin
        ) {
            refreshMedalData()
            getUserOwnSummary()
            refreshCouponCount()
            getLevelsRights()
            requestOrderCollectInfo()
            // Asks for the ad places of the current location's area. getBannerList then picks the
            // place whose code matches MyFloatBanner.
            NetworkManager.getInstance().getProductApi()
                .queryAreaAdPlaces(
                    ServiceLocator.getService(LocationService::class.java).location.areaId,
                    "MyFloatBanner"
                )
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(array: JSONArray) {
                        val list: List<AdInfo> =
                            getBannerList(
                                array,
                                "MyFloatBanner"
                            )
                        // Only the first ad of the place is shown. An empty list leaves the
                        // float image untouched.
                        if (list.isNotEmpty()) {
                            if (mineView != null) {
                                mineView!!.showFloatImage(
                                    list[0].adImg,
                                    list[0].adUrl
                                )
                            }
                        }
                    }
                })
            // This callback receives the raw body, so it parses the JSON itself. Only a response
            // that has a data key changes needShowNft and rebuilds, and errors while parsing go to
            // onError of the same callback.
            NetworkManager.getInstance().getNftApi().getNftStatus()
                .subscribe(object : ResponseCallback() {
                    override fun onResponse(value: ResponseBody) {
                        try {
                            val parseObject: JSONObject = JSON.parseObject(value.string())
                            if (parseObject.containsKey("data")) {
                                val result: Any? = parseObject.get("data")
                                needShowNft = result as Boolean
                                wrapListData()
                            }
                        } catch (e: Exception) {
                            onError(e)
                        }
                    }
                })
        }
    }

    /**
     * A non-null list replaces mMemberRights, is turned into cards, and then the list is rebuilt.
     * A null list or a failure leaves the previous rights and cards in place.
     */
    override fun getLevelsRights() {
        NetworkManager.getInstance().getAccountApi()
            .getMemberRights(1).subscribe(object : ResponseCallback() {
                override fun onSuccess(array: JSONArray) {
                    val pageList: MutableList<MemberRights>? = array.toJavaList(MemberRights::class.java)
                    if (pageList != null) {
                        mMemberRights = pageList
                        getCardsInfo(mMemberRights)
                        wrapListData()
                    }
                }

                override fun onFailure(errorCode: Int, message: String?) {}
            })
    }

    /**
     * For a logged-in user the list is the user row, an asset row and the collect/medal group if
     * present. For a guest it is an empty placeholder and an asset row. A settings group always
     * follows. Example: logged in, with no group and needShowNft true, gives user row, asset row,
     * and a settings group of seven entries.
     */
    override fun wrapListData() {
        datas.clear()
        if (ServiceLocator.getService(
                AccountService::class.java
            ).isLogin
        ) {
            // The same userInfoItem object is refilled each time, so the view gets one object with
            // new field values.
            userInfoItem.userInfo = getUserInfo()
            userInfoItem.memberCardItems = mCards
            userInfoItem.memberRights = mMemberRights
            userInfoItem.medalBean = medalBean
            datas.add(userInfoItem)
            val assetItem = AssetItem()
            datas.add(assetItem)
        } else {
            datas.add(HomeEmptyItem())
            datas.add(AssetItem())
        }
        if (ServiceLocator.getService(
                AccountService::class.java
            ).isLogin
        ) {
            if (collectAndMetalItem != null) {
                datas.add(collectAndMetalItem!!)
            }
        }
        // Settings entries in display order. Each takes a title, a subtitle that is empty except
        // on the community entry, an icon and an item type from the companion constants.
        val items: MutableList<ItemInfo> =
            mutableListOf()
        items.add(
            SettingItem(
                StringUtils.getStringFromResource(R.string.setting_code), "", R.drawable.icon_setting_code, ITEM_TYPE_22, true
            )
        )
        items.add(
            SettingItem(
                StringUtils.getStringFromResource(R.string.setting_community_url),
                "领30元券包", R.drawable.icon_community_url,
                ITEM_TYPE_24, false
            )
        )
        items.add(
            SettingItem(
                StringUtils.getStringFromResource(R.string.setting_message),
                "", R.drawable.icon_setting_message, ITEM_TYPE_2, true
            )
        )
        items.add(
            SettingItem(
                StringUtils.getStringFromResource(R.string.setting_problem),
                "", R.drawable.icon_setting_problem, ITEM_TYPE_3
            )
        )
        items.add(
            SettingItem(
                StringUtils.getStringFromResource(R.string.setting_about),
                "", R.drawable.icon_setting_about, ITEM_TYPE_4
            )
        )
        items.add(
            SettingItem(
                "协议与政策",
                "", R.drawable.icon_setting_protocol, ITEM_TYPE_7
            )
        )
        // The nft entry needs both the flag and a logged-in user. A flag still true after logout
        // does not show it.
        if (needShowNft) {
            if (ServiceLocator.getService(
                    AccountService::class.java
                ).isLogin
            ) {
                items.add(
                    SettingItem(
                        StringUtils.getStringFromResource(R.string.setting_nft),
                        "", R.drawable.icon_setting_nft, ITEM_TYPE_6_ALT, true
                    )
                )
            }
        }
        val item = SettingGroupItem(items)
        datas.add(item)
        // Without an attached view the rebuilt list stays in datas and is not shown.
        if (mineView != null) {
            mineView!!.showContacts(datas)
        }
    }

    /**
     * Takes the shop cached under key_cache_shop_v2 and requests task-area info with its id, or
     * with an empty id when none is cached. When logged out it clears the group and rebuilds
     * without any request.
     */
    override fun requestOrderCollectInfo() {
        if (ServiceLocator.getService(
                AccountService::class.java
            ).isLogin
        ) {
            val shopInfo: ShopInfo? = ServiceLocator.getService(
                PreferenceService::class.java
            ).getProperty(
                "key_cache_shop_v2",
                null
            )
            getOrderCollectInfo(if (shopInfo == null) "" else shopInfo.shopId)
        } else {
            collectAndMetalItem = null
            wrapListData()
        }
    }

    /**
     * accumulatePointActivity becomes the order-collect part, and medalActivityList becomes medal
     * items. If neither part ends up filled, the group is dropped. Example: no activity and three
     * medals all lit gives an empty medal list and no order-collect, so the group becomes null and
     * its row disappears.
     */
    override fun getOrderCollectInfo(shopId: String) {
        NetworkManager.getInstance().getProductApi().getTaskAreaInfo(shopId)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    // An empty object clears the group, and onFinish still rebuilds the list.
                    if (jsonObject.isEmpty()) {
                        collectAndMetalItem = null
                        return
                    }
                    collectAndMetalItem = HomeOrderMedalGroupItem()
                    if (jsonObject.getJSONObject("accumulatePointActivity") != null) {
                        val collectModel: CollectOrderInfoBean = jsonObject
                            .getJSONObject("accumulatePointActivity")
                            .toJavaObject(CollectOrderInfoBean::class.java)
                        val orderCollectItem = HomeOrderCollectItem()
                        orderCollectItem.collectOrderInfoBean = collectModel
                        orderCollectItem.parentFragmentType = HomeOrderCollectItem.TYPE_COLLECT_PARENT_MINE
                        if (collectAndMetalItem != null) {
                            collectAndMetalItem!!.orderCollect = orderCollectItem
                        }
                    }
                    if (jsonObject["medalActivityList"] != null) {
                        val medals: MutableList<HomeMedalBean> =
                            jsonObject.getJSONArray("medalActivityList")
                                .toJavaList(
                                    HomeMedalBean::class.java
                                ) as MutableList<HomeMedalBean>
                        val medalItems: MutableList<HomeMedalItem> =
                            ArrayList()
                        // Medals whose isLightFlag is false are kept, and lit ones are skipped.
                        for (bean in medals) {
                            if (!bean.isLightFlag) {
                                val medalItem = HomeMedalItem()
                                medalItem.parentFragmentType = HomeOrderCollectItem.TYPE_COLLECT_PARENT_MINE
                                medalItem.medalBean = bean
                                medalItems.add(medalItem)
                            }
                        }
                        if (collectAndMetalItem != null) {
                            collectAndMetalItem!!.medals = medalItems
                        }
                    }
                    if (collectAndMetalItem!!.orderCollect == null && collectAndMetalItem!!.medals.isEmpty()) {
                        collectAndMetalItem = null
                    }
                }

                override fun onFailure(errorCode: Int, message: String?) {
                    collectAndMetalItem = null
                }

                // onFinish runs the rebuild for success, an empty response and failure alike.
                // onSuccess and onFailure therefore only set collectAndMetalItem and never
                // refresh the list themselves.
                override fun onFinish() {
                    wrapListData()
                }
            })
    }

    /**
     * Only the view reference is dropped. Requests in flight still run their callbacks and update
     * fields, but nothing is shown.
     */
    override fun release() {
        mineView = null
    }

    /**
     * The result goes to CouponCountCallback, which stores the count and rebuilds.
     */
    override fun refreshCouponCount() {
        NetworkManager.getInstance().getProductLoader().getCouponTotal()
            .subscribe(CouponCountCallback())
    }

    /**
     * Stores totalBalance as an int under SUMMARY_CARD_BALANCE_KEY. If the key is missing, the
     * stored key is deleted so an old balance is not kept. Both paths rebuild the list.
     */
    override fun getUserOwnSummary() {
        NetworkManager.getInstance().getGiftCardApi().getSummary()
            .subscribe(object : ResponseCallback() {
                public override fun onSuccess(jsonObject: JSONObject) {
                    if (Objects.nonNull(jsonObject) && jsonObject.containsKey("totalBalance")) {
                        ServiceLocator.getService(PreferenceService::class.java)
                            .saveProperty(SUMMARY_CARD_BALANCE_KEY, jsonObject.getIntValue("totalBalance"))
                        Logger.error("totalBalance=" + jsonObject.getIntValue("totalBalance"))
                        wrapListData()
                    } else {
                        ServiceLocator.getService(PreferenceService::class.java)
                            .deleteProperty(SUMMARY_CARD_BALANCE_KEY)
                        wrapListData()
                    }
                }
            })
    }

    /**
     * Receives the activity by marketingId and, on success, reloads task-area info for shopId so
     * the group reflects the change. shopId is only read after success.
     */
    override fun startOrderCollectTask(marketingId: String?, shopId: String?) {
        NetworkManager.getInstance().getCartApi().receiveActivity(marketingId)
            .subscribe(object : ResponseCallback() {
                public override fun onSuccess(jsonObject: JSONObject) {
                    getOrderCollectInfo(shopId!!)
                }
            })
    }

    override fun attachView(baseView: View2) {
        // A view that is not an ContactView is ignored, and any previously attached view stays.
        if (baseView is ContactView) {
            mineView = baseView
        }
    }

    /**
     * Reads UserSession on each call, so wrapListData and getCardsInfo see user data as refreshed
     * by refreshUserInfo.
     */
    private fun getUserInfo(): UserInfo {
        val userInfo: UserInfo = UserSession.getUserInfo()
        return userInfo
    }

    /**
     * Asks for recommended stores near the current location with argument "10". It caches the
     * first store under key_cache_shop_v2 and as the nearest shop, then calls
     * requestOrderCollectInfo, which reads that same key. An empty list, a failure and finish do
     * nothing.
     */
    private fun loadShopData() {
        val location: Location = ServiceLocator.getService(
            LocationService::class.java
        ).location
        val loacationStoreInfo: ShopService =
            ServiceLocator.getService(ShopService::class.java)
        loacationStoreInfo.findRecommendStores(
            location.latitude.toString(), location.longitude.toString(),
            "10", object : ShopService.ShopListCallback {
                override fun onShopsLoaded(shops: MutableList<ShopInfo>) {
                    if (shops.isNotEmpty()) {
                        val shop = shops[0]
                        ServiceLocator.getService(PreferenceService::class.java)
                            .saveProperty("key_cache_shop_v2", shop as Shop)
                        ServiceLocator.getService(ShopService::class.java)
                            .cacheNearestShop(shop)
                        requestOrderCollectInfo()
                    }
                }

                override fun onFailed(error: Int, reason: String?) {}
                override fun onFinished() {}
            })
    }

    /**
     * Returns the adInfoList of the first object whose adPlaceCode equals adPlace. Non-object
     * entries are skipped, and no match gives an empty list. Example: entries with codes A and
     * MyFloatBanner, the second holding x and y, return x and y.
     */
    private fun getBannerList(
        jsonArray: JSONArray,
        adPlace: String
    ): List<AdInfo> {
        for (`object` in jsonArray) {
            if (`object` is JSONObject) {
                if (TextUtils.equals(
                        adPlace,
                        `object`.getString("adPlaceCode")
                    )
                ) {
                    return `object`.getJSONArray("adInfoList")
                        .toJavaList(
                            AdInfo::class.java
                        )
                }
            }
        }
        return emptyList<AdInfo>()
    }

    /**
     * Builds one card per rights entry, in list order, and compares each levelType with
     * customerLevel to choose the progress text. Lower levels are marked passed, and the user's
     * own level shows the next level's perks, or its own perks at level 4. Higher levels show
     * growthValueMin. Example: customerLevel 2 with entries for levels 1, 2 and 3 gives passed,
     * next-level text, and level 3's growth text.
     */
    private fun getCardsInfo(list: List<MemberRights>) {
        // Cleared first so that repeated rights responses do not add duplicate cards.
        mCards.clear()
        val customerLevel: Int = getUserInfo().customerLevel
        for (i in list.indices) {
            val memberCardItem = MemberCardItem()
            memberCardItem.level = list[i].levelType
            memberCardItem.memberName = memberCardItem.getLevelName(list[i].levelType)
            memberCardItem.currentLevel = customerLevel
            memberCardItem.growthValueMin = list[i].growthValueMin
            memberCardItem.setGrowthValueMax(list[i].growthValueMax)
            memberCardItem.growthValue = getUserInfo().growthValue
            val levelType: Int = list[i].levelType
            if (levelType < customerLevel) {
                memberCardItem.progressText = "您已超越该等级"
            } else if (levelType == customerLevel) {
                if (levelType == 4) {
                    memberCardItem.progressText = ("恭喜您已达最高等级，享【"
                            + list[i].currentLevelTxt + "】等" + list[i].currentLevelRightsNum + "项权益")
                } else {
                    memberCardItem.progressText = ("再升一级可享【"
                            + list[i].nextLevelTxt + "】等" + list[i].nextLevelRightsNum + "项权益")
                }
            } else {
                memberCardItem.progressText = (("累计获得" + memberCardItem.growthValueMin + "点甜蜜值可升级，享 【"
                        + list[i].currentLevelTxt) + "】等" + list[i].currentLevelRightsNum + "项权益")
            }
            mCards.add(memberCardItem)
        }
    }

    /**
     * Stores the count under COUPON_COUNT_KEY, then rebuilds the list, so the asset row that reads
     * it shows the new value.
     */
    inner class CouponCountCallback : ResponseCallback() {
        /**
         * A response without count leaves the stored value as it was but still rebuilds the list.
         */
        public override fun onSuccess(jsonObject: JSONObject) {
            if (jsonObject.containsKey("count")) {
                ServiceLocator.getService(PreferenceService::class.java).saveProperty(COUPON_COUNT_KEY, jsonObject.getIntValue("count"))
            }
            wrapListData()
        }
    }

    /**
     * Item type codes passed to SettingItem, plus the preference keys where the counts and balance
     * are stored. The _ALT constants repeat the values 6, 7 and 13, so ITEM_TYPE_6_ALT equals
     * ITEM_TYPE_6.
     */
    companion object {
        const val ITEM_TYPE_1: Int = 1
        const val ITEM_TYPE_2: Int = 2
        const val ITEM_TYPE_3: Int = 3
        const val ITEM_TYPE_4: Int = 4
        const val ITEM_TYPE_5: Int = 5
        const val ITEM_TYPE_6: Int = 6
        const val ITEM_TYPE_7: Int = 7
        const val ITEM_TYPE_8: Int = 8
        const val ITEM_TYPE_9: Int = 9
        const val ITEM_TYPE_10: Int = 10
        const val ITEM_TYPE_11: Int = 11
        const val ITEM_TYPE_12: Int = 12
        const val ITEM_TYPE_13: Int = 13
        const val ITEM_TYPE_14: Int = 14
        const val ITEM_TYPE_15: Int = 15
        const val ITEM_TYPE_16: Int = 16
        const val ITEM_TYPE_17: Int = 17
        const val ITEM_TYPE_18: Int = 18
        const val ITEM_TYPE_19: Int = 19
        const val ITEM_TYPE_20: Int = 20
        const val ITEM_TYPE_21: Int = 21
        const val ITEM_TYPE_22: Int = 22
        const val ITEM_TYPE_23: Int = 23
        const val ITEM_TYPE_24: Int = 24
        const val ITEM_TYPE_25: Int = 25
        const val ITEM_TYPE_26: Int = 26
        const val ITEM_TYPE_27: Int = 27
        const val ITEM_TYPE_28: Int = 28
        const val ITEM_TYPE_29: Int = 29
        const val ITEM_TYPE_30: Int = 30
        const val ITEM_TYPE_31: Int = 31
        const val ITEM_TYPE_32: Int = 32

        const val COUPON_COUNT_KEY: String = "coupon_count"
        const val SUMMARY_CARD_BALANCE_KEY: String = "summary_card_balance"
        const val NEXT_EXPIRE_COUNT_KEY: String = "next_expire_count"

        @Deprecated("不再使用")
        const val ITEM_TYPE_6_ALT: Int = 6

        @Deprecated("不再使用")
        const val ITEM_TYPE_7_ALT: Int = 7

        @Deprecated("不再使用")
        const val ITEM_TYPE_13_ALT: Int = 13
    }
}
