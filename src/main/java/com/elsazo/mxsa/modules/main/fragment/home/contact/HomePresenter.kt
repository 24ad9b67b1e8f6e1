/*
 * Builds the ordered list of rows for a home screen and keeps it current as network replies
 * arrive. Network callbacks store their results in the shared CacheService, or in presenter fields
 * such as shop and collectAndMetalItem, and then call refreshItemData, which rebuilds the whole
 * list from those stores and pushes it to the view. The nearest shop found by loadShopData drives
 * the shop-specific requests for hot products and the order-collect and medal group. attachView
 * must come first for any view updates to show, and release clears the cached sections and
 * detaches the view.
 */
package com.elsazo.mxsa.modules.main.fragment.home.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.safe.SafeRunnable
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.base.service.common.PreferenceService
import com.elsazo.mxsa.base.utils.DateUtils
import com.elsazo.mxsa.base.utils.PreferenceUtils
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.account.UserSession
import com.elsazo.mxsa.modules.common.banner.AdInfo
import com.elsazo.mxsa.modules.common.banner.Banner
import com.elsazo.mxsa.modules.common.config.ConfigService
import com.elsazo.mxsa.modules.common.model.PopupAd
import com.elsazo.mxsa.modules.common.model.UserInfo
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.modules.main.fragment.home.model.CollectOrderInfoBean
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeBannerItem
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeCardItem
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeDividerItem
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeEmptyItem
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeHotProductItem
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeMedalBean
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeMedalItem
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeOrderCollectItem
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeOrderMedalGroupItem
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeRecommendItem
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeTitleItem
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeUserItem
import com.elsazo.mxsa.modules.message.contact.NewsMessageData
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.shop.Shop
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator
import com.elsazo.threadpool.ThreadPoolManager
import java.util.ArrayList

class HomePresenter : IHomePresenter {

    /**
     * Keys shared by the cache, which holds row data, and the preference store, which holds the
     * shop and a copy of the news list.
     */
    companion object {
        const val hotProductCacheKey = "key_cache_hot_product"
        const val sweetNewsCacheKey = "key_cache_sweet_news"
        const val shopCacheKey = "key_cache_shop_v2"
    }

    /**
     * Null until attachView receives a HomeContract, and again after release, so every view call
     * uses ?. and is skipped while no view is attached.
     */
    private var homeView: HomeContract? = null
    private var shop: ShopInfo? = null
    /**
     * Holds the order-collect and medal row; getOrderCollectInfo sets it, and it becomes null when
     * the reply is empty, has neither part, fails, or the user is logged out.
     */
    private var collectAndMetalItem: HomeOrderMedalGroupItem? = null
    private var cardAdInfo: AdInfo? = null
    /**
     * The same list instance is cleared and refilled on each rebuild, so the view always receives
     * this one object.
     */
    private var items: MutableList<ItemInfo> = mutableListOf()
    private var cacheService: CacheService = ServiceLocator.get(CacheService::class.java)
    /**
     * Starts from the location service's area and is replaced by the shop's region code before
     * each ad query once a shop is known.
     */
    private var areaId: String? = null

    init {
        areaId = (ServiceLocator.get(LocationService::class.java) as LocationService).location.areaId
    }

    /**
     * 爆款商品推荐加入缓存
     * @param shopId 门店ID
     */
    private fun requestRecommendProduct(shopId: String){
        // An empty reply clears the cached row so that getHotProduct returns null and the rebuild
        // drops the section, instead of showing a stale or empty one.
        NetworkManager.getInstance().getProductApi().listHotProducts(shopId!!).subscribe(object : ResponseCallback() {
            override fun onSuccess(jsonArray: JSONArray) {
                val hotProductItem = HomeHotProductItem()
                hotProductItem.hotProducts = jsonArray.toJavaList(HomeHotProductItem.HotProduct::class.java)
                // The shop current when the reply arrives is attached, not necessarily the shop
                // whose ID was requested.
                hotProductItem.shop = shop
                if (hotProductItem.hotProducts.isNullOrEmpty()) {
                    cacheService.clearKey(hotProductCacheKey)
                } else {
                    cacheService.saveCache(hotProductCacheKey, hotProductItem)
                }
                refreshItemData()
            }
        })
    }

    private fun getCardItem(): ItemInfo {
        val cardItem = HomeCardItem()
        // Reads the lists that refreshData stored under the ad-place codes, and either may be null
        // before the first reply.
        cardItem.mainCardItems = cacheService.getCache("MainBanner") as List<AdInfo>?
        cardItem.menuCardItems = cacheService.getCache("HomeMagnet") as List<AdInfo>?
        return cardItem
    }

    private fun getHomeBanner(): ItemInfo {
        val bannerItems = HomeBannerItem()
        bannerItems.banners = cacheService.getCache("homeBanner") as List<Banner>?
        bannerItems.nearShop = shop
        // When no banner is cached yet, one fixed default image is used so the banner row is never
        // empty.
        if (bannerItems.banners.isNullOrEmpty()) {
            val banner = Banner()
            banner.adImg = "https://cdn.example/apk/img_banner_home_default.png"
            bannerItems.banners = mutableListOf(banner)
        }
        return bannerItems
    }

    private fun getHomeUserItem(): ItemInfo {
        if ((ServiceLocator.get(AccountService::class.java) as AccountService).isLogin) {
            val item = HomeUserItem()
            item.userInfo = (ServiceLocator.get(AccountService::class.java) as AccountService).userInfo
            item.growthValue = item.userInfo.growthValue
            // Without level data, the maximum equals the current growth value, so the progress
            // reads as full.
            item.growthValueMax = if (item.userInfo.customerLevelVo != null) {
                item.userInfo.customerLevelVo.growthValueMax
            } else {
                item.userInfo.growthValue
            }
            item.userLevelName = "${UserSession.getLevelName(UserSession.getUserInfo().customerLevel)}会员"
            item.progressText = "可享【${item.userInfo.currentLevelRightsName}】等${item.userInfo.currentLevelRightsNum}项权益"
            return item
        }
        // A logged-out user gets a placeholder row, so the user slot in the list stays in place.
        return HomeEmptyItem()
    }

    private fun getHotProduct(): ItemInfo? {
        return cacheService.getCache(hotProductCacheKey) as ItemInfo?
    }

    private fun getSweetNewsItems(): List<ItemInfo> {
        val cacheItems = cacheService.getCache(sweetNewsCacheKey) as List<ItemInfo>?
        return cacheItems ?: emptyList()
    }

    /**
     * Shows the shop saved by an earlier loadShopData, draws the list from whatever is cached, and
     * then starts the network refresh that fills the caches again.
     */
    override fun loadCacheData() {
        val shopCache = ServiceLocator.get(PreferenceService::class.java).getProperty<ShopInfo>(shopCacheKey, null)
        if (shopCache != null) {
            shop = shopCache
            homeView?.showShop(shopCache)
        }
        refreshItemData()
        refreshData()
    }

    override fun requestAdInfo() {
        shop?.let {
            areaId = shop!!.regionCode
        }

        // A logged-in user always goes to the ad query for the "newOldMember" place, while a
        // logged-out user may see the guide image first.
        if ((ServiceLocator.get(AccountService::class.java) as AccountService).isLogin) {
            NetworkManager.getInstance().getProductApi().queryAdPlaces(shop, 0, areaId, "newOldMember").subscribe(object: ResponseCallback() {
                override fun onSuccess(jsonArray: JSONArray) {
                    // Only the first popup of the matching place is shown, and a reply with no
                    // matching place shows nothing.
                    for (item in jsonArray) {
                        if (item is JSONObject) {
                            if (item.containsKey("adPlaceCode") && "newOldMember" == item.get("adPlaceCode")) {
                                val list = item.getJSONArray("adInfoList").toJavaList(PopupAd::class.java)
                                if (!list.isNullOrEmpty()) {
                                    homeView?.showPopupAd(list[0])
                                }
                            }
                        }
                    }
                }
            })
        } else {
            val popupUrl = (ServiceLocator.get(ConfigService::class.java) as ConfigService).homeGuideImageUrl
            if (popupUrl.isNotEmpty()) {
                // The key combines today's date with the hash of the guide URL, so the count
                // starts again each day and whenever the URL changes.
                val popupKey = String.format("popup_home_%s_%s", DateUtils.getTodayDate(), (ServiceLocator.get(ConfigService::class.java) as ConfigService).homeGuideImageUrl.hashCode())
                val popupCount= PreferenceUtils.getInstance().getInt(
                    popupKey,
                    0
                )
                // While the stored count is below 2, the guide is shown and the ad query is
                // skipped for this call.
                if (popupCount < 2) {
                    homeView?.showHomeGuide()
                    return
                }
            }
            NetworkManager.getInstance().getProductApi().queryAdPlaces(shop, 0, areaId, "newOldMember").subscribe(object: ResponseCallback() {
                override fun onSuccess(jsonArray: JSONArray) {
                    for (item in jsonArray) {
                        if (item is JSONObject) {
                            if (item.containsKey("adPlaceCode") && "newOldMember" == item.get("adPlaceCode")) {
                                val list = item.getJSONArray("adInfoList").toJavaList(PopupAd::class.java)
                                if (!list.isNullOrEmpty()) {
                                    homeView?.showPopupAd(list[0])
                                }
                            }
                        }
                    }
                }
            })
        }

    }

    /**
     * The row order is banner, user, card, divider, an optional order and medal group, optional
     * hot products, divider, then the news rows. With neither optional row and no news, the list
     * holds 5 rows. Each network callback calls this method, so replies can arrive in any order,
     * and each rebuild reflects every store as it stands at that moment.
     */
    override fun refreshItemData() {
        val infos = mutableListOf<ItemInfo>()
        infos.add(getHomeBanner())
        infos.add(getHomeUserItem())
        infos.add(getCardItem())
        infos.add(HomeDividerItem())
        collectAndMetalItem?.let {
            infos.add(collectAndMetalItem!!)
        }
        val hotProduct = getHotProduct()
        if (hotProduct != null) {
            infos.add(hotProduct)
        }
        infos.add(HomeDividerItem())
        infos.addAll(getSweetNewsItems())
        items.clear()
        items.addAll(infos)
        homeView?.showItems(items)
        // The shop is shown again after every rebuild, so the view's shop stays in step with the
        // current field.
        shop?.let {
            homeView?.showShop(shop!!)
        }
    }

    override fun getOrderCollectInfo(shopId: String) {
        // The list is rebuilt from onComplete and not from onSuccess or onFailure, so the group
        // state those set reaches the view there.
        NetworkManager.getInstance().getProductApi().getTaskAreaInfo(shopId).subscribe(object: ResponseCallback(){
            override fun onComplete() {
                refreshItemData()
            }

            override fun onSuccess(jsonObject: JSONObject) {
                // The group item is created new on each reply, so no data from an earlier reply
                // carries over.
                if (!jsonObject.isEmpty()) {
                    collectAndMetalItem = HomeOrderMedalGroupItem()
                    // 消费活动信息
                    if(jsonObject!!.getJSONObject("accumulatePointActivity") != null){
                        val collectActivity = jsonObject!!.getJSONObject("accumulatePointActivity").toJavaObject(
                            CollectOrderInfoBean::class.java)
                        val orderCollectItem = HomeOrderCollectItem()
                        orderCollectItem.collectOrderInfoBean = collectActivity
                        orderCollectItem.parentFragmentType = 1
                        collectAndMetalItem?.orderCollect = orderCollectItem
                    }
                    // 点亮勋章活动信息
                    if (jsonObject!!.get("medalActivityList") != null) {
                        val medalActivityList = jsonObject!!.getJSONArray("medalActivityList").toJavaList(
                            HomeMedalBean::class.java)
                        // Lit medals are skipped. For example, a reply with two medals, one of
                        // them lit, gives a single medal row.
                        val newMedalList: MutableList<HomeMedalItem> = ArrayList()
                        for (medal in medalActivityList) {
                            if (medal.isLightFlag) {
                                continue
                            }
                            val medalItem = HomeMedalItem()
                            medalItem.parentFragmentType = HomeOrderCollectItem.TYPE_COLLECT_PARENT_HOME
                            medalItem.medalBean = medal
                            newMedalList.add(medalItem)
                        }
                        collectAndMetalItem?.medals = newMedalList
                    }
                    //消费活动和勋章活动都没有时置空
                    if(collectAndMetalItem!!.orderCollect == null && collectAndMetalItem!!.medals.isEmpty())
                        collectAndMetalItem = null
                } else {
                    collectAndMetalItem = null
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                collectAndMetalItem = null
            }
        })
    }

    /**
     * 查询参与的勋章信息
     */
    override fun requestOrderCollect() {
        val isLogin = (ServiceLocator.get(AccountService::class.java) as AccountService).isLogin
        if (isLogin) {
            // With no shop known yet, an empty shop ID is sent.
            getOrderCollectInfo(shop?.shopId ?: "")
        } else {
            // After logout the group is cleared right away and the list rebuilt, without a network
            // call.
            collectAndMetalItem = null
            refreshItemData()
        }
    }

    override fun refreshUserInfo() {
        val isLogin = (ServiceLocator.get(AccountService::class.java) as AccountService).isLogin
        if (isLogin) {
            // The list is rebuilt whatever the result, including null, so the user row follows the
            // account service's current state.
            ServiceLocator.get(AccountService::class.java).refreshUserInfo(object : AccountService.UserInfoCallback {
                override fun onResult(result: UserInfo?) {
                    refreshItemData()
                }
            })
        } else {
            refreshItemData()
        }
    }

    override fun refreshData() {
        // 刷新用户信息
        val isLogin = (ServiceLocator.get(AccountService::class.java) as AccountService).isLogin
        // For a logged-out user the refresh waits 500 ms on the thread pool; a logged-in user
        // refreshes at once.
        if (isLogin) {
            refreshUserInfo()
        } else {
            ThreadPoolManager.getInstance().executeDelayed(object : SafeRunnable() {
                override fun execute() {
                    refreshUserInfo()
                }
            }, 500L)
        }
        //刷新消息信息
        NetworkManager.getInstance().getMessageApi().listNewsPage(1, 4).subscribe(object : ResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                if (jsonObject.containsKey("list")) {
                    val list = getNewsList(jsonObject.getJSONArray("list"))
                    // The list is cached for the rebuild at once, and it is also written to
                    // preferences on a pool thread as a copy.
                    cacheService.saveCache(sweetNewsCacheKey, list)
                    refreshItemData()
                    ThreadPoolManager.getInstance().execute(Runnable {
                        //缓存本地
                        ServiceLocator.get(PreferenceService::class.java).saveProperty(sweetNewsCacheKey, ArrayList(list))
                    })
                }
            }

            // With 4 items, the title is marked show-more, and the rows are title, divider, then
            // three card and divider pairs, 8 rows in all. With 2 items the rows are title,
            // divider and two pairs, 6 rows in all. A null or empty array gives no rows, which
            // removes the section.
            private fun getNewsList(data: JSONArray?): List<ItemInfo> {
                val itemInfoList = mutableListOf<ItemInfo>()
                val sweets = data?.toJavaList(NewsMessageData::class.java)
                if (sweets.isNullOrEmpty()) {
                    return itemInfoList
                }
                val title = HomeTitleItem("甜蜜资讯").apply {
                    isShowMore = sweets!!.size > 3
                    moreType = 11
                }
                itemInfoList.add(title)
                itemInfoList.add(HomeDividerItem())
                if (title.isShowMore) {
                    for (card in sweets.subList(0, 3)) {
                        itemInfoList.add(createCardItem(card))
                        itemInfoList.add(HomeDividerItem())
                    }
                } else {
                    for (card in sweets) {
                        itemInfoList.add(createCardItem(card))
                        itemInfoList.add(HomeDividerItem())
                    }
                }
                return itemInfoList
            }

            private fun createCardItem(it: NewsMessageData): ItemInfo {
                val itemInfo = HomeRecommendItem()
                itemInfo.adTitle = it.msgTitle
                // When endTime is set and sendTime is longer than 10 characters, the first ten
                // characters of sendTime are formatted as a date; otherwise the message content is
                // shown.
                itemInfo.descBrief = if (it.endTime != null && it.sendTime.length > 10) {
                    DateUtils.toChineseDate(it.sendTime.substring(0, 10))
                } else {
                    it.msgContent
                }
                itemInfo.adPlaceName = "甜蜜资讯"
                itemInfo.adImg = it.msgImg
                itemInfo.adUrl = it.msgUrl
                itemInfo.setGood(it.isGoodNews)
                itemInfo.setShare(it.isShare == 1)
                return itemInfo
            }
        })
        shop?.let {
            areaId = shop!!.regionCode
        }
        // One query fetches four ad places. Three of them are cached for the banner and card rows,
        // and the fourth drives the floating image, using only its first entry or hiding the
        // button when it is empty.
        NetworkManager.getInstance().getProductApi().queryAdPlaces(shop, 0, areaId, "homeBanner", "MainBanner", "HomeMagnet", "HomeFloatBanner").subscribe(object: ResponseCallback() {
            override fun onSuccess(jsonArray: JSONArray) {
                val homeBanner = getAdList(jsonArray, "homeBanner")
                cacheService.saveCache("homeBanner", homeBanner)
                val centerCardList = getAdList(jsonArray, "MainBanner")
                cacheService.saveCache("MainBanner", centerCardList)
                val magnetList = getAdList(jsonArray, "HomeMagnet")
                cacheService.saveCache("HomeMagnet", magnetList)
                val floatCardList = getAdList(jsonArray, "HomeFloatBanner")
                if (floatCardList.isNotEmpty()) {
                    homeView?.showFloatImage(floatCardList[0].adImg, floatCardList[0].adUrl)
                } else {
                    homeView?.hideFloatButton()
                }
                refreshItemData()
            }
        })
    }

    /**
     * The five cached row sections are cleared, but the shop and news copies in preferences stay
     * for the next loadCacheData.
     */
    override fun release() {
        cacheService.clearKey("homeBanner")
        cacheService.clearKey("MainBanner")
        cacheService.clearKey("HomeMagnet")
        cacheService.clearKey(hotProductCacheKey)
        cacheService.clearKey(sweetNewsCacheKey)
        homeView = null
    }

    override fun startOrderCollectTask(marketingId: String?, shopId: String?) {
        // A successful claim reloads the group for the given shop, so the claimed activity's new
        // state replaces the old row.
        NetworkManager.getInstance().getCartApi().receiveActivity(marketingId).subscribe(object: ResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                ToastUtils.showSafely("领取成功")
                getOrderCollectInfo(shopId!!)
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showSafely("领取失败")
            }
        })
    }

    /**
     * Logged-out users make no request. The counts go to preferences under their own keys, and the
     * rebuild lets the rows read the new values.
     */
    override fun refreshCouponCount() {
        if ((ServiceLocator.get(AccountService::class.java) as AccountService).isLogin) {
            NetworkManager.getInstance().getProductLoader().getCouponTotal().subscribe(object: ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    if (jsonObject.containsKey("count")) {
                        ServiceLocator.get(PreferenceService::class.java).saveProperty("coupon_count", jsonObject.getIntValue("count"))
                    }
                    if (jsonObject.containsKey("nextExpireCount")) {
                        ServiceLocator.get(PreferenceService::class.java).saveProperty("next_expire_count", jsonObject.getIntValue("nextExpireCount"))
                    }
                    refreshItemData()
                }
            })
        }
    }

    override fun loadShopData(distance: Int) {
        val location = (ServiceLocator.get(LocationService::class.java) as LocationService).location
        val locService = ServiceLocator.get(ShopService::class.java)
        // The string "10" is passed through as given, and the first shop in the returned list
        // becomes the current shop.
        locService.findRecommendStores(location.latitude.toString(), location.longitude.toString(), "10", object :
            ShopService.ShopListCallback {
            override fun onShopsLoaded(shopList: MutableList<ShopInfo>) {
                if (shopList.isNotEmpty()) {
                    shop = shopList[0]
                    shop?.city = (ServiceLocator.get(LocationService::class.java) as LocationService).city
                    // The shop is saved both to preferences, for loadCacheData, and to the shop
                    // service.
                    ServiceLocator.get(PreferenceService::class.java).saveProperty(shopCacheKey, shop as Shop)
                    ServiceLocator.get(ShopService::class.java).cacheNearestShop(shop)
                    // Shops with overSea equal to 1 skip the hot-product request, so any cached
                    // hot-product row stays as it was.
                    if (!(shop?.overSea == 1)) {
                        requestRecommendProduct(shop!!.shopId)
                    }
                    requestOrderCollect()
                } else {
                    // An empty result clears the shop without rebuilding, so rows already shown
                    // keep the old shop until the next rebuild.
                    shop = null
                }
            }

            override fun onFailed(code: Int, desc: String?) {
                homeView?.onLoadFailed(code, desc)
            }

            override fun onFinished() {

            }
        })
    }

    override fun attachView(baseView: View2) {
        // Views that do not implement HomeContract are ignored and leave homeView unchanged.
        if (baseView is HomeContract) {
            homeView = baseView
        }
    }

    /**
     * Returns the list of the first entry whose adPlaceCode equals adPlace, or an empty list when
     * none match. The banner, main-banner and magnet places are parsed as Banner, and any other
     * place is parsed as AdInfo.
     */
    private fun getAdList(jsonArray: JSONArray, adPlace: String): List<AdInfo> {
        for (item in jsonArray) {
            if (item is JSONObject) {
                val placeCode = item.getString("adPlaceCode")
                if (TextUtils.equals(adPlace, placeCode)) {
                    when (adPlace) {
                        "homeBanner" -> return item.getJSONArray("adInfoList").toJavaList(Banner::class.java)
                        "MainBanner", "HomeMagnet" -> {
                            return item.getJSONArray("adInfoList").toJavaList(Banner::class.java)
                        }
                        else -> {
                            return item.getJSONArray("adInfoList").toJavaList(AdInfo::class.java)
                        }
                    }
                }
            }
        }
        return emptyList()
    }
}
