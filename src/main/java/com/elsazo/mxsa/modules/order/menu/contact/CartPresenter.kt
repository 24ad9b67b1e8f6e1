/*
 * Builds cart requests for the menu screen from picked products, cart rows and combo details,
 * sends them through the cart API, and passes every successful reply through dealCartResp, which
 * rebuilds the list items, totals and item count for the attached view. loadCart and
 * loadTakeoutCart set the shared shop and order type, and later adds, updates, clears and
 * re-queries read both. cartResp keeps the last parsed reply, and refreshCartAndPay uses it to
 * choose between in-shop and takeout checkout. Failures go through onCartErrorCode, and some codes
 * there start a fresh cart query through refreshCart. Call attachView first, or no result reaches
 * a screen.
 */
package com.elsazo.mxsa.modules.order.menu.contact

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.base.utils.AppConfig
import com.elsazo.mxsa.base.utils.Logger
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.model.MxbcProduct
import com.elsazo.mxsa.modules.model.OneMoreinfo
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem
import com.elsazo.mxsa.modules.order.menu.model.CartProductItem
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct
import com.elsazo.mxsa.modules.order.menu.model.ProductItem
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam
import com.elsazo.mxsa.modules.order.menu.resp.CartResp
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

/**
 * Presenter for the menu cart: builds cart requests, turns each cart response into list items and
 * totals for the attached CartView, and routes cart error codes. The view is held only between
 * attach and release, so every callback reaches it through a null-safe call.
 */
class CartPresenter : CartItemView {
    /**
     * Set only by attachView and cleared by release; while it is null, every view call below does
     * nothing, but requests still finish and still update the fields.
     */
    private var cartView: CartView? = null

    /**
     * Shop from the last loadCart or successful loadTakeoutCart; dealCartResp stamps it onto each
     * parsed reply, and its shopId goes into list, clear and combo-add requests.
     */
    private var mxbcShop: ShopInfo? = null
    /**
     * Last reply that dealCartResp parsed to a non-null object; while it is null,
     * refreshCartAndPay does nothing.
     */
    private var cartResp: CartResp? = null
    /**
     * Sum of productAmount over the rows of the last parsed reply; for example rows with amounts 2
     * and 3 give 5.
     */
    private var cartProductNumber = 0
    /**
     * Order type sent with every add, update, clear and re-query; it starts at 1, loadCart copies
     * its argument, and loadTakeoutCart forces 2.
     */
    private var mOrderType = 1

    private fun getConsigneeAddressId(): String {
        // A missing cache entry or a null id both give an empty string, so every request carries a
        // non-null address id.
        val takeoutInfoItem = ServiceLocator.getService(CacheService::class.java).getCache("key_order_takeout_info") as TakeoutInfoItem?
        return takeoutInfoItem?.consigneeAddressId ?: ""
    }

    /**
     * Only onCartErrorCode calls this re-query. It quietly does nothing for a user who is not
     * logged in, and it parses with showError false so the limit toasts are not shown again.
     */
    private fun refreshCart(orderType: Int) {
        val accountService = ServiceLocator.getService(AccountService::class.java) as AccountService
        if (!accountService.isLogin) {
            return
        }
        // shopId is null when no shop has been loaded; the two trailing zeros match the ones in
        // loadCart.
        NetworkManager.getInstance()
            .cartApi
            .listCartProducts(orderType, mxbcShop?.shopId, 0, 0)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(obj: JSONObject) {
                    dealCartResp(obj, false)
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    // The 8002 to 8008 codes would start another re-query, so they are not routed
                    // again here; the error has already been shown once.
                    if (errorCode !in 8002..8008) {
                        onCartErrorCode(errorCode, msg)
                    }
                }
            })
    }

    /**
     * Only drops the view reference; requests already sent still run their callbacks and update
     * cartResp and the item count.
     */
    override fun release() {
        cartView = null
    }

    /**
     * Does nothing until a shop is loaded. Logged-in users get a server clear. Otherwise an empty
     * JSON object is parsed, which dealCartResp treats as a reply with no products, as long as the
     * conversion yields an object.
     */
    override fun clearCart() {
        if (mxbcShop != null) {
            val accountService = ServiceLocator.getService(AccountService::class.java) as AccountService
            if (accountService.isLogin) {
                NetworkManager.getInstance()
                    .cartApi
                    .clearCart(mOrderType, mxbcShop!!.shopId)
                    .subscribe(object : ResponseCallback() {
                        // Shows the empty state without parsing a reply, so cartResp and
                        // cartProductNumber keep their previous values.
                        override fun onSuccess(obj: JSONObject) {
                            // The shop is checked again because this runs later, after the request
                            // returns.
                            if (mxbcShop != null) {
                                cartView?.showEmptyCart()
                            }
                        }

                        override fun onFailure(errorCode: Int, msg: String?) {
                            // Leaves the failure to the base callback, so clear errors never reach
                            // onCartErrorCode.
                            super.onFailure(errorCode, msg)
                        }
                    })
            } else {
                dealCartResp(JSONObject(), false)
            }
        }
    }

    /**
     * Needs a cart from an earlier load. An in-shop order re-lists the cart, caches it and goes to
     * pay; any other order reloads the takeout cart with the cached address and goes to pay from
     * there.
     */
    override fun refreshCartAndPay() {
        if (cartResp != null) {
            if (cartResp!!.isOrderInShop) {
                NetworkManager.getInstance()
                    .cartApi
                    .listCartProducts(mOrderType, mxbcShop?.shopId, 0, 0)
                    .subscribe(object : ResponseCallback() {
                        override fun onSuccess(obj: JSONObject) {
                            dealCartResp(obj, false)
                            // dealCartResp has already replaced cartResp with the new reply when
                            // that reply parsed to an object; otherwise this stamps and caches the
                            // earlier reply.
                            cartResp!!.mxbcShop = mxbcShop
                            // 15 * 60 * 1000L is 900000, which is fifteen minutes if the cache
                            // counts milliseconds; the takeout path saves with no such argument.
                            ServiceLocator.getService(CacheService::class.java).saveCache("cart_resp_cache", cartResp, 15 * 60 * 1000L)
                            cartView?.goToPay()
                        }

                        override fun onFailure(errorCode: Int, msg: String?) {
                            onCartErrorCode(errorCode, msg)
                        }
                    })
            } else {
                val cache = ServiceLocator.getService(CacheService::class.java).getCache("key_order_takeout_info") as TakeoutInfoItem?
                if (cache != null) {
                    // isGotoPay true makes loadTakeoutCart cache the reply and call goToPay; the
                    // call also switches mOrderType to 2.
                    loadTakeoutCart(cache.consigneeAddressId, mxbcShop!!, true)
                } else {
                    loadTakeoutCart("", mxbcShop!!, true)
                }
            }
        }
    }

    /**
     * Adds one product with the user's choices. The amount falls back to 1 when nothing was
     * chosen: chooseNumber 0 sends 1, and chooseNumber 3 sends 3.
     */
    override fun finishCartItem(
        item: ProductItem,
        shopId: String
    ) {
        val product = item.product
        if (product != null) {
            if (AppConfig.getInstance().isDebug()) {
                Logger.debug("test", "添加购物车")
            }
            val cartParam = AddCartParam()
            val accountService = ServiceLocator.getService(AccountService::class.java) as AccountService
            cartParam.customerId = accountService.userInfo?.customerId
            cartParam.shopId = shopId
            cartParam.productId = product.productId
            cartParam.cupId = ""
            cartParam.productCouponId = ""
            cartParam.productAmount = if (item.chooseNumber == 0) 1 else item.chooseNumber
            cartParam.modifiedTime = product.modifiedTime ?: ""
            cartParam.attributeIds = ArrayList()
            cartParam.specIds = ArrayList()

            //请求参数中记录地址ID
            cartParam.consigneeAddressId = getConsigneeAddressId()

            // A cup sets cupId, so with several cups the last one wins. A spec becomes a map of
            // specId and selectAmount, and an attribute adds its id. Items of any other type are
            // skipped.
            if (item.chooseAttributes != null && item.chooseAttributes!!.isNotEmpty()) {
                for (attr in item.chooseAttributes!!) {
                    if (attr is MxbcProduct.CupBean) {
                        cartParam.cupId = attr.specId
                    } else if (attr is MxbcProduct.ProductSpecsBean.SpecsBean) {
                        val spec = HashMap<String, Any>()
                        spec["specId"] = attr.specId
                        spec["selectAmount"] = attr.selectAmount
                        cartParam.specIds.add(spec)
                    } else if (attr is MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) {
                        cartParam.attributeIds.add(attr.attributeId)
                    }
                }
            }
            NetworkManager.getInstance()
                .cartApi
                .addProductToCart(mOrderType, cartParam)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(obj: JSONObject) {
                        // showError true, so the 81xx limit codes in the reply show a toast.
                        dealCartResp(obj, true)
                    }

                    // The bounce starts when the request starts, so it plays even when the add
                    // then fails.
                    override fun onStart() {
                        cartView?.bounceCart()
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        onCartErrorCode(errorCode, msg)
                    }
                })
        }
    }

    /**
     * Adds exactly one unit with no cup, spec or attribute, whatever the item's chooseNumber is.
     */
    override fun addOneProduct(
        item: ProductItem,
        shopId: String
    ) {
        val product = item.product
        if (product != null) {
            val cartParam = AddCartParam()
            val accountService = ServiceLocator.getService(AccountService::class.java) as AccountService
            cartParam.customerId = accountService.userInfo?.customerId
            cartParam.shopId = shopId
            cartParam.productId = product.productId
            cartParam.cupId = ""
            cartParam.productCouponId = ""
            cartParam.productAmount = 1
            cartParam.modifiedTime = product.modifiedTime ?: ""
            cartParam.attributeIds = ArrayList()
            cartParam.specIds = ArrayList()

            //请求参数中记录地址ID
            cartParam.consigneeAddressId = getConsigneeAddressId()

            NetworkManager.getInstance()
                .cartApi
                .addProductToCart(mOrderType, cartParam)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(obj: JSONObject) {
                        dealCartResp(obj, true)
                    }

                    override fun onStart() {
                        cartView?.bounceCart()
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        onCartErrorCode(errorCode, msg)
                    }
                })
        }
    }

    override fun increaseCartItem(
        item: CartProductItem,
        shopId: String
    ) {
        // Sends productAmount 1 for the row; removeCartItem sends -1 through the same path.
        updateCartProductNumber(item, shopId, 1)
    }

    /**
     * The shop and order type are stored before the login check, so a logged-out call still
     * changes the context of later requests. A logged-out call sends nothing, shows no loading and
     * does not open the cart.
     */
    override fun loadCart(
        mxbcShop: ShopInfo?,
        orderType: Int,
        showLoading: Boolean,
        autoOpenCart: Boolean
    ) {
        this.mxbcShop = mxbcShop
        mOrderType = orderType
        val accountService = ServiceLocator.getService(AccountService::class.java) as AccountService
        if (accountService.isLogin) {
            NetworkManager.getInstance()
                .cartApi
                .listCartProducts(orderType, mxbcShop?.shopId, 0, 0)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(obj: JSONObject) {
                        dealCartResp(obj, false)
                    }

                    override fun onStart() {
                        if (showLoading) {
                            cartView?.showLoading()
                        }
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        onCartErrorCode(errorCode, msg)
                    }

                    // autoOpenCart opens the cart here, once the request ends, not when it starts.
                    override fun onFinish() {
                        cartView?.dismissDialog()
                        if (autoOpenCart) {
                            cartView?.openCart()
                        }
                    }
                })
        }
    }

    override fun removeCartItem(
        item: CartProductItem,
        shopId: String
    ) {
        updateCartProductNumber(item, shopId, -1)
    }

    /**
     * Rebuilds the row's full selection from the cart row itself and sends it with number as
     * productAmount. The time comes from productModifiedTime, not from the modifiedTime field used
     * by the add paths.
     */
    @SuppressLint("CheckResult")
    private fun updateCartProductNumber(
        item: CartProductItem,
        shopId: String,
        number: Int
    ) {
        Logger.debug("test", "更新数量")
        val product = item.product
        if (product != null) {
            val cartParam = AddCartParam()
            val accountService = ServiceLocator.getService(AccountService::class.java) as AccountService
            cartParam.customerId = accountService.userInfo?.customerId
            cartParam.shopId = shopId
            cartParam.productId = product.productId ?: ""
            cartParam.productCouponId = ""
            cartParam.productAmount = number
            cartParam.modifiedTime = product.productModifiedTime ?: ""
            cartParam.attributeIds = ArrayList()
            cartParam.specIds = ArrayList()

            //请求参数中记录地址ID
            cartParam.consigneeAddressId = getConsigneeAddressId()
            cartParam.comboProductDetail = ArrayList()

            // For a combo row the top-level cup stays empty and each combo part becomes a nested
            // AddCartParam with its own product, amount, group, cup, specs and attributes. A plain
            // row puts its cup, specs and attributes at the top level.
            if (item.product!!.isProductCombo || item.product!!.isProductComboGroup) {
                cartParam.cupId = ""
                if (item.product!!.comboProductDetail.size > 0) {
                    for (attr in item.product!!.comboProductDetail) {
                        val param = AddCartParam()
                        param.productId = attr.productId
                        param.productAmount = attr.productAmount
                        param.groupId = attr.groupId
                        param.cupId = attr.cupId ?: ""
                        param.attributeIds = ArrayList()
                        param.specIds = ArrayList()
                        if (attr.specs != null) {
                            for (specsBean in attr.specs) {
                                val spec = HashMap<String, Any>()
                                spec["specId"] = specsBean.specId
                                spec["selectAmount"] = specsBean.selectAmount
                                param.specIds.add(spec)
                            }
                        }
                        if (attr.attrs != null) {
                            for (attrsBean in attr.attrs) {
                                param.attributeIds.add(attrsBean.attributeId)
                            }
                        }
                        cartParam.comboProductDetail.add(param)
                    }
                }
            } else {
                cartParam.cupId = product.cupId ?: ""
                if (product.specs != null) {
                    for (specsBean in product.specs) {
                        val spec = HashMap<String, Any>()
                        spec["specId"] = specsBean.specId
                        spec["selectAmount"] = specsBean.selectAmount
                        cartParam.specIds.add(spec)
                    }
                }
                if (product.attrs != null) {
                    for (attrsBean in product.attrs) {
                        cartParam.attributeIds.add(attrsBean.attributeId)
                    }
                }
            }

            NetworkManager.getInstance()
                .cartApi
                .updateCartProductQty(mOrderType, cartParam)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(obj: JSONObject) {
                        dealCartResp(obj, true)
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        onCartErrorCode(errorCode, msg)
                    }
                })
        }
    }

    /**
     * Codes 6210 and 6211 show the message, and 6101 to 6106 show a shop tip. Codes 8002 to 8007
     * refresh the menu, re-query the cart and show the error; 8008 does the same without the menu
     * refresh. Any other code is ignored, for example 8005 runs all three steps but 9000 does
     * nothing.
     */
    private fun onCartErrorCode(
        errorCode: Int,
        msg: String?
    ) {
        when (errorCode) {
            6210, 6211 -> {
                ToastUtils.showSafely(msg)
            }
            6101, 6102, 6103, 6104, 6105, 6106 -> {
                cartView?.showShopTipByCode(errorCode)
            }
            8002, 8003, 8004, 8005, 8006, 8007 -> {
                cartView?.refreshMenu()
                refreshCart(mOrderType)
                cartView?.showOrderError(errorCode, msg)
            }
            8008 -> {
                refreshCart(mOrderType)
                cartView?.showOrderError(errorCode, msg)
            }
        }
    }

    /**
     * Adds a combo. It needs a product and at least one detail entry, and otherwise sends nothing.
     * The shop comes from the stored mxbcShop, and an amount of 0 becomes 1.
     */
    override fun addProductToCart(
        product: MxbcProduct?,
        netComboProductDetailList: List<ComboDetailProduct>?
    ) {
        if (product != null && netComboProductDetailList != null && netComboProductDetailList.size >= 1) {
            val cartParam = AddCartParam()
            val accountService = ServiceLocator.getService(AccountService::class.java) as AccountService
            cartParam.customerId = accountService.userInfo?.customerId
            cartParam.shopId = mxbcShop?.shopId
            cartParam.productId = product.productId
            cartParam.cupId = ""
            cartParam.productCouponId = ""
            cartParam.productAmount = if (product.productAmount == 0) 1 else product.productAmount
            cartParam.modifiedTime = product.modifiedTime ?: ""
            cartParam.attributeIds = ArrayList()
            cartParam.specIds = ArrayList()

            //请求参数中记录地址ID
            cartParam.consigneeAddressId = getConsigneeAddressId()

            cartParam.comboProductDetail =
                ArrayList()
            if (netComboProductDetailList.size > 0) {
                for (attr in netComboProductDetailList) {
                    val param = AddCartParam()
                    param.productId = attr.productId
                    param.productAmount = attr.productAmount
                    param.groupId = attr.groupId
                    param.cupId = attr.cupId
                    param.attributeIds = ArrayList()
                    param.specIds = ArrayList()
                    if (attr.specs != null) {
                        for (specsBean in attr.specs) {
                            val spec = HashMap<String, Any>()
                            spec["specId"] = specsBean.specId
                            // On this path the spec amount comes from the quantity field, while
                            // the cart-row path reads selectAmount.
                            spec["selectAmount"] = specsBean.quantity
                            param.specIds.add(spec)
                        }
                    }
                    // Attribute ids arrive here as plain strings and are copied unchanged.
                    if (attr.attributeIds != null) {
                        for (attributeId_str in attr.attributeIds!!) {
                            param.attributeIds.add(attributeId_str)
                        }
                    }
                    cartParam.comboProductDetail.add(param)
                }
            }
            NetworkManager.getInstance()
                .cartApi
                .addProductToCart(mOrderType, cartParam)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(obj: JSONObject) {
                        dealCartResp(obj, true)
                    }

                    override fun onStart() {
                        cartView?.bounceCart()
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        onCartErrorCode(errorCode, msg)
                    }
                })
        }
    }

    /**
     * Keeps only cart rows whose product id equals productId; other item types and rows without a
     * product are skipped, and no match gives an empty list.
     */
    override fun findCartItems(
        cartItems: List<ItemInfo>,
        productId: String
    ): List<CartProductItem> {
        val productItems: MutableList<CartProductItem> = java.util.ArrayList()
        for (itemInfo in cartItems) {
            if (itemInfo is CartProductItem) {
                if (itemInfo.product != null && itemInfo.product!!.productId == productId) {
                    productItems.add(itemInfo)
                }
            }
        }
        return if (productItems.isEmpty()) {
            listOf<CartProductItem>()
        } else productItems
    }

    /**
     * This switches the presenter to order type 2. Every later add, update or clear uses that type
     * until loadCart sets another one.
     */
    override fun loadTakeoutCart(
        consigneeAddressId: String,
        mxbcShop: ShopInfo?,
        isGotoPay: Boolean
    ) {
        // A null shop, or a user who is not logged in, returns before the shop and order type
        // change.
        if (mxbcShop == null) {
            return
        }
        val accountService = ServiceLocator.getService(AccountService::class.java) as AccountService
        if (accountService.isLogin) {
            this.mxbcShop = mxbcShop
            mOrderType = 2
            NetworkManager.getInstance()
                .cartApi
                .listTakeoutCartProducts(consigneeAddressId, mxbcShop.shopId, 1)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(obj: JSONObject) {
                        // Parsed apart from dealCartResp, so the object cached for payment is a
                        // separate instance from cartResp.
                        val resp = obj.toJavaObject(CartResp::class.java)
                        dealCartResp(obj, false)
                        if (isGotoPay) {
                            if (resp != null) {
                                // Only a non-null reply gets the shop; the save below runs either
                                // way.
                                resp.mxbcShop = mxbcShop
                            }
                            ServiceLocator.getService(CacheService::class.java).saveCache("cart_resp_cache", resp)
                            cartView?.goToPay()
                        }
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        onCartErrorCode(errorCode, msg)
                    }
                })
        }
    }

    /**
     * Asks for the data to order again. A non-empty invalid-product list is passed to the view,
     * and in every other case an empty list is passed with the order type and address id. On
     * failure only a toast is shown.
     */
    override fun reorder(orderCode: String?) {
        NetworkManager.getInstance()
            .cartApi
            .reorderOneMore(orderCode)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(obj: JSONObject) {
                    val moreInfo: OneMoreinfo? = obj.toJavaObject(OneMoreinfo::class.java)
                    if (moreInfo?.invalidProductList != null && moreInfo!!.invalidProductList.size > 0) {
                        cartView?.showInvalidProducts(moreInfo.orderType, moreInfo.consigneeAddressId, moreInfo.invalidProductList)
                    } else {
                        cartView?.showInvalidProducts(moreInfo!!.orderType, moreInfo.consigneeAddressId, emptyList())
                    }
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    ToastUtils.showSafely(msg)
                }
            })
    }

    override fun reorderAtShop(
        orderCode: String?,
        shopId: String?,
        orderType: Int,
        consigneeAddressId: String?
    ) {
        NetworkManager.getInstance()
            .cartApi
            .reorderOneMoreAtShop(orderCode, shopId, orderType, consigneeAddressId)
            .subscribe(object : ResponseCallback() {
                // Shows loading when the request starts. The failure path dismisses it before its
                // toast; the success path hands everything to showInvalidProducts.
                override fun onStart() {
                    cartView?.showLoading()
                }

                override fun onSuccess(obj: JSONObject) {
                    val moreInfo: OneMoreinfo? = obj.toJavaObject(OneMoreinfo::class.java)
                    if (moreInfo?.invalidProductList != null && moreInfo!!.invalidProductList.size > 0) {
                        cartView?.showInvalidProducts(moreInfo.orderType, moreInfo.consigneeAddressId, moreInfo.invalidProductList)
                    } else {
                        cartView?.showInvalidProducts(moreInfo!!.orderType, moreInfo.consigneeAddressId, emptyList())
                    }
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    cartView?.dismissDialog()
                    ToastUtils.showSafely(msg)
                }
            })
    }

    /**
     * Central reply handler. If the parse gives null, nothing changes. Otherwise it makes one
     * CartProductItem per product and adds up the amounts, so rows with 1, 2 and 2 give three
     * items and a count of 5. The view then gets the cart, the discount text, the rows and the
     * count, in that order.
     */
    private fun dealCartResp(obj: JSONObject, showError: Boolean) {
        val resp = obj.toJavaObject(CartResp::class.java)
        if (resp != null) {
            cartResp = resp
            val items: MutableList<ItemInfo> = ArrayList()
            var productNumber = 0
            if (resp.products != null && resp.products.isNotEmpty()) {
                for (productsBean in resp.products) {
                    val item = CartProductItem()
                    item.product = productsBean
                    productNumber += productsBean.productAmount
                    items.add(item)
                }
            }
            // Stamps the current shop on the reply before the view or any cache sees it.
            resp.mxbcShop = mxbcShop
            cartResp = resp
            cartView?.showCart(resp)
            cartView?.showDiscountDesc(resp.discountDesc)
            cartView?.showCartProducts(items)
            cartProductNumber = productNumber
            // Only canBeDelivered == 1 counts as deliverable; 0 and any other value pass false.
            cartView?.showCartWithCount(resp, productNumber, resp.canBeDelivered == 1)
            // Only add and update calls set showError. 8101 and 8103 show the same message and
            // 8102 shows its own, while any other code shows nothing.
            if (showError) {
                when (resp.errorCode) {
                    8101 -> {
                        ToastUtils.showSafely("超出购买上限，超出部分已恢复原价")
                    }
                    8102 -> {
                        ToastUtils.showSafely("活动最大参与数量已满，恢复原价")
                    }
                    8103 -> {
                        ToastUtils.showSafely("超出购买上限，超出部分已恢复原价")
                    }
                }
            }
        }
    }

    /**
     * A view that is not an CartView is ignored, and the previous view stays attached.
     */
    override fun attachView(baseView: View2?) {
        if (baseView is CartView) {
            this.cartView = baseView
        }
    }
}
