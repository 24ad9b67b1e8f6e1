/*
 * Runs the order confirmation screen. It keeps the latest cart response and rebuilds an ordered
 * list of display items from it, then pushes that list to a PayConfirmUi. bindCart seeds the cart
 * and starts the coupon and points queries. Coupon, voucher, plus product and point choices all go
 * through requestUpdateMarketing, and its reply goes back into dealCartResp, which rebuilds the
 * items. State is shared through the fields and through CacheService keys such as "pointType",
 * "key_order_takeout_info" and "order_gift_card_info", which several methods read and write.
 * attachView must come first, and several paths require mCartResp to be set already.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.contact

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.glide.R
import com.elsazo.mxsa.base.activity.ActivityStack
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.safe.SafeRunnable
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.base.utils.Logger
import com.elsazo.mxsa.base.utils.StringUtils
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.common.PriceUtils
import com.elsazo.mxsa.modules.giftcard.model.AvailableCardInfo
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.model.PlusMarketingInfo
import com.elsazo.mxsa.modules.model.SelectedVoucherList
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem
import com.elsazo.mxsa.modules.order.menu.model.ProductDetailExtraInfoBean
import com.elsazo.mxsa.modules.order.menu.resp.CartResp
import com.elsazo.mxsa.modules.order.menu.resp.Coupon
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderAllProductItem
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderCouponItem
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderDeliveryInfoItem
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderFootItem
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPackBagItem
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPayGiftCardInfoItem
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPayGiftItem
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderProductItem
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderRemarkItem
import com.elsazo.mxsa.modules.order.pay.confirm.model.PointDeductItem
import com.elsazo.mxsa.modules.order.pay.confirm.model.PointTypeItem
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderShopItem
import com.elsazo.mxsa.modules.order.quickorder.model.BlankItem
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.mxsa.modules.track.EventTracker
import com.elsazo.mxsa.modules.track.builder.ResponseEventBuilder
import com.elsazo.mxsa.modules.webview.handler.GetUsableCouponsHandler
import com.elsazo.mxsa.modules.webview.handler.SendToNativeHandler
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.mxsa.network.mxbc.IProductLoader
import com.elsazo.service.ServiceLocator
import com.elsazo.threadpool.ThreadPoolManager

class OrderPresenter :
    PayConfirmView {
    /**
     * Set only by attachView when the view is a PayConfirmUi, and cleared by release. Every view
     * call uses a safe call, so a reply that arrives after release reaches no screen.
     */
    private var orderView: PayConfirmUi? = null
    /**
     * Supplies the shopId sent in most requests. dealCartResp replaces it only when the response
     * carries a shop, and updateSwitchShop replaces it with the first shop it loads.
     */
    private var mxbcShop: ShopInfo? = null
    private var mCartResp: CartResp? = null
    /**
     * Filled from "orderCode" when an order is created. Once it is non-empty, createOrPayOrder
     * pays this order instead of submitting a new one, and checkOrderStatus queries it.
     */
    private var orderId: String? = null
    private var amount = 0.0
    /**
     * Defaults to 1 and is overwritten by each cart response. 1 routes the remark and take time
     * through remarkItem and orderShopItem.takeTime. 2 lets getConsigneeAddressId prefer the
     * takeout address.
     */
    private var orderType = 1
    /**
     * Holds the total from the last coupon query (normal plus product coupons). dealCartResp shows
     * it as the coupon count when the cart has no coupon applied.
     */
    private var allCouponCount = 0
    /**
     * Cleared and refilled in a fixed order by every dealCartResp. Other methods only re-show it
     * or remove PointTypeItem entries from it.
     */
    private var items: MutableList<ItemInfo> = ArrayList()
    private var plusMarketingInfo: PlusMarketingInfo? = null
    private var pointDeductItem: PointDeductItem? = null
    /**
     * Both modes are 0/1 flags derived from the current selection by the update methods.
     * applyPointType can also send -1 for both through applyCouponSelection.
     */
    private var useCouponMode = 0
    private var useProductVoucherMode = 0
    /**
     * These item objects are reused across rebuilds, so values set on them, such as the remark,
     * take time or pack bag info, survive each new cart response.
     */
    private var orderCouponItem: OrderCouponItem = OrderCouponItem()
    private val remarkItem: OrderRemarkItem = OrderRemarkItem()
    private val orderShopItem: OrderShopItem = OrderShopItem()
    private var pointTypeItem: PointTypeItem = PointTypeItem()
    private var packBagItem: OrderPackBagItem = OrderPackBagItem()
    private var orderPayGiftItem: OrderPayGiftItem = OrderPayGiftItem()
    private var orderAllProductItem: OrderAllProductItem = OrderAllProductItem()
    private var takeoutInfoItem: TakeoutInfoItem = TakeoutInfoItem()
    private var giftCardItem: OrderPayGiftCardInfoItem = OrderPayGiftCardInfoItem()
    /**
     * Filled by requestPointAndGrowth and copied into each new footer item. They keep their last
     * value when the reply lacks the key.
     */
    private var orderPoint = 0
    private var orderGrowth = 0
    /**
     * Loaded from the "key_exchange_coupon" cache in bindCart. When present, the order is treated
     * as an exchange, and its coupon code is sent as the only product voucher.
     */
    private var exchangeCouponData: ProductDetailExtraInfoBean.ProductExchangeDetail? = null
    private var isExchangeProductFlag = false
    private var showPackTagAgain = false

    override fun getConsigneeAddressId(): String {
        // Both candidate ids are logged at error level before one is chosen.
        Logger.error("consigneeAddressId1=" + takeoutInfoItem.consigneeAddressId)
        Logger.error("consigneeAddressId2=" + orderShopItem.consigneeAddressId)
        val takeoutAddressId = takeoutInfoItem.consigneeAddressId
        // An order of type 2 with a takeout id uses that id. Every other case falls back to the
        // shop item's id, or to "" when that is null too. For example, type 1 with takeout id "a"
        // still returns the shop item's id.
        return if (orderType == 2 && takeoutAddressId != null) {
            takeoutAddressId
        } else {
            orderShopItem.consigneeAddressId ?: ""
        }
    }

    override fun loadTakeoutCart(consigneeAddressId: String) {
        // The cached "pointType", with 1 as the default, is sent as the discounts type for the
        // takeout cart query.
        val discountsType: Int =
            ServiceLocator.getService(CacheService::class.java).getCacheWithDefault("pointType", 1)
        NetworkManager.getInstance().cartApi.listTakeoutCartProducts(consigneeAddressId, mxbcShop?.shopId, discountsType)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    val cartResp = jsonObject.toJavaObject(CartResp::class.java)
                    // The current shop is attached to the response, so that dealCartResp keeps the
                    // same shop instead of leaving mxbcShop untouched.
                    cartResp?.mxbcShop = mxbcShop
                    dealCartResp(cartResp)
                }
            })
    }

    override fun getCart(): CartResp? {
        return mCartResp
    }

    override fun hasTakeoutAddress(): Boolean {
        // Checks the address id copied onto orderShopItem, not the one on takeoutInfoItem. An
        // empty id counts as having no address.
        return mCartResp?.isOrderTakeOut == true && !orderShopItem.consigneeAddressId.isNullOrEmpty()
    }

    /**
     * Recomputes the coupon and voucher modes from the current coupon item and requests new
     * settlement figures, with neither the shop-switch nor the address-switch follow-ups. Vouchers
     * and a single coupon are exclusive: with useVoucher the coupon code is "", and otherwise the
     * voucher list is empty.
     */
    override fun updateMarketing() {
        val list: MutableList<SelectedVoucherList> = if (orderCouponItem.useVoucher) {
            filterVouchers(orderAllProductItem.products)
        } else {
            ArrayList()
        }
        var couponCode: String? = ""
        if (!orderCouponItem.useVoucher) {
            val selectCoupon = orderCouponItem.selectCoupon
            couponCode = if (selectCoupon != null) selectCoupon.couponCode else ""
        }
        // The coupon mode is 1 only for a non-empty code. A selected coupon whose code is null or
        // "" counts as mode 0.
        useCouponMode = if (couponCode.isNullOrEmpty()) {
            0
        } else {
            1
        }
        // An exchange order discards any voucher grouping and sends one entry for the first
        // product, holding only the exchange coupon code (or no code). At least one product must
        // be in orderAllProductItem.
        if (isExchangeProductFlag) {
            useProductVoucherMode = 1
            val exchangeCouponCode = ArrayList<String>()
            val exchangeCode = exchangeCouponData?.couponCode
            if (exchangeCode != null) {
                exchangeCouponCode.add(exchangeCode)
            }
            val cartProductViewId = orderAllProductItem.products[0].product.cartProductViewId
            val exchangeCoupon = SelectedVoucherList(cartProductViewId, exchangeCouponCode)
            list.clear()
            list.add(exchangeCoupon)
        } else {
            // Becomes 1 when either vouchers or a coupon is in use. For example, coupon "X" with
            // no vouchers gives useCouponMode 1 and so useProductVoucherMode 1.
            useProductVoucherMode =
                if (list.size == 0 && useCouponMode == 0) {
                    0
                } else {
                    1
                }
        }
        requestUpdateMarketing(useCouponMode, couponCode, useProductVoucherMode, list, false, false)
    }

    override fun isExchangeOrder(): Boolean {
        return isExchangeProductFlag
    }

    override fun getPlusMarketingInfo(): PlusMarketingInfo? {
        return plusMarketingInfo
    }

    /**
     * Gift card info is reloaded from the cache first. If an order code already exists, that order
     * is paid; otherwise a new order is created with no captcha parameter.
     */
    override fun createOrPayOrder() {
        // The reload replaces giftCardItem before createOrder reads its availableCards for the
        // submit request.
        updateGiftCardInfo()
        if (!orderId.isNullOrEmpty()) {
            payOrder(orderId!!)
        } else {
            createOrder("")
        }
    }

    /**
     * Fetches marketing blocks for the current shop and order type and stores each on its item. An
     * empty reply returns before any field changes.
     */
    override fun loadSettlementMarketing() {
        NetworkManager.getInstance().cartApi.getSettlementMarketingList(mxbcShop?.shopId, orderType)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    Logger.error(jsonObject.toJSONString())
                    if (jsonObject.isEmpty()) {
                        return
                    }
                    // Each block is parsed from its own key. A missing key leaves that field null,
                    // which later decides whether the item is added to the list.
                    pointTypeItem.collectCard = JSON.parseObject(
                        jsonObject.getString("collectCardVo"),
                        com.elsazo.mxsa.modules.order.pay.confirm.model.PointTypeItem.CollectCardVo::class.java
                    )
                    packBagItem.packBagInfo = JSON.parseObject(
                        jsonObject.getString("packBagInfo"),
                        com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPackBagItem.PackBagInfo::class.java
                    )
                    plusMarketingInfo = JSON.parseObject(
                        jsonObject.getString("plusDiscountMarketing"),
                        PlusMarketingInfo::class.java
                    )
                    pointDeductItem = JSON.parseObject(
                        jsonObject.getString("pointDeductMarketing"),
                        PointDeductItem::class.java
                    )
                    val deductVo = JSON.parseObject(
                        jsonObject.getString("giftCardDeductVo"),
                        com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPayGiftCardInfoItem.GiftCardDeductVo::class.java
                    )
                    giftCardItem.deductVo = deductVo
                    // The pay gift is set only when its key is present. Without the key, any bean
                    // from an earlier reply stays and is still shown.
                    if (jsonObject.getString("payGiftReward") != null) {
                        val orderPayGiftBean: OrderPayGiftItem.OrderPayGiftBean = JSON.parseObject(
                            jsonObject.getString("payGiftReward"),
                            com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPayGiftItem.OrderPayGiftBean::class.java
                        )
                        orderPayGiftItem.orderPayGiftBean = orderPayGiftBean
                        orderPayGiftItem.viewRootType = 1
                    }
                    // The plus marketing info is cached under the same key as
                    // PLUS_MARKETING_INFO_KEY.
                    if (plusMarketingInfo != null) {
                        ServiceLocator.getService(CacheService::class.java).saveCache(
                            "plus_marketing_info",
                            plusMarketingInfo
                        )
                    }
                    // The label field is filled with the cart's shopId.
                    pointTypeItem.text = mCartResp?.shopId
                    // Without a collect card, every PointTypeItem is removed from the current
                    // list. The rebuild that follows adds one only when collectCard is non-null.
                    if (pointTypeItem.collectCard == null) {
                        val iterator = items.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if (item is PointTypeItem) {
                                iterator.remove()
                            }
                        }
                    }
                    // Requires a cart to be loaded already. The rebuild makes the newly parsed
                    // blocks appear in the list.
                    dealCartResp(mCartResp!!)
                    // The plus product dialog is offered only outside exchange orders.
                    if (!isExchangeOrder()) {
                        orderView?.showPlusProductDialog(0, true)
                    }
                }
            })
    }

    /**
     * Builds the multi-line fee explanation from the shop's fixed cost and the cart's
     * first-distance and per-kilometre fees. Each amount is divided by 100 before it is formatted;
     * for example, firstDeliveryFee 350 becomes 3.5. Requires both mxbcShop and mCartResp.
     */
    override fun getDeliveryFeeRules(): String {
        val infoStr = StringBuilder()
        val sb = StringBuilder()
        val fixDeliveryFee = String.format(
            "每笔外送订单收取配送费%s元，具体配送费以门店补贴消费者后的金额为准，详情如下：\n",
            mxbcShop!!.fixDeliveryCost / 100.0
        )
        sb.append(fixDeliveryFee)
        sb.append("根据实际配送距离计算")
        // The distance is printed as is, after trailing zeros are removed, with no division.
        sb.append(PriceUtils.removeTrailingZeros(mCartResp!!.firstDeliveryDistance.toString()))
        sb.append("公里内")
        val firstDeliveryFee = String.format(
            StringUtils.getStringFromResource(R.string.goods_percent_rmb),
            mCartResp!!.firstDeliveryFee / 100.0
        )
        sb.append(PriceUtils.removeTrailingZeros(firstDeliveryFee))
        sb.append("元；超出范围每公里增加")
        val extraDeliveryFee = String.format(
            StringUtils.getStringFromResource(R.string.goods_percent_rmb),
            mCartResp!!.extraDeliveryFee / 100.0
        )
        sb.append(PriceUtils.removeTrailingZeros(extraDeliveryFee))
        sb.append("元\n")
        sb.append("（不足一公里按一公里计费）\n")
        infoStr.append(sb.toString())
        // The night surcharge section appears only when deliveryFeeInfo exists and reports night
        // fees. Each rule adds one line with its start hour, end hour and minDeliveryAmount
        // divided by 100.
        if (mCartResp?.deliveryFeeInfo != null) {
            val hasNightDeFee = mCartResp?.deliveryFeeInfo?.hasNightDeFee
            if (hasNightDeFee!!) {
                infoStr.append("夜间配送加价\n")
                val nightFeeRules = mCartResp?.deliveryFeeInfo?.nightDeFeeRules
                if (nightFeeRules != null) {
                    for (nightDeFeeRule in nightFeeRules) {
                        val minDeliveryAmount = String.format(
                            StringUtils.getStringFromResource(R.string.goods_percent_rmb),
                            nightDeFeeRule.minDeliveryAmount / 100.0
                        )
                        val fee = PriceUtils.removeTrailingZeros(minDeliveryAmount)
                        infoStr.append(nightDeFeeRule.startTime.toString() + "点-" + nightDeFeeRule.endTime + "点，每单加价" + fee + "元\n")
                    }
                }
            }
        }
        return infoStr.toString()
    }

    /**
     * Groups voucher coupon codes by cartProductViewId. Products without vouchers are left out,
     * and products that share a view id are merged into one entry. For example, A[c1], B[], A[c2]
     * gives a single entry A:[c1, c2].
     */
    override fun filterVouchers(productItems: MutableList<OrderProductItem>): MutableList<SelectedVoucherList> {
        val list: MutableList<SelectedVoucherList> = ArrayList()
        for (item in productItems) {
            val tempCouponCode = ArrayList<String>()
            if (item.product.productVoucherList != null && item.product.productVoucherList.size > 0) {
                for (vo in item.product.productVoucherList) {
                    tempCouponCode.add(vo.couponCode)
                }
            }
            if (tempCouponCode.size > 0) {
                // The first product with an id creates the entry. Later products with the same id
                // append to that entry's existing list.
                if (isContainsCartProductViewId(item.product.cartProductViewId, list)) {
                    for (selectedVoucherList in list) {
                        if (selectedVoucherList.cartProductViewId == item.product.cartProductViewId) {
                            selectedVoucherList.couponCodeList.addAll(tempCouponCode)
                        }
                    }
                } else {
                    val selectedVoucherList = SelectedVoucherList(
                        item.product.cartProductViewId,
                        tempCouponCode
                    )
                    list.add(selectedVoucherList)
                }
            }
        }
        return list
    }

    /**
     * Linear scan over the entries built so far, matching on cartProductViewId.
     */
    private fun isContainsCartProductViewId(
        cartProductViewId: String,
        selectedVoucherList: MutableList<SelectedVoucherList>
    ): Boolean {
        for (voucherList in selectedVoucherList) {
            if (voucherList.cartProductViewId == cartProductViewId) {
                return true
            }
        }
        return false
    }

    /**
     * The argument must be non-null. When any plus product is selected, pointType becomes 1,
     * last_select_type becomes 1009 and the point deduction choice is dropped before settlement is
     * recomputed.
     */
    override fun bindPlusMarketing(plusMarketingInfo: PlusMarketingInfo?) {
        this.plusMarketingInfo = plusMarketingInfo
        if (this.plusMarketingInfo!!.uploadPlusProducts.size > 0) {
            ServiceLocator.getService(CacheService::class.java).saveCache(
                "pointType",
                1
            )
            ServiceLocator.getService(CacheService::class.java).saveCache(
                "last_select_type",
                1009
            )
            ServiceLocator.getService(CacheService::class.java).clearKey("key_point_deduct")
        }
        updateMarketing()
    }

    override fun removePlusProduct(plusProduct: PlusMarketingInfo.PlusProduct?) {
        plusMarketingInfo?.minusUploadPlusProduct(plusProduct)
        // Resets only when no plus product remains and no marketing discount applies. pointType
        // changes to 2 only when, in addition, no coupon discount is active and a collect card
        // exists.
        if (plusMarketingInfo!!.uploadPlusProducts.size == 0 && orderCouponItem
                .marketingDiscount == 0
        ) {
            if (orderCouponItem.couponDiscount == 0 && pointTypeItem.collectCard != null) {
                ServiceLocator.getService(CacheService::class.java).saveCache("pointType", 2)
            }
            ServiceLocator.getService(CacheService::class.java).saveCache(
                "last_select_type",
                -1
            )
            ServiceLocator.getService(CacheService::class.java).clearKey("key_point_deduct")
        }
        updateMarketing()
    }

    override fun bindCart(cartResp: CartResp) {
        // The usable coupon cache is emptied first, so the rebuild below does not count coupons
        // left from a previous cart.
        GetUsableCouponsHandler.cacheUsableCoupons(emptyList())
        dealCartResp(cartResp)
        requestAvailableCoupons(cartResp)
        requestPointAndGrowth("", cartResp.price)
        // The exchange data is read after dealCartResp, so the first rebuild runs with the
        // exchange flag as it stood before. Once the flag is set, nothing in this presenter clears
        // it.
        exchangeCouponData =
            ServiceLocator.getService(CacheService::class.java).getCache<ProductDetailExtraInfoBean.ProductExchangeDetail>(
                "key_exchange_coupon"
            )
        if (exchangeCouponData != null) {
            isExchangeProductFlag = true
        }
    }

    override fun applyCouponSelection(
        useCouponMode: Int,
        couponCode: String?,
        useProductVoucherMode: Int,
        selectedProductVoucherList: MutableList<SelectedVoucherList>?
    ) {
        // pointType is forced to 1 only when either mode is exactly 1. Modes 0 and -1 leave it as
        // it is.
        if (useCouponMode == 1 || useProductVoucherMode == 1) {
            ServiceLocator.getService(CacheService::class.java).saveCache("pointType", 1)
        }
        requestUpdateMarketing(
            useCouponMode,
            couponCode,
            useProductVoucherMode,
            selectedProductVoucherList,
            false,
            false
        )
    }

    override fun reloadCouponsAndMarketing() {
        // Clearing pointType lets later reads fall back to their defaults. The coupon query
        // requires a loaded cart.
        ServiceLocator.getService(CacheService::class.java).clearKey("pointType")
        requestAvailableCoupons(mCartResp!!)
        updateMarketing()
    }

    override fun isOverTakeTime(): Boolean {
        return orderShopItem.isOverTakeTime
    }

    override fun checkOrderStatus() {
        if (!orderId.isNullOrEmpty() && mxbcShop != null) {
            val currentOrderId = orderId
            NetworkManager.getInstance().cartApi.getCustomerOrderInfo(currentOrderId)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        // getIntValue yields 0 for a missing status, so only 10 and 80 have their
                        // own screens. Every other value, including a missing one, opens the wait
                        // page.
                        when (jsonObject.getIntValue("orderStatus")) {
                            10 -> orderView?.openRemainPay(orderId!!)
                            80 -> orderView?.openFinishPage(orderId!!)
                            else -> orderView?.openWaitPage(orderId!!)
                        }
                    }
                })
        }
    }

    /**
     * Same selection logic as updateMarketing. The difference is the address-switch flag, which
     * makes the reply clear the coupon cache and query coupons again for the new address.
     */
    override fun updateMarketingForNewAddress() {
        val list: MutableList<SelectedVoucherList> = if (orderCouponItem.useVoucher) {
            filterVouchers(orderAllProductItem.products)
        } else {
            ArrayList()
        }
        var couponCode: String? = ""
        if (!orderCouponItem.useVoucher) {
            val selectCoupon = orderCouponItem.selectCoupon
            couponCode = if (selectCoupon != null) selectCoupon.couponCode else ""
        }
        useCouponMode = if (couponCode.isNullOrEmpty()) {
            0
        } else {
            1
        }
        if (isExchangeProductFlag) {
            useProductVoucherMode = 1
            val exchangeCouponCode = ArrayList<String>()
            val exchangeCode = exchangeCouponData?.couponCode
            if (exchangeCode != null) {
                exchangeCouponCode.add(exchangeCode)
            }
            val cartProductViewId = orderAllProductItem.products[0].product.cartProductViewId
            val exchangeCoupon = SelectedVoucherList(cartProductViewId, exchangeCouponCode)
            list.clear()
            list.add(exchangeCoupon)
        } else {
            useProductVoucherMode =
                if (list.size == 0 && useCouponMode == 0) {
                    0
                } else {
                    1
                }
        }
        requestUpdateMarketing(useCouponMode, couponCode, useProductVoucherMode, list, false, true)
    }

    override fun isTakeTimeChosen(): Boolean {
        // The take time counts as chosen only for takeType 2.
        return orderShopItem.takeType == 2
    }

    /**
     * Reads the order again to get the price to charge, then hands the order, shop and price to
     * the view. A failure closes the screen with the message rather than going through
     * onCartError.
     */
    override fun payOrder(orderId: String) {
        NetworkManager.getInstance().cartApi.getCustomerOrderInfo(orderId)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    orderView?.startPay(
                        orderId,
                        mxbcShop?.shopId,
                        jsonObject.getIntValue("price")
                    )
                }

                override fun onFailure(code: Int, message: String?) {
                    orderView?.finishWithMessage(code, message)
                }
            })
    }

    override fun updateRemark(remark: String?) {
        // Dine-in orders (type 1) keep the remark on remarkItem, and all others keep it on
        // orderShopItem, the same split getRemark reads. The list is re-shown without a rebuild.
        if (orderType == 1) {
            remarkItem.remark = remark
        } else {
            orderShopItem.remarkContent = remark
        }
        orderView?.showItems(items)
    }

    override fun switchToShop(toShopId: String?) {
        val cartResp = mCartResp
        // Does nothing without a loaded cart, with an empty target id, or when the target is
        // already the current shop.
        if (cartResp != null && !toShopId.isNullOrEmpty()) {
            if (mxbcShop?.shopId != toShopId) {
                // With a cached "trans_token", the server-side switch is skipped and the switch is
                // treated as successful.
                if (ServiceLocator.getService(CacheService::class.java).getCache<Any>("trans_token") != null) {
                    updateSwitchShop(toShopId, true)
                } else {
                    NetworkManager.getInstance().cartApi.switchShop(
                        cartResp.orderType, mxbcShop?.shopId, toShopId
                    ).subscribe(object : ResponseCallback() {
                        override fun onSuccess(jsonObject: JSONObject) {
                            // Goes on only when the reply has "hasInvalidProduct" and a count of
                            // 0. A non-zero count, or a missing key, leaves the current shop in
                            // place.
                            if (!jsonObject.containsKey("hasInvalidProduct")
                                || jsonObject.getIntValue("count") != 0
                            ) {
                                return
                            }
                            updateSwitchShop(toShopId, true)
                        }

                        override fun onFailure(code: Int, message: String?) {
                            // On failure the target shop's info is still loaded, but without a
                            // marketing refresh, and then the error is handled.
                            updateSwitchShop(toShopId, false)
                            onCartError(code, message)
                        }
                    })
                }
            }
        }
    }

    override fun updateGiftCardInfo() {
        // Replaces the item with the copy dealCartResp cached under "order_gift_card_info".
        giftCardItem =
            ServiceLocator.getService(CacheService::class.java).getCache("order_gift_card_info")
    }

    override fun applyPointType() {
        val defaultType =
            ServiceLocator.getService(CacheService::class.java).getCacheWithDefault("pointType", 1)
        // Branches on cached pointType, default 1. Value 2 drops plus products and resets coupons
        // with mode -1. Any value other than 1 or 2 does nothing.
        if (defaultType == null || defaultType != 1) {
            if (defaultType != null && defaultType == 2) {
                plusMarketingInfo?.clearUploadPlusProduct()
                ServiceLocator.getService(CacheService::class.java).saveCache(
                    "last_select_type",
                    1006
                )
                ServiceLocator.getService(CacheService::class.java).clearKey("key_point_deduct")
                applyCouponSelection(
                    -1,
                    "",
                    -1,
                    ArrayList()
                )
            }
        } else {
            val list: MutableList<SelectedVoucherList>
            if (orderCouponItem.useVoucher) {
                list = filterVouchers(orderAllProductItem.products)
            } else {
                list = ArrayList()
            }
            var selectedCouponCode: String? = ""
            if (!orderCouponItem.useVoucher) {
                val selectCoupon = orderCouponItem.selectCoupon
                selectedCouponCode = if (selectCoupon != null) selectCoupon.couponCode else ""
            }
            // The modes are zeroed only when nothing is selected. The request below always sends
            // mode 0 with an empty list, which clears both coupon and voucher selection.
            if (selectedCouponCode.isNullOrEmpty() && list.size == 0) {
                useCouponMode = 0
                useProductVoucherMode = 0
            }
            ServiceLocator.getService(CacheService::class.java).clearKey("key_point_deduct")
            ServiceLocator.getService(CacheService::class.java).saveCache(
                "last_select_type",
                -1
            )
            applyCouponSelection(
                0,
                "",
                0,
                ArrayList()
            )
        }
    }

    override fun loadAvailableGiftCards() {
        // The number of available cards becomes selectedCount, and the list is rebuilt. A loaded
        // cart is required.
        NetworkManager.getInstance().giftCardApi.listAvailableCards(mxbcShop?.shopId, orderType.toString()).subscribe(object : ResponseCallback() {
            override fun onSuccess(jsonArray: JSONArray) {
                val availableCards = jsonArray.toJavaList(
                    com.elsazo.mxsa.modules.giftcard.model.AvailableCardInfo::class.java
                )
                giftCardItem.selectedCount = availableCards.size
                dealCartResp(mCartResp!!)
            }
        })
    }

    /**
     * Gathers the current selections into one submit request. createOrPayOrder passes "" as the
     * captcha parameter.
     */
    override fun createOrder(captchaVerifyParam: String?) {
        val selectedVoucherList: MutableList<SelectedVoucherList> = if (orderCouponItem.useVoucher) {
            filterVouchers(orderAllProductItem.products)
        } else {
            ArrayList()
        }
        var selectedCouponCode: String? = ""
        if (!orderCouponItem.useVoucher) {
            val selectCoupon = orderCouponItem.selectCoupon
            selectedCouponCode = if (selectCoupon != null) selectCoupon.couponCode else ""
        }
        // The take time is sent only for dine-in orders (type 1). Takeout sends "".
        val takeTime = if (orderType == 1) orderShopItem.takeTime else ""
        // The plus product list from plusMarketingInfo, or an empty list when there is no plus
        // marketing.
        val productList: MutableList<PlusMarketingInfo.UploadPlusProduct>? =
            if (plusMarketingInfo != null) plusMarketingInfo?.uploadPlusProducts else ArrayList()
        var exchangeMarketId: String? = ""
        // For an exchange order, the exchange marketing id is sent, and the voucher list is
        // replaced by one entry for the first product with the exchange code, as in
        // updateMarketing.
        if (isExchangeOrder()) {
            val marketingId = exchangeCouponData?.marketingId
            if (marketingId != null) {
                exchangeMarketId = marketingId
            }
            val buyCouponCode = ArrayList<String>()
            val exchangeCode = exchangeCouponData?.couponCode
            if (exchangeCode != null) {
                buyCouponCode.add(exchangeCode)
            }
            val cartProductViewId = orderAllProductItem.products[0].product.cartProductViewId
            val buyCoupon = SelectedVoucherList(cartProductViewId, buyCouponCode)
            selectedVoucherList.clear()
            selectedVoucherList.add(buyCoupon)
        }
        val remark = getRemark()
        NetworkManager.getInstance().cartApi.submitOrder(
            mxbcShop?.shopId,
            orderType,
            selectedCouponCode,
            selectedVoucherList,
            productList,
            remark,
            takeTime,
            exchangeMarketId,
            remarkItem.tableware,
            (packBagItem.packBagInfo ?: OrderPackBagItem.PackBagInfo()).enabled,
            captchaVerifyParam,
            giftCardItem.availableCards
        ).subscribe(object : ResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                // Storing the code makes the next createOrPayOrder pay this order. A missing or
                // empty code skips everything below.
                orderId = jsonObject.getString("orderCode")
                if (!orderId.isNullOrEmpty()) {
                    if (orderView != null) {
                        orderView?.onOrderCreated(orderId!!)
                    }
                    // After an order is created, the menu is flagged for refresh, the exchange
                    // coupon is consumed from the cache, and the purchase events are sent.
                    ServiceLocator.getService(CacheService::class.java).saveCache("key_need_refresh_menu", true)
                    ServiceLocator.getService(CacheService::class.java).clearKey("key_exchange_coupon")
                    uploadProductData()
                }
            }

            override fun onFailure(code: Int, message: String?) {
                onCartError(code, message)
            }

            override fun onFinish() {
                ServiceLocator.getService(CacheService::class.java).clearKey("key_pack_bag")
            }
        })
    }

    override fun getRemark(): String {
        return (if (orderType == 1) remarkItem.remark else orderShopItem.remarkContent) ?: ""
    }

    private fun uploadProductData() {
        ThreadPoolManager.getInstance().submit(object : SafeRunnable() {
            override fun execute() {
                // The products are read when the task runs, not when it is submitted. Without a
                // cart or products, nothing is sent.
                val products = mCartResp?.products ?: return
                for (productsBean in products) {
                    // One "buy_product" event is sent for each cart line, keyed by productId and
                    // tied to the top activity.
                    EventTracker.trackEvent(
                        ActivityStack.instance.topActivity,
                        ResponseEventBuilder("buy_product")
                            .setZone("购买商品")
                            .setContent(productsBean.productId)
                    )
                }
            }
        })
    }

    /**
     * 7041 sends the marketing request again, 7043 starts the captcha, and the 813x range clears
     * the plus products and reloads the related data before a toast. Codes not listed fall through
     * to a warning.
     */
    private fun onCartError(code: Int, msg: String?) {
        if (code == 7041) {
            updateMarketing()
            ToastUtils.showSafely(msg)
            return
        }

        if (code == 7043) {
            orderView?.startCaptcha()
            return
        }
        // These two codes share the goods-changed dialog with the 8002–8007 range below.
        if (code == 8104 || code == 8142) {
            orderView?.showGoodsChangedDialog(code, msg)
            return
        }
        when (code) {
            6101, 6102, 6103, 6104, 6105, 6106 -> orderView?.showErrorCode(code, msg)
            8002, 8003, 8004, 8005, 8006, 8007 -> orderView?.showGoodsChangedDialog(code, msg)
            // The four reloads start independently, and each reply rebuilds the list when it
            // lands. updateMarketing runs after the plus products are cleared, so it sends none.
            8130, 8131, 8132, 8133, 8134, 8135, 8136, 8137, 8138, 8139 -> {
                plusMarketingInfo?.clearUploadPlusProduct()
                loadSettlementMarketing()
                loadAvailableGiftCards()
                updateMarketing()
                ToastUtils.showSafely(msg)
            }
            else -> orderView?.finishWithMessage(code, msg)
        }
    }

    private fun requestAvailableCoupons(cartResp: CartResp) {
        // Coupons are not queried for a dine-in cart that has nothing to pay and no discount.
        if (cartResp.isOrderInShop && cartResp.price <= 0 && cartResp.discountPrice <= 0) {
            return
        }
        // Takeout where the price without delivery fee is all meal fee: for example, 300 - 300 =
        // 0. With discountPrice 0 this also skips the query.
        val mealFeeOrder =
            cartResp.isOrderTakeOut && cartResp.originPriceNoDeliveryFee - cartResp.mealFee <= 0
        if (mealFeeOrder && cartResp.discountPrice <= 0) return
        val goods = ArrayList<IProductLoader.GoodsItem>()
        for (item in cartResp.products) {
            // Only lines with canUseCoupon 1 are sent as coupon candidates.
            if (item.canUseCoupon != 1) continue
            val good = IProductLoader.GoodsItem()
            good.goodsId = item.productId
            good.cartProductViewId = item.cartProductViewId
            good.originPrice = item.originPrice
            good.num = item.productAmount
            if (item.productType == 1) {
                if (item.specs != null) {
                    good.specs = item.specs
                }
            } else if (item.productType == 2) {
                item.specs = ArrayList()
                for (bean in item.comboProductDetail) {
                    if (bean.specs != null) {
                        item.specs.addAll(bean.specs)
                    }
                }
                if (item.specs.size > 0) {
                    good.specs = item.specs
                }
            }
            goods.add(good)
        }
        val couponApi = NetworkManager.getInstance().productLoader
        // The coupon threshold price is divided by 100 before it is sent. The last argument is a
        // fixed 0.
        couponApi.getAvailableCouponsNew(
            cartResp.shopId,
            cartResp.couponCallbackInfo,
            cartResp.couponThresholdPrice / 100,
            goods,
            cartResp.orderType,
            0
        )
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    var normalCoupons: List<Coupon>? = null
                    var productCoupons: List<Coupon>? = null
                    // A non-empty reply must contain both arrays. The normal coupon count is
                    // updated only when normal coupons exist, and the total counts both kinds.
                    if (jsonObject.size > 0) {
                        normalCoupons =
                            jsonObject.getJSONArray("normalCoupons").toJavaList(Coupon::class.java)
                        productCoupons =
                            jsonObject.getJSONArray("productCoupons").toJavaList(Coupon::class.java)
                        if (normalCoupons == null || normalCoupons.isEmpty()) {
                            GetUsableCouponsHandler.cacheUsableCoupons(emptyList())
                        } else {
                            GetUsableCouponsHandler.cacheUsableCoupons(normalCoupons)
                            orderCouponItem.normalCouponCount =
                                GetUsableCouponsHandler.getUsableCouponCount()
                        }
                        if (productCoupons != null && !productCoupons.isEmpty()) {
                            orderCouponItem.voucherCount = productCoupons.size
                        } else {
                            orderCouponItem.voucherCount = 0
                        }
                        allCouponCount = normalCoupons!!.size + productCoupons!!.size
                        orderCouponItem.couponCount = allCouponCount
                    } else {
                        orderCouponItem.couponCount = 0
                        orderCouponItem.voucherCount = 0
                        allCouponCount = 0
                    }
                    // The counts appear through a re-show of the current list, without a rebuild.
                    orderView?.showItems(items)
                }

                override fun onFailure(code: Int, message: String?) {
                    ToastUtils.showSafely(message)
                }
            })
    }

    private fun requestPointAndGrowth(orderId: String, actualPayAmount: Int) {
        // The order id is "" before an order exists. The fixed page type 1 is sent with the amount
        // to pay.
        NetworkManager.getInstance().orderLoader.getOrderPointAndGrowthWithPageType(orderId, actualPayAmount, 1)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    if (jsonObject.containsKey("point")) {
                        orderPoint = jsonObject.getIntValue("point")
                    }
                    if (jsonObject.containsKey("growth")) {
                        orderGrowth = jsonObject.getIntValue("growth")
                    }
                    // The rebuild copies the new point and growth values into a fresh footer. A
                    // loaded cart is required.
                    dealCartResp(mCartResp!!)
                }
            })
    }

    /**
     * Rebuilds the whole list from one cart response. The order is shop, products, takeout
     * delivery summary, point deduction, coupons, footer, gift card, point type, pay gift, plus
     * marketing, blank, pack bag and remark. It then updates the pay button and total.
     */
    private fun dealCartResp(cartResp: CartResp) {
        // The response is cached under the same key as CART_RESP_CACHE_KEY on each rebuild.
        ServiceLocator.getService(CacheService::class.java).saveCache("cart_resp_cache", cartResp)
        // The exchange state is read from the flag as it stands at this call.
        orderShopItem.isExchangeOrder = isExchangeOrder()
        this.mCartResp = cartResp
        if (cartResp.mxbcShop != null) {
            mxbcShop = cartResp.mxbcShop
        }
        orderType = cartResp.orderType
        items.clear()
        if (cartResp.isOrderInShop) {
            orderShopItem.orderType = 1
            // A null take time becomes "". An existing value is kept.
            orderShopItem.takeTime =
                if (orderShopItem.takeTime.isNullOrEmpty()) "" else orderShopItem.takeTime
        } else {
            orderShopItem.orderType = 2
            // For takeout, the cached address is copied onto the shop item, so
            // getConsigneeAddressId and hasTakeoutAddress see it.
            if (ServiceLocator.getService(CacheService::class.java).getCache<Any>("key_order_takeout_info") != null) {
                takeoutInfoItem = ServiceLocator.getService(CacheService::class.java).getCache(
                    "key_order_takeout_info"
                )
                orderShopItem.address = takeoutInfoItem.address
                orderShopItem.detailAddress = takeoutInfoItem.detailAddress
                orderShopItem.consigneeName = takeoutInfoItem.consigneeName
                orderShopItem.consigneeAddressId = takeoutInfoItem.consigneeAddressId
                orderShopItem.mobilePhone = takeoutInfoItem.mobilePhone
            }
        }
        orderShopItem.mxbcShop = mxbcShop
        items.add(orderShopItem)
        // The product list is rebuilt fresh each time. productCount sums productAmount; for
        // example, lines of 2 and 3 give 5, which goes to selectPayMode and the footer.
        orderAllProductItem.products = ArrayList()
        var productCount = 0
        if (cartResp.products != null) {
            for (product in cartResp.products) {
                val orderProductItem = OrderProductItem()
                orderProductItem.product = product
                productCount += product.productAmount
                orderAllProductItem.products.add(orderProductItem)
            }
        }
        orderView?.selectPayMode(productCount)
        items.add(orderAllProductItem)
        // Takeout carts add a delivery summary. The summary reads mxbcShop, so a shop must already
        // be set.
        if (cartResp.isOrderTakeOut) {
            val summaryItem = OrderDeliveryInfoItem()
            summaryItem.hasDeliveryFee = true
            summaryItem.deliveryFee = cartResp.deliveryFee
            summaryItem.fixDeliveryCost = mxbcShop!!.fixDeliveryCost
            summaryItem.mealFee = cartResp.mealFee
            items.add(summaryItem)
        }
        // Point deduction is shown selected when the cart reports a deduction discount. That
        // discount also drops any plus products.
        if (!isExchangeOrder() && pointDeductItem != null) {
            pointDeductItem!!.isSelect = cartResp.pointDeductDiscount != null
            items.add(pointDeductItem!!)
            if (cartResp.pointDeductDiscount != null) {
                plusMarketingInfo?.clearUploadPlusProduct()
            }
        }
        // The activity flag needs both a non-zero marketing discount and a marketing id.
        orderCouponItem.activity =
            cartResp.marketingDiscount != 0 && !cartResp.marketingId.isNullOrEmpty()
        orderCouponItem.marketingName = cartResp.marketingName
        orderCouponItem.marketingDiscount = cartResp.marketingDiscount
        orderCouponItem.discountDesc = cartResp.discountDesc
        val selectedCouponCategory = cartResp.selectedCouponCategory
        val couponDiscount = cartResp.couponDiscount
        // Category 2 with a code and a positive discount means a single coupon applies. It is
        // rebuilt from the cart fields, and the count shows at least 1. pointType is forced to 1
        // only if that key is already cached.
        if (selectedCouponCategory == 2 && !cartResp.couponCode.isNullOrEmpty() && couponDiscount > 0) {
            val coupon = Coupon()
            coupon.couponCode = cartResp.couponCode
            coupon.couponName = cartResp.couponName
            coupon.couponDiscount = cartResp.couponDiscount
            orderCouponItem.selectCoupon = coupon
            orderCouponItem.couponCount = Math.max(1, GetUsableCouponsHandler.getUsableCouponCount())
            orderCouponItem.couponDiscount = couponDiscount
            orderCouponItem.useVoucher = false
            if (ServiceLocator.getService(CacheService::class.java).getCache<Any>("pointType") != null) {
                ServiceLocator.getService(CacheService::class.java).saveCache("pointType", 1)
                GetUsableCouponsHandler.selectCoupon(coupon)
            }
        } else if (selectedCouponCategory == 1 && couponDiscount > 0) {
            orderCouponItem.useVoucher = true
            orderCouponItem.couponDiscount = couponDiscount
            if (ServiceLocator.getService(CacheService::class.java).getCache<Any>("pointType") != null) {
                ServiceLocator.getService(CacheService::class.java).saveCache("pointType", 1)
            }
        } else {
            // With no discount, the selection is reset. If a collect card exists and discountPrice
            // is 0, pointType becomes 2, unless plus products are selected, in which case it
            // becomes 1.
            orderCouponItem.couponCount = allCouponCount
            orderCouponItem.couponDiscount = 0
            orderCouponItem.selectCoupon = null
            orderCouponItem.useVoucher = false
            if (pointTypeItem.collectCard != null && cartResp.discountPrice == 0) {
                if (plusMarketingInfo != null) {
                    if (plusMarketingInfo!!.uploadPlusProducts.size < 1) {
                        ServiceLocator.getService(CacheService::class.java).saveCache("pointType", 2)
                    } else {
                        ServiceLocator.getService(CacheService::class.java).saveCache("pointType", 1)
                    }
                } else {
                    ServiceLocator.getService(CacheService::class.java).saveCache("pointType", 2)
                }
                orderView?.refreshList()
            }
        }
        items.add(orderCouponItem)
        val orderFootItem = OrderFootItem()
        orderFootItem.totalPrice = cartResp.totalAmount
        orderFootItem.productNumber = productCount
        orderFootItem.orderPoint = orderPoint
        orderFootItem.orderGrowth = orderGrowth
        amount = orderFootItem.totalPrice.toDouble()
        items.add(orderFootItem)

        // The gift card item gets this cart's figures and is cached under "order_gift_card_info",
        // which updateGiftCardInfo reads back before paying. The cart must carry giftCardDeductVo.
        giftCardItem.deductMode = orderType
        giftCardItem.deductAmount = cartResp.totalAmount
        giftCardItem.tipText = cartResp.shopId
        giftCardItem.usedCount = cartResp.giftCardDeductVo.giftCardDeductTotalPrice
        ServiceLocator.getService(CacheService::class.java).saveCache("order_gift_card_info", giftCardItem)
        items.add(giftCardItem)

        if (!isExchangeOrder() && pointTypeItem.collectCard != null) {
            // A promo is created only once while discountPrice is positive. It is empty when a
            // point deduction applies and otherwise carries discountPrice, for example 200.
            if (pointTypeItem.promo == null && cartResp.discountPrice > 0) {
                if (cartResp.pointDeductDiscount != null) {
                    pointTypeItem.promo = PointTypeItem.PromoInfo()
                } else {
                    pointTypeItem.promo = PointTypeItem.PromoInfo(cartResp.discountPrice)
                }
            }
            items.add(pointTypeItem)
        }
        if (orderPayGiftItem.orderPayGiftBean != null) {
            items.add(orderPayGiftItem)
        }
        if (!isExchangeOrder() && plusMarketingInfo != null) {
            items.add(plusMarketingInfo!!)
            // Selected plus products create an empty promo and force pointType 1. An existing
            // promo with a zero discount is removed once no plus products remain.
            if (pointTypeItem.promo == null) {
                if (plusMarketingInfo!!.uploadPlusProducts.size > 0) {
                    pointTypeItem.promo = PointTypeItem.PromoInfo()
                    ServiceLocator.getService(CacheService::class.java).saveCache(
                        "pointType",
                        1
                    )
                }
            } else if (plusMarketingInfo!!.uploadPlusProducts.size == 0 && pointTypeItem.promo!!.discountPrice == 0) {
                pointTypeItem.promo = null
            }
            orderView?.refreshList()
        }
        items.add(BlankItem())
        remarkItem.enable = true
        remarkItem.parentViewType = 1
        remarkItem.orderType = cartResp.orderType
        // The pack bag row is added only for non-takeout orders whose info has enabled == 1.
        if (!cartResp.isOrderTakeOut && packBagItem.packBagInfo != null && packBagItem.packBagInfo.enabled == 1) {
            items.add(packBagItem)
        }
        items.add(remarkItem)
        orderView?.showItems(items)
        // The pay button state follows canBeDelivered == 1, and the total shown is cart price, not
        // totalAmount.
        orderView?.updatePayButton(cartResp, cartResp.canBeDelivered == 1)
        orderView?.setTotalPrice(cartResp.price.toDouble())
    }

    override fun attachView(baseView: View2) {
        if (baseView is PayConfirmUi) {
            this.orderView = baseView
        }
    }

    override fun release() {
        // Unregisters the "choose_coupon" listener, clears pointType so the next screen starts
        // from its default, and detaches the view.
        SendToNativeHandler.unregisterReceiveH5MessageListener("choose_coupon")
        ServiceLocator.getService(CacheService::class.java).clearKey("pointType")
        orderView = null
    }

    private fun updateSwitchShop(toShopId: String?, isSwitchSuccess: Boolean) {
        // The point deduction choice, last_select_type and plus products are reset before the new
        // shop is loaded.
        ServiceLocator.getService(CacheService::class.java).clearKey("key_point_deduct")
        ServiceLocator.getService(CacheService::class.java).clearKey("last_select_type")
        plusMarketingInfo?.clearUploadPlusProduct()
        ServiceLocator.getService(ShopService::class.java).getShopInfo(
            toShopId,
            object : ShopService.ShopListCallback {
                override fun onShopsLoaded(shops: List<ShopInfo>) {
                    // Only the first returned shop is used. An empty list leaves the current shop
                    // and skips the refresh.
                    if (!shops.isEmpty()) {
                        mxbcShop = shops[0]
                        ServiceLocator.getService(LocationService::class.java).setShopDistance(mxbcShop)
                        ServiceLocator.getService(ShopService::class.java).cacheShop(mxbcShop)
                        ServiceLocator.getService(CacheService::class.java).saveCache(
                            "key_shop_id",
                            mxbcShop!!.shopId
                        )
                        // Only a successful switch recomputes settlement, with no coupon and the
                        // shop-switch flag. That flag makes the reply reload coupons, marketing
                        // and gift cards for the new shop.
                        if (isSwitchSuccess) {
                            ServiceLocator.getService(CacheService::class.java).saveCache("pointType", 1)
                            val productVoucherList = ArrayList<SelectedVoucherList>()
                            // An exchange order keeps its exchange coupon on the first product
                            // across the switch, as in updateMarketing.
                            if (isExchangeProductFlag) {
                                useProductVoucherMode = 1
                                val exchangeCouponCode = ArrayList<String>()
                                val couponCode = exchangeCouponData?.couponCode
                                couponCode?.let { exchangeCouponCode.add(it) }
                                val cartProductViewId =
                                    orderAllProductItem.products[0].product.cartProductViewId
                                val exchangeCoupon =
                                    SelectedVoucherList(cartProductViewId, exchangeCouponCode)
                                productVoucherList.clear()
                                productVoucherList.add(exchangeCoupon)
                            } else {
                                useProductVoucherMode = 0
                            }
                            requestUpdateMarketing(
                                0,
                                "",
                                useProductVoucherMode,
                                productVoucherList,
                                true,
                                false
                            )
                            plusMarketingInfo?.clearUploadPlusProduct()
                            orderView?.setShop(mxbcShop)
                        }
                    }
                }

                override fun onFailed(code: Int, message: String?) {
                    ToastUtils.showSafely(message)
                }

                override fun onFinished() {}
            })
    }

    /**
     * Common settlement request behind every coupon, voucher, plus product and shop or address
     * change. Its reply replaces the cart and runs the follow-ups chosen by the two flags.
     */
    private fun requestUpdateMarketing(
        useCouponMode: Int,
        couponCode: String?,
        useProductVoucherMode: Int,
        selectedProductVoucherList: MutableList<SelectedVoucherList>?,
        isSwitchShop: Boolean,
        isSwitchAddress: Boolean
    ) {
        val deliveryAddressId: String
        // The cached takeout address is preferred and also replaces takeoutInfoItem. Otherwise the
        // shop item's id is used, or "" when it is null.
        if (ServiceLocator.getService(CacheService::class.java).getCache<Any>("key_order_takeout_info") != null) {
            takeoutInfoItem = ServiceLocator.getService(CacheService::class.java).getCache(
                "key_order_takeout_info"
            )
            deliveryAddressId = takeoutInfoItem.consigneeAddressId
        } else {
            deliveryAddressId =
                if (orderShopItem.consigneeAddressId == null) "" else orderShopItem.consigneeAddressId
        }
        var productList: MutableList<PlusMarketingInfo.UploadPlusProduct> = ArrayList()
        if (plusMarketingInfo != null) {
            // Plus products are sent only when some are selected, and that also forces pointType
            // 1.
            if (plusMarketingInfo!!.uploadPlusProducts.size > 0) {
                ServiceLocator.getService(CacheService::class.java).saveCache(
                    "pointType",
                    1
                )
                productList = plusMarketingInfo!!.uploadPlusProducts
            }
        }
        var exchangeMarketId = ""
        if (isExchangeProductFlag) {
            val marketingId = exchangeCouponData?.marketingId
            if (marketingId != null) {
                exchangeMarketId = marketingId
            }
        }
        // The gift cards are copied into a new list for the request.
        val payCardList = ArrayList<AvailableCardInfo>()
        if (!giftCardItem.availableCards.isEmpty()) {
            for (info in giftCardItem.availableCards) {
                payCardList.add(info)
            }
        }
        NetworkManager.getInstance().cartApi.updateSettlement(
            mxbcShop?.shopId,
            orderType,
            exchangeMarketId,
            deliveryAddressId,
            productList,
            useCouponMode,
            couponCode,
            useProductVoucherMode,
            selectedProductVoucherList,
            payCardList
        ).subscribe(object : ResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                val resp = jsonObject.toJavaObject(CartResp::class.java)
                // The current shop is attached before the rebuild, so dealCartResp keeps it.
                resp?.mxbcShop = mxbcShop
                mCartResp = resp
                dealCartResp(resp)
                // Points are recalculated for the new payable price after every settlement.
                requestPointAndGrowth("", resp.price)
                if (isSwitchAddress) {
                    GetUsableCouponsHandler.cacheUsableCoupons(emptyList())
                    requestAvailableCoupons(resp)
                }
                if (isSwitchShop) {
                    GetUsableCouponsHandler.cacheUsableCoupons(emptyList())
                    requestAvailableCoupons(resp)
                    loadSettlementMarketing()
                    loadAvailableGiftCards()
                }
                if (!resp.errorMsg.isNullOrEmpty()) {
                    // An error carried inside a successful reply is acted on only for 8130–8140,
                    // which clears plus products and shows the message. Other codes are ignored
                    // here.
                    when (resp.errorCode) {
                        8130, 8131, 8132, 8133, 8134, 8135, 8136, 8137, 8138, 8139, 8140 -> {
                            plusMarketingInfo?.clearUploadPlusProduct()
                            ToastUtils.showSafely(resp.errorMsg)
                        }
                    }
                }
            }

            override fun onFailure(code: Int, message: String?) {
                onCartError(code, message)
            }
        })
    }

    /**
     * These keys have the same values as the literals used with CacheService in this class.
     */
    companion object {
        const val CART_RESP_CACHE_KEY = "cart_resp_cache"
        const val PLUS_MARKETING_INFO_KEY = "plus_marketing_info"
    }
}
