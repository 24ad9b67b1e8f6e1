/*
 * Runs the ordering menu screen: it fetches a shop's menu categories, marketing tabs, ad banners,
 * point balance and notices, and turns them into ItemInfo lists for the attached views. Views are
 * attached by interface type, and each network callback writes presenter fields and then pushes
 * results to whichever views are still attached. rebuildMenuItems is the central step: it merges
 * the group-cart entry, the banner and every category's products into one flat list, refills
 * cacheProducts, and then shows tabs and items. findProductById, locateProduct and getTabProducts
 * read cacheProducts, so they find products only after a rebuild. loadShop and updateShop set
 * mxbcShop, which the notice and coupon-cache steps then read.
 */
package com.elsazo.mxsa.modules.order.menu.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.common.banner.Banner
import com.elsazo.mxsa.modules.common.config.ConfigService
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.modules.model.MarketingCategory
import com.elsazo.mxsa.modules.model.MenuCategory
import com.elsazo.mxsa.modules.model.MxbcProduct
import com.elsazo.mxsa.modules.model.ProductDiscountExtraInfo
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.order.menu.combo.contract.ComboListView
import com.elsazo.mxsa.modules.order.menu.model.BannerListItem
import com.elsazo.mxsa.modules.order.menu.model.CartProductItem
import com.elsazo.mxsa.modules.order.menu.model.FoodSafeItem
import com.elsazo.mxsa.modules.order.menu.model.KeyValueItem
import com.elsazo.mxsa.modules.order.menu.model.MarketInfoItem
import com.elsazo.mxsa.modules.order.menu.model.MarketingInfo
import com.elsazo.mxsa.modules.order.menu.model.NoticeInfoItem
import com.elsazo.mxsa.modules.order.menu.model.OrderAllMarketInfoItem
import com.elsazo.mxsa.modules.order.menu.model.OrderAllNoticeItem
import com.elsazo.mxsa.modules.order.menu.model.OrderTabItem
import com.elsazo.mxsa.modules.order.menu.model.PointInfo
import com.elsazo.mxsa.modules.order.menu.model.ProductItem
import com.elsazo.mxsa.modules.order.menu.model.ShopDeliveryInfoItem
import com.elsazo.mxsa.modules.order.menu.model.TextStickItem
import com.elsazo.mxsa.modules.order.menu.search.model.HotWord
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderSoldOutItem
import com.elsazo.mxsa.modules.order.widget.HorizontalTabView
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Holds the menu state for one screen; all fields are plain mutable state written from network
 * callbacks and read by rebuildMenuItems and the lookup methods.
 */
class TakeMenuPresenter : MenuTabView {

    /**
     * Main menu view; null until attachView receives a MenuHomeView and again after release, so
     * every use goes through a safe call.
     */
    private var view: MenuHomeView? = null
    /**
     * Cart view; rebuildMenuItems uses it only to dismiss its dialog after the list is shown.
     */
    private var cardView: CartView? = null
    private var comboView: ComboListView? = null
    /**
     * Current shop. Its shopId builds the coupon cache keys, and callBackShopInfo reads its
     * notices and delivery fields, so it must be set before those run.
     */
    private var mxbcShop: ShopInfo? = null
    /**
     * Raw categories from getShopMenuInfo. Null means the menu has not loaded yet, and several
     * callbacks test this before rebuilding.
     */
    private var menuCategorys: List<MenuCategory>? = null
    /**
     * Estimated and exchange prices per product, attached to normal products on the next rebuild.
     */
    private var extraInfo: ProductDiscountExtraInfo? = null
    private var marketingInfo: List<MarketingInfo>? = null
    /**
     * Written only by updateShop; rebuildMenuItems keeps a coupon pack only when the pack's
     * orderType contains this value as text, e.g. 2 becomes "2".
     */
    private var orderType = 1
    /**
     * -1 is the sentinel for "no coupon pack compared yet" in the cheapest-pack search. The three
     * fields are reset together at the start of each rebuild.
     */
    private var minCouponGroupPrice = -1
    private var maxDiscountIndex = 0
    private var maxDiscountAmount = 0
    /**
     * Up to two marketing categories kept by loadMenu; getTabProducts filters these by
     * saleCategoryId.
     */
    private val marketingCategorys: MutableList<MarketingCategory> = ArrayList()

    /**
     * Header items (marketing, notices, delivery, food safety) rebuilt from scratch on each
     * callBackShopInfo call.
     */
    private var shopInfoItemList = mutableListOf<ItemInfo>()
    /**
     * The last flat list passed to showMenuItems. It holds ProductItem entries and
     * OrderSoldOutItem groups mixed with headers, ads and banners.
     */
    private val cacheProducts: MutableList<ItemInfo> = ArrayList()

    /**
     * Coupon-pack products collected during one rebuild, with no repeated productId; it is saved
     * to the per-shop cache.
     */
    private val cacheCouponProducts = ArrayList<MxbcProduct>()

    /**
     * A single banner item reused across rebuilds; the ad callbacks replace only its banners list.
     */
    private var menuBannerItem = BannerListItem()

    private val youLikeProductIdList = ArrayList<String>()
    private val youLikeProductList = ArrayList<ItemInfo>()

    /**
     * A view may implement more than one of these interfaces, so each check is independent and one
     * object can fill several slots.
     */
    override fun attachView(view: View2?) {
        if (view is MenuHomeView) {
            this.view = view
        }
        if (view is CartView) {
            cardView = view
        }
        if (view is ComboListView) {
            comboView = view
        }
    }

    /**
     * Clears the product cache and drops the menu and cart views, so callbacks that arrive later
     * do nothing visible.
     */
    override fun release() {
        cacheProducts.clear()
        cardView = null
        view = null
    }

    /**
     * Builds the whole menu list in a fixed order: the open group-cart entry, the banner if it has
     * entries, categories that still have sellable items, and last the categories whose products
     * are all sold out. Tabs follow the same main-then-tail order.
     */
    override fun rebuildMenuItems() {
        val mainTabItems: MutableList<ItemInfo> = ArrayList()
        val tailTabItems: MutableList<OrderTabItem> = ArrayList()
        val allItems = arrayListOf<ItemInfo>()
        val mainItems = arrayListOf<ItemInfo>()
        val tailItems = arrayListOf<ItemInfo>()
        // The coupon state is reset here so packs from an earlier rebuild or order type do not
        // carry over.
        cacheCouponProducts.clear()
        minCouponGroupPrice = -1
        maxDiscountIndex = 0
        maxDiscountAmount = 0

        val groupCartInfo = ServiceLocator.get(ConfigService::class.java).groupCartInfo
        if (groupCartInfo != null && groupCartInfo.open) {
            allItems.add(groupCartInfo)
        }

        // The banner item is added only when the last ad response produced at least one banner.
        if (menuBannerItem.banners != null && menuBannerItem.banners.isNotEmpty()) {
            allItems.add(menuBannerItem)
        }

        menuCategorys?.let {
            it.forEach { category ->
                if (category.pullType == 1) {
                    var count = 0
                    category.products.forEach {
                        if (it.statusNormal() && it.groupSell != 1) {
                            count++
                        }
                    }
                    if (count < 3) {
                        return@forEach
                    }
                }
                // list collects this category's header, ad, products and sold-out group, and is
                // later appended to either the main or the tail section.
                val list = arrayListOf<ItemInfo>()
                category.products?.let { products ->
                    if (products.isNotEmpty()) {
                        if (products.all { it.groupSell == 1 }) {
                            // 都是拼团商品的分类，不显示
                            return@let
                        }
                        // 添加tab头
                        list.add(TextStickItem(category.categoryNameSale))

                        // 分类广告位
                        if (!TextUtils.isEmpty(category.adImage)) {
                            list.add(KeyValueItem(category.adImage, category.adLink))
                        }

                        // visibleCount counts sellable products and limits the hot category;
                        // hasVisibleProducts decides whether the category gets a tab, and sold-out
                        // products count for it too.
                        var visibleCount = 0
                        var hasVisibleProducts = false
                        val soldOutList = arrayListOf<ItemInfo>()

                        products.forEach {
                            // 拼团商品不显示
                            if (it.groupSell == 1) {
                                return@forEach
                            }
                            // 这两种状态不显示
                            if (it.status == 0 || it.status == 2) {
                                return@forEach
                            }
                            val item = ProductItem()
                            // Only sellable products of these four kinds are listed directly.
                            // Products that are neither sellable nor sold out are dropped without
                            // a trace.
                            if (it.statusNormal() &&
                                (it.isProductNormal || it.isProductCombo || it.isProductVirtual || it.isProductComboGroup)
                            ) {
                                // 可以显示为可售状态的商品
                                visibleCount++
                                // 热门5条，其他全部
                                if (category.pullType == 1) {
                                    // In the hot category the sixth and later sellable products
                                    // are skipped, and the first five get hotIndex 1 to 5; e.g.
                                    // eight products show as 1–5.
                                    if (visibleCount > 5) {
                                        return@forEach
                                    } else {
                                        item.hotIndex = visibleCount
                                    }
                                }
                                item.product = it
                                item.tabCode = category.categoryNameSale
                                list.add(item)

                                // 缓存当前点单类型可用的券包商品
                                if (it.isProductVirtual && !containsProduct(cacheCouponProducts, it)) {
                                    if (it.orderType.contains(orderType.toString())) {
                                        cacheCouponProducts.add(it)
                                    }
                                }
                                hasVisibleProducts = true
                            } else if (it.statusSoldOut()) {
                                item.product = it
                                item.tabCode = category.categoryNameSale
                                soldOutList.add(item)
                                hasVisibleProducts = true
                            }

                            // Prices are attached only to normal products, including those placed
                            // in soldOutList, since it is the same item object. The loops do not
                            // break, so when an id appears twice the last entry wins.
                            if (it.isProductNormal) {
                                // 预估价格
                                val extraInfo = extraInfo
                                if (extraInfo != null) {
                                    if (extraInfo.estimatedPriceProducts != null) {
                                        for (estimatedPriceProduct in extraInfo.estimatedPriceProducts) {
                                            if (estimatedPriceProduct.productId == item.product.productId) {
                                                item.extraInfo = estimatedPriceProduct
                                            }
                                        }
                                    }
                                }

                                // 兑换价格
                                val exchangeInfo = extraInfo
                                if (exchangeInfo != null) {
                                    if (exchangeInfo.exchangeProducts != null) {
                                        for (exchangeProduct in exchangeInfo.exchangeProducts) {
                                            if (exchangeProduct.productId == item.product.productId) {
                                                item.exchangeInfo = exchangeProduct
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // A category counts as all sold out only when its sold-out count equals
                        // the full product count. Hot categories never reach this check, so they
                        // always stay in the main section.
                        var allSoldOut = false
                        if (soldOutList.size > 0) {
                            //热门不展示售罄
                            if (category.pullType != 1) {
                                val soldOutItem = OrderSoldOutItem(false)
                                soldOutItem.soldOutProducts = soldOutList
                                list.add(soldOutItem)
                                allSoldOut = soldOutList.size == category.products.size
                            }
                        }

                        // 清除，如果没数据也要清除
                        ServiceLocator.get(CacheService::class.java).clearKey("key_menu_coupon_${mxbcShop?.shopId}")
                        // 找到最适合
                        if (cacheCouponProducts.isNotEmpty()) {
                            // This picks the coupon pack with the lowest productPrice, and on a
                            // price tie the one with the larger giftPackMaxDiscountAmountShow. For
                            // example, prices 990, 990 and 1290 with discounts 300, 500 and 800
                            // select index 1. minCouponGroupPrice, maxDiscountIndex and
                            // maxDiscountAmount are fields, reset at the start of each rebuild, so
                            // they carry over between loop iterations.
                            for (i in cacheCouponProducts.indices) {
                                // The search runs again after each category over the list
                                // collected so far. The list only grows, so the stored index stays
                                // valid and the last run covers every pack.
                                if (minCouponGroupPrice == -1) {
                                    minCouponGroupPrice = cacheCouponProducts[i].productPrice
                                    maxDiscountIndex = i
                                    maxDiscountAmount =
                                        cacheCouponProducts[i].giftPack.giftPackMaxDiscountAmountShow
                                } else if (cacheCouponProducts[i].productPrice < minCouponGroupPrice) {
                                    minCouponGroupPrice = cacheCouponProducts[i].productPrice
                                    maxDiscountIndex = i
                                    maxDiscountAmount =
                                        cacheCouponProducts[i].giftPack.giftPackMaxDiscountAmountShow
                                } else if (cacheCouponProducts[i].productPrice == minCouponGroupPrice
                                    && cacheCouponProducts[i].giftPack.giftPackMaxDiscountAmountShow > maxDiscountAmount
                                ) {
                                    maxDiscountIndex = i
                                    maxDiscountAmount =
                                        cacheCouponProducts[i].giftPack.giftPackMaxDiscountAmountShow
                                }
                            }
                            // Both cache entries use the lifetime 15 * 60 * 1000 = 900000 and are
                            // keyed by shop, so each shop keeps its own coupon list and best pack.
                            ServiceLocator.get(CacheService::class.java).clearKey("key_menu_coupon_${mxbcShop?.shopId}")
                            ServiceLocator.get(CacheService::class.java).saveCache(
                                "key_menu_coupon_${mxbcShop?.shopId}",
                                cacheCouponProducts,
                                15 * 60 * 1000L
                            )
                            ServiceLocator.get(CacheService::class.java).saveCache(
                                "key_max_coupon_discount_${mxbcShop?.shopId}", cacheCouponProducts[maxDiscountIndex],
                                15 * 60 * 1000L
                            )
                        }

                        // A category with nothing shown gets no tab, while its header may still be
                        // in list; tabs and sections use the same allSoldOut split so they stay in
                        // matching order.
                        if (hasVisibleProducts) {
                            // 追加tab头
                            if (allSoldOut) {
                                tailTabItems.add(
                                    OrderTabItem(
                                        0,
                                        category.categoryNameSale,
                                        category.categoryNameSale,
                                        category.categoryIcon,
                                        category.cornerTag
                                    )
                                )
                            } else {
                                mainTabItems.add(
                                    OrderTabItem(
                                        0,
                                        category.categoryNameSale,
                                        category.categoryNameSale,
                                        category.categoryIcon,
                                        category.cornerTag
                                    )
                                )
                            }
                        }

                        // 追加到列表
                        if (allSoldOut) {
                            tailItems.addAll(list)
                        } else {
                            mainItems.addAll(list)
                        }
                    }
                }
            }
        }

        // Main categories come first and fully sold-out categories after them, so sold-out groups
        // sink to the bottom of the menu.
        allItems.addAll(mainItems)
        allItems.addAll(tailItems)

        view?.let {
            // Cart counts are copied onto the new items before they replace cacheProducts. This
            // uses the view's current cart adapter items as the cart list.
            refreshProductNumber(allItems, it.cartAdapterItems)
        }

        // Tail tabs are appended after the main ones, matching the item order built above.
        mainTabItems.addAll(tailTabItems)
        // cacheProducts is the lookup source for findProductById and locateProduct. It must be
        // refilled before the view is updated so those lookups see the same items the view shows.
        cacheProducts.clear()
        cacheProducts.addAll(allItems)
        view?.showOrderTabs(mainTabItems)
        view?.showMenuItems(allItems)

        // Dismisses the cart dialog after each rebuild so it does not show counts from the old
        // list.
        cardView?.dismissDialog()
    }

    /**
     * Applies cart quantities to an existing list in place and then asks the view to redraw its
     * pages; no network request is made.
     */
    override fun refreshProductCounts(categoryList: MutableList<ItemInfo>, cartList: MutableList<ItemInfo>) {
        refreshProductNumber(categoryList, cartList)
        view?.refreshMenuPages()
    }

    /**
     * Reloads marketing notices, extra prices, ads and points for another order type. The argument
     * goes only to the requests; the orderType field is not changed here.
     */
    override fun reloadForOrderType(orderType: Int) {
        NetworkManager.getInstance().productLoader.getShopMarketingList(mxbcShop?.shopId, orderType)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(categoryInfoList: JSONArray) {
                    callBackShopInfo(categoryInfoList, orderType)
                }
            })
        loadMenuExtInfo(orderType, mxbcShop?.shopId)
        NetworkManager.getInstance().productApi.queryAdPlaces(mxbcShop, orderType, mxbcShop?.regionCode, "OrderIcon", "orderBanner")
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(array: JSONArray) {
                    menuBannerItem.banners = getAdList(array, "orderBanner")
                    val floatDataList = getAdList(array, "OrderIcon")
                    setFloatBtnData(floatDataList)
                    // This banner callback always rebuilds, without the menuCategorys check that
                    // loadMenu makes.
                    rebuildMenuItems()
                }
            })
        loadPointInfo(mxbcShop)
    }

    /**
     * Finds a product by name or id and reports it with its position in cacheProducts, which
     * matches the list passed to showMenuItems. If nothing matches, an empty ProductItem with -1
     * is reported.
     */
    override fun locateProduct(productId: String?) {
        if (TextUtils.isEmpty(productId)) {
            return
        }
        if (cacheProducts.isEmpty()) {
            return
        }
        var showProduct: ProductItem? = null
        // 售罄列表中的商品没有可定位的位置，记为 -1
        var index = 0
        // With two or fewer cached items the search is skipped and the view gets no callback at
        // all.
        if (cacheProducts.size > 2) {
            for (i in 0 until cacheProducts.size) {
                val item = cacheProducts[i]
                if (item is ProductItem) {
                    // Sellable items are compared against product.name, while sold-out items are
                    // compared against productName below.
                    if (productId == item.product.name || productId == item.product.productId) {
                        showProduct = item
                        index = i
                        break
                    }
                } else if (item is OrderSoldOutItem) {
                    for (soldOutProduct in item.soldOutProducts) {
                        val virtualItem = soldOutProduct as ProductItem
                        if (productId == virtualItem.product.productName || productId == virtualItem.product.productId) {
                            showProduct = virtualItem
                            // The inner break leaves only the sold-out loop; the outer loop keeps
                            // scanning the remaining items.
                            index = -1
                            break
                        }
                    }
                }
            }
            if (showProduct == null) {
                view?.onProductLocated(ProductItem(), -1)
            } else {
                view?.onProductLocated(showProduct, index)
            }
        }
    }

    /**
     * Passes the floating-icon banners straight to the menu view; an empty list is passed on as it
     * is.
     */
    fun setFloatBtnData(floatDataList: List<Banner>) {
        view?.showFloatBanners(floatDataList)
    }

    /**
     * Shows only the first hot keyword for the current shop as the search hint; an empty response
     * leaves the hint unchanged, and a failure shows the server message.
     */
    override fun loadSearchHint() {
        val shopId = mxbcShop?.shopId
        NetworkManager.getInstance().productApi.listHotProducts(shopId).subscribe(object : ResponseCallback() {
            override fun onSuccess(t: JSONArray) {
                val list = t.toJavaList(HotWord::class.java)
                if (list.isNotEmpty()) {
                    view?.showSearchHint(
                        list[0].keyWord
                    )
                }
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showSafely(message)
            }
        })
    }

    // 没有门店 id 时按当前位置推荐门店
    override fun loadShop(shopId: String?) {
        // Without a shop id, the first recommended shop near the current location is used. Its
        // full details are fetched next, and its id is saved under key_shop_id.
        if (TextUtils.isEmpty(shopId)) {
            val location = ServiceLocator.get(LocationService::class.java).location
            ServiceLocator.get(ShopService::class.java).findRecommendShops(
                location.latitude.toString(), location.longitude.toString(), shopId,
                object : ShopService.ShopListCallback {
                    override fun onShopsLoaded(shopList: List<ShopInfo>) {
                        if (shopList.isEmpty()) {
                            mxbcShop = null
                            view?.showNoNearbyShop()
                            return
                        } else {
                            // An overseas shop only shows the Hong Kong view and stops, leaving
                            // mxbcShop unchanged.
                            if (isHongKongShop(shopList[0])) {
                                view?.setHongKongViewVisible(true)
                                return
                            }
                            // mxbcShop is set from the list entry at once and replaced by the
                            // detailed record when getShopInfo returns.
                            mxbcShop = shopList[0]
                            ServiceLocator.get(ShopService::class.java).getShopInfo(
                                shopList[0].shopId,
                                object : ShopService.ShopListCallback {
                                    override fun onShopsLoaded(shopInfoList: List<ShopInfo>) {
                                        if (shopInfoList.isNotEmpty()) {
                                            mxbcShop = shopInfoList[0]
                                            ServiceLocator.get(LocationService::class.java).setShopDistance(mxbcShop)
                                            // true and the recommended list tell the view this
                                            // shop was chosen by location; fetchShopInfo passes
                                            // false and null instead.
                                            view?.onShopLoaded(mxbcShop, true, shopList)
                                            ServiceLocator.get(CacheService::class.java).saveCache(
                                                "key_shop_id",
                                                shopInfoList[0].shopId
                                            )
                                        }
                                    }

                                    override fun onFinished() {
                                    }

                                    override fun onFailed(code: Int, error: String?) {
                                    }
                                })
                        }
                    }

                    // onFinished also shows the no-nearby-shop state, whatever onShopsLoaded did
                    // before it.
                    override fun onFinished() {
                        view?.showNoNearbyShop()
                    }

                    override fun onFailed(code: Int, error: String?) {
                        view?.showMenuError()
                    }
                })
        } else {
            fetchShopInfo(shopId)
        }
    }

    /**
     * Fetches the point cost and reward name for one marketing activity and asks the view to
     * confirm. pointNum must arrive as an Int and rewardName as a String, or the casts throw.
     */
    override fun loadPointExchangeInfo(marketingId: String) {
        NetworkManager.getInstance().productLoader.getMarketingPointInfo(marketingId).subscribe(object : ResponseCallback() {
            override fun onSuccess(t: JSONObject) {
                view?.let {
                    val number = t.get("pointNum") as Int
                    val rewardName = t.get("rewardName") as String
                    it.showPointExchangeConfirm(marketingId, number, rewardName)
                }
            }
        })
    }

    /**
     * Exchanges points for a marketing reward; on success the view is told and
     * key_refresh_ext_info is stored as true in the cache. Failures show the server message.
     */
    override fun exchangePoints(shopId: String, orderType: Int, captchaVerifyParam: String, marketingId: String) {
        NetworkManager.getInstance().productLoader.exchangeShopPoints(marketingId, shopId, orderType,
            captchaVerifyParam, "").subscribe(object : ResponseCallback() {
            override fun onSuccess(t: JSONObject) {
                view?.onPointExchangeSuccess()
                ServiceLocator.get(CacheService::class.java).saveCache("key_refresh_ext_info", true)
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showSafely(message)
            }
        })
    }

    /**
     * Builds the product list for a horizontal marketing tab from the cached marketing categories.
     * A null tab gives an empty list.
     */
    override fun getTabProducts(tabItem: HorizontalTabView.TabItem?): MutableList<ItemInfo> {
        if (tabItem == null) {
            return arrayListOf()
        }
        val list = arrayListOf<ItemInfo>()
        if ("-1" != tabItem.saleCategoryId) {
            // Marketing tab products are resolved through cacheProducts, so they only appear after
            // rebuildMenuItems has run. Products not found in cacheProducts or not in normal status
            // are left out. The saleCategoryId "-1" always yields an empty list.
            marketingCategorys.filter {
                it.saleCategoryId == tabItem.saleCategoryId
            }.forEach {
                it.products.forEach {
                    findProductById(it)?.let {
                        if (it.product.statusNormal()) {
                            // Each hit is copied into a new ProductItem carrying the tab id as
                            // tabCode, so chooseNumber and hotIndex from the menu item are not
                            // copied.
                            val item = ProductItem().also { info ->
                                info.product = it.product
                                info.tabCode = tabItem.saleCategoryId
                                info.extraInfo = it.extraInfo
                                info.exchangeInfo = it.exchangeInfo
                            }
                            list.add(item)
                        }
                    }
                }
            }
        }
        // Stable partition that puts sold-out items after the others while keeping order inside
        // each group; e.g. A normal, B sold out, C normal becomes A, C, B.
        val statusNormalList = arrayListOf<ItemInfo>()
        val statusNotNormalList = arrayListOf<ItemInfo>()
        list.forEach {
            val item = it as ProductItem
            if (item.product.statusSoldOut()) {
                statusNotNormalList.add(item)
            } else {
                statusNormalList.add(item)
            }
        }
        list.clear()
        list.addAll(statusNormalList)
        list.addAll(statusNotNormalList)
        return list
    }

    /**
     * Loads estimated and exchange prices for the current shop and order type and stores them in
     * extraInfo.
     */
    override fun loadMenuExtInfo(orderType: Int, shopId: String?) {
        NetworkManager.getInstance().cartApi.getMenuExtInfo(orderType, mxbcShop?.shopId).subscribe(object : ResponseCallback() {
            override fun onSuccess(t: JSONObject) {
                extraInfo = t.toJavaObject(ProductDiscountExtraInfo::class.java)
                // extraInfo is applied to the list only once categories exist. Otherwise the next
                // rebuildMenuItems picks it up.
                if (menuCategorys != null) {
                    rebuildMenuItems()
                }
            }
        })
    }

    /**
     * Loads the point balance for one shop. An empty array, an object response or a failure all
     * show an empty PointInfo, so the view always gets a value.
     */
    override fun loadPointInfo(shopInfo: ShopInfo?) {
        if (shopInfo == null) {
            return
        }
        // 获取积分
        NetworkManager.getInstance().cartApi.querySchedule(mutableListOf(shopInfo.shopId))
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(t: JSONArray) {
                    val list = t.toJavaList(PointInfo::class.java)
                    if (list.isNullOrEmpty().not()) {
                        view?.showPointInfo(list[0])
                    } else {
                        view?.showPointInfo(PointInfo())
                    }
                }

                override fun onSuccess(t: JSONObject) {
                    view?.showPointInfo(PointInfo())
                }

                override fun onFailure(code: Int, message: String?) {
                    view?.showPointInfo(PointInfo())
                }
            })
    }

    /**
     * Starts four independent requests for one shop: marketing notices, menu categories, ads and,
     * if logged in, points. Their callbacks can arrive in any order, which is why several rebuild
     * only after menuCategorys exists.
     */
    override fun loadMenu(shopInfo: ShopInfo?, orderType: Int) {
        if (shopInfo == null) {
            return
        }
        NetworkManager.getInstance().productLoader.getShopMarketingList(shopInfo.shopId, orderType)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(categoryInfoList: JSONArray) {
                    callBackShopInfo(categoryInfoList, orderType)
                }

                override fun onFailure(code: Int, message: String?) {
                }
            })
        NetworkManager.getInstance().cartApi.getShopMenuInfo(orderType, shopInfo.shopId)
            .subscribe(object : ResponseCallback() {

                override fun onSuccess(array: JSONArray) {
                    // menuCategorys is set before the rebuild, and the marketing query runs only
                    // after it, so findProductById below searches the freshly built cacheProducts.
                    menuCategorys = array.toJavaList(MenuCategory::class.java)
                    // The cart is reloaded before the rebuild, so the cart counts copied onto new
                    // items come from the reloaded cart.
                    view?.reloadCart()
                    rebuildMenuItems()
                    loadMenuExtInfo(orderType, shopInfo.shopId)
                    // 营销分类，只保留有可售商品的前两个
                    NetworkManager.getInstance().cartApi.queryMarketingMenu(orderType, shopInfo.shopId)
                        .subscribe(object : ResponseCallback() {
                            override fun onSuccess(array: JSONArray) {
                                val marketingCategories = array.toJavaList(MarketingCategory::class.java)
                                    .filter {
                                        val list = arrayListOf<ProductItem>()
                                        it.products.forEach {
                                            val productItem = findProductById(it)
                                            if (productItem != null && productItem.product.statusNormal()) {
                                                list.add(productItem)
                                            }
                                        }
                                        return@filter list.isNotEmpty()
                                    }
                                val showList = if(marketingCategories.size > 2) {
                                    marketingCategories.subList(0, 2)
                                } else marketingCategories
                                marketingCategorys.clear()
                                marketingCategorys.addAll(showList)
                                if (showList.isNotEmpty()) {
                                    view?.showMarketingCategories(showList)
                                } else {
                                    view?.showDefaultTabs()
                                }
                            }
                        })

                    val categories = menuCategorys
                    // A null list is not treated as empty; only a loaded, empty category list
                    // shows the no-menu state.
                    if (categories != null && categories.isEmpty()) {
                        view?.showNoMenu()
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    // A failed reload keeps the menu already on screen; the error state appears
                    // only when nothing has been shown yet.
                    if (cacheProducts.isEmpty()) {
                        view?.showMenuError()
                    }
                }
            })

        NetworkManager.getInstance().productApi.queryAdPlaces(shopInfo, orderType, shopInfo.regionCode, "OrderIcon", "orderBanner")
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(array: JSONArray) {
                    menuBannerItem.banners = getAdList(array, "orderBanner")
                    val floatDataList: List<Banner> = getAdList(array, "OrderIcon")
                    setFloatBtnData(floatDataList)
                    if (menuCategorys != null) {
                        rebuildMenuItems()
                    }
                }
            })
        // Logged-out users get no points request, and the points area is hidden instead.
        if (!ServiceLocator.get(AccountService::class.java).isLogin) {
            view?.setPointAreaVisible(false)
        } else {
            loadPointInfo(shopInfo)
        }
    }

    /**
     * Switches the current shop and order type and refreshes ads and points, but does not load the
     * menu or rebuild the list; a later loadMenu or rebuild shows the new banners.
     */
    override fun updateShop(shopInfo: ShopInfo?, orderType: Int) {
        if (shopInfo == null) {
            return
        }
        this.orderType = orderType
        mxbcShop = shopInfo
        NetworkManager.getInstance().productApi.queryAdPlaces(shopInfo, orderType, shopInfo.regionCode, "OrderIcon", "orderBanner")
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(array: JSONArray) {
                    menuBannerItem.banners = getAdList(array, "orderBanner")
                    val floatDataList: List<Banner> = getAdList(array, "OrderIcon")
                    setFloatBtnData(floatDataList)
                }
            })
        if (ServiceLocator.get(AccountService::class.java).isLogin) {
            loadPointInfo(shopInfo)
        }
    }

    /**
     * Returns the ad list for one ad place code, or an empty list when no entry matches. If
     * several entries share the code, the last one wins.
     */
    private fun getAdList(array: JSONArray, adCode: String): List<Banner> {
        var bannerList: List<Banner> = ArrayList()
        array.forEach {
            if (it is JSONObject) {
                if (TextUtils.equals(adCode, it.getString("adPlaceCode"))) {
                    if (adCode == "orderBanner" || adCode == "OrderIcon") {
                        bannerList = it.getJSONArray("adInfoList").toJavaList(Banner::class.java)
                    }
                }
            }
        }
        return bannerList
    }

    /**
     * Loads a shop by explicit id. Empty results, failure and onFinished all show the
     * no-nearby-shop state; an overseas shop shows the Hong Kong view and leaves mxbcShop
     * unchanged.
     */
    private fun fetchShopInfo(shopId: String?) {
        ServiceLocator.get(ShopService::class.java).getShopInfo(shopId, object : ShopService.ShopListCallback {
            override fun onShopsLoaded(shopInfoList: List<ShopInfo>) {
                if (shopInfoList.isEmpty()) {
                    mxbcShop = null
                    view?.showNoNearbyShop()
                } else {
                    if (isHongKongShop(shopInfoList[0])) {
                        view?.setHongKongViewVisible(true)
                        return
                    }
                    mxbcShop = shopInfoList[0]
                    ServiceLocator.get(LocationService::class.java).setShopDistance(mxbcShop)

                    view?.onShopLoaded(mxbcShop, false, null)
                }
            }

            override fun onFinished() {
                view?.showNoNearbyShop()
            }

            override fun onFailed(code: Int, error: String?) {
                view?.showNoNearbyShop()
            }
        })
    }

    /**
     * A shop counts as overseas only when overSea equals exactly 1.
     */
    private fun isHongKongShop(shopInfo: ShopInfo): Boolean {
        return shopInfo.overSea == 1
    }

    /**
     * Returns the first cached item with this productId, searching sellable items and the products
     * inside sold-out groups. Any exception during the scan yields null, the same as no match.
     */
    private fun findProductById(productId: String?): ProductItem? {
        try {
            for(item in cacheProducts) {
                if (item is ProductItem && item.product.productId == productId) {
                    return item
                }
                if (item is OrderSoldOutItem) {
                    for(subItem in item.soldOutProducts) {
                        if (subItem is ProductItem && subItem.product.productId == productId) {
                            return subItem
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * Rebuilds the header items in fixed order: marketing (only when the list is non-empty),
     * notices, delivery info for order type 2, and the food-safety entry.
     */
    private fun callBackShopInfo(categoryInfoList: JSONArray, orderType: Int) {
        shopInfoItemList.clear()

        val marketing = categoryInfoList.toJavaList(MarketingInfo::class.java)
        // Stored even when empty, replacing the marketing list from an earlier call.
        marketingInfo = marketing
        if (marketing != null && marketing.isNotEmpty()) {
            val orderAllMarketInfoItem = OrderAllMarketInfoItem()
            orderAllMarketInfoItem.marketInfoItems = ArrayList()
            marketingInfo?.forEach {
                orderAllMarketInfoItem.marketInfoItems.add(MarketInfoItem(it))
            }
            shopInfoItemList.add(orderAllMarketInfoItem)
        }

        val item = OrderAllNoticeItem()
        item.shopNotices = ArrayList()

        // Order type 1 shows company notices first and then shop notices; any other type shows
        // only the takeout notice. mxbcShop must be non-null here, or the !! throws.
        if (orderType == 1) {
            if (mxbcShop!!.noticeContentList != null) {
                val shopNotice = mxbcShop!!.noticeContentList
                if (shopNotice != null) {
                    if (shopNotice.companyNoticeList != null) {
                        val companyNoticeVoList = shopNotice.companyNoticeList
                        if (companyNoticeVoList.isNotEmpty()) {
                            for (companyNoticeVo in companyNoticeVoList) {
                                val noticeInfoItem = NoticeInfoItem(companyNoticeVo.content)
                                noticeInfoItem.companyNoticeVo = companyNoticeVo
                                if (!TextUtils.isEmpty(companyNoticeVo.jumpContent) && companyNoticeVo.jumpType > 0) {
                                    // noticeType 1 is set only when the notice has jump content
                                    // and jumpType is positive; otherwise it keeps the default
                                    // from NoticeInfoItem.
                                    noticeInfoItem.noticeType = 1
                                }
                                item.shopNotices.add(noticeInfoItem)
                            }
                        }
                    }
                    // shopNoticeList is read without a null check, so it must be non-null whenever
                    // noticeContentList is present.
                    for (shopNoticeItem in shopNotice.shopNoticeList) {
                        item.shopNotices.add(NoticeInfoItem(shopNoticeItem))
                    }
                }
            }
        } else {
            if (mxbcShop!!.takeoutNotice != null) {
                item.shopNotices.add(NoticeInfoItem(mxbcShop!!.takeoutNotice))
            }
        }

        // A fixed closing line is always appended, so the notice item never has an empty list.
        item.shopNotices.add(
            NoticeInfoItem(
                "珍惜粮食，按需点餐~"
            )
        )
        shopInfoItemList.add(item)

        if (orderType == 2) {
            val shopDelivery = ShopDeliveryInfoItem()
            shopDelivery.deliveryInfo = mxbcShop?.deliveryInfo
            // fixDeliveryCost must be present for order type 2 shops, or the !! throws.
            shopDelivery.fixDeliveryCost = mxbcShop?.fixDeliveryCost!!
            shopInfoItemList.add(shopDelivery)
        }

        // 添加一个 【 食品安全】入口
        shopInfoItemList.add(FoodSafeItem())

        view?.showShopNotices(shopInfoItemList)
    }

    /**
     * Copies cart quantities onto menu items. chooseNumber is the total amount per productId, and
     * chooseTypeNumber is how many cart lines share that id; e.g. lines with amounts 2 and 1 give
     * 3 and 2. Items not in the cart are set to 0.
     */
    private fun refreshProductNumber(categoryList: MutableList<ItemInfo>, cartList: MutableList<ItemInfo>?) {
        val productNumberMap = LinkedHashMap<String, Int>()
        val productTypeNumberMap = LinkedHashMap<String, Int>()

        // A null cart list leaves the items untouched, so old counts stay instead of being zeroed.
        cartList ?: return

        cartList.forEach {
            if (it is CartProductItem && it.product != null) {
                val productId = it.product.productId
                val count = it.product.productAmount + (productNumberMap[productId] ?: 0)
                productNumberMap[productId] = count

                val countType = 1 + (productTypeNumberMap[productId] ?: 0)
                productTypeNumberMap[productId] = countType
            }
        }

        categoryList.forEach {
            if (it is ProductItem && it.product != null) {
                it.chooseNumber = productNumberMap[it.product.productId] ?: 0
                it.chooseTypeNumber = productTypeNumberMap[it.product.productId] ?: 0
            }
        }
    }

    /**
     * Matches by productId only, so two product objects with the same id count as the same pack.
     */
    private fun containsProduct(list: MutableList<MxbcProduct>, productVo: MxbcProduct): Boolean {
        for (index in list.indices) {
            if (list[index].productId == productVo.productId) {
                return true
            }
        }
        return false
    }
}
