/*
 * Presenter for the product attribute and taste screen. It loads a product's detail and, for some
 * products, its exchange info, then builds the list of display items shown by the attached view.
 * It also saves or cancels a favourite taste, exchanges points, and starts buy-now settlement.
 * attachView must run first, or every result is silently dropped. loadProductDetail stores the
 * product, then on success stores the detail and calls composeData; for origin type 12 it chains
 * loadExchangeInfo, whose success stores the exchange data and calls composeData again. buyNow
 * caches the settlement response and the order parameters before telling the view to go to
 * payment.
 */
package com.elsazo.mxsa.modules.order.menu.choose.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.base.utils.ObjectUtils
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.model.MxbcProduct
import com.elsazo.mxsa.modules.model.MxbcProduct.CupBean
import com.elsazo.mxsa.modules.model.MxbcProduct.ProductAttrsBeanX.ProductAttrsBean
import com.elsazo.mxsa.modules.model.MxbcProduct.ProductSpecsBean.SpecsBean
import com.elsazo.mxsa.modules.model.SelectedVoucherList
import com.elsazo.mxsa.modules.order.menu.model.CreditsExchangeItem
import com.elsazo.mxsa.modules.order.menu.model.PointExchangeCouponResult
import com.elsazo.mxsa.modules.order.menu.model.ProductAttrItem
import com.elsazo.mxsa.modules.order.menu.model.ProductDetail
import com.elsazo.mxsa.modules.order.menu.model.ProductDetailExtraInfoBean
import com.elsazo.mxsa.modules.order.menu.model.ProductDetailItem
import com.elsazo.mxsa.modules.order.menu.model.ProductHeaderItem
import com.elsazo.mxsa.modules.order.menu.model.ProductImgItem
import com.elsazo.mxsa.modules.order.menu.model.ProductItem
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam
import com.elsazo.mxsa.modules.order.menu.param.FavouriteTasteParam
import com.elsazo.mxsa.modules.order.menu.resp.CartResp
import com.elsazo.mxsa.modules.order.widget.AttributeGroup
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

/**
 * Implements MenuChooseView and keeps product, detail and exchange state in fields, because the
 * network callbacks fill them in later and composeData reads all of them.
 */
class ChooseAttriPresenterV2: MenuChooseView {

    /**
     * Set only by attachView when it receives a TasteChooseView, and cleared by release, so every
     * use is null-safe and becomes a no-op once the view is gone.
     */
    private var productDetailView: TasteChooseView? = null // 头部UI 和属性选择UI
    /**
     * Assigned by loadProductDetail before its request is sent; composeData dereferences it with
     * !!, so composeData must not run before loadProductDetail.
     */
    private var mxbcProduct: MxbcProduct? = null// 商品列表数据
    private var productDetail: ProductDetail? = null // 商品详情接口返回数据
    /**
     * Stays null until loadExchangeInfo succeeds and is set back to null when that request fails.
     */
    private var exchangeItem: CreditsExchangeItem? = null //积分兑换or任务领卷数据

    /**
     * Builds attribute groups in a fixed order: a single-choice cup group first if the product has
     * cups, then every productAttrs entry as is, then the specs; it returns an empty list when the
     * product has none of these.
     */
    private fun callbackProductDetail(product: MxbcProduct): MutableList<AttributeGroup> {
        val attributeGroups: MutableList<AttributeGroup> = ArrayList<AttributeGroup>()
        if (product.cups != null && product.cups.size > 0) {
            attributeGroups.add(object : AttributeGroup {
                override fun getAttributeGroup(): String {
                    return "杯型"
                }

                override fun isMulti(): Boolean {
                    return false
                }

                override fun getGoodsAttributes(): MutableList<GoodsAttribute> {
                    // Copies the cups into a new list on every call, so callers never share the
                    // product's own list.
                    return ArrayList<GoodsAttribute>(product.cups)
                }
            })
        }

        if (product.productAttrs != null && product.productAttrs.size > 0) {
            attributeGroups.addAll(product.productAttrs)
        }

        if (product.productSpecs != null && product.productSpecs.size > 0) {
            for (productSpecsBean in product.productSpecs) {
                // A spec with minSelect 1 and maxSelect 1 (for example, choose exactly one
                // sweetness) is wrapped as a single-choice group under its specName.
                if (productSpecsBean.maxSelect == 1 && productSpecsBean.minSelect == 1) {
                    //单选的处理
                    attributeGroups.add(object : AttributeGroup {
                        override fun getAttributeGroup(): String {
                            return productSpecsBean.specName
                        }

                        override fun isMulti(): Boolean {
                            return false
                        }

                        override fun getGoodsAttributes(): List<GoodsAttribute> {
                            return ArrayList<GoodsAttribute>(productSpecsBean.specs)
                        }
                    })
                    // Without this continue, a single-choice spec would also pass the maxSelect >=
                    // 1 test below and be added a second time.
                    continue
                }

                // A spec such as minSelect 0, maxSelect 3 is added as its own group; any spec with
                // maxSelect below 1 is dropped.
                if (productSpecsBean.maxSelect >= 1) {
                    //多选处理
                    attributeGroups.add(productSpecsBean)
                }
            }
        }

        return attributeGroups
    }

    //组装属性和口味数据
    fun composeData() {
        val productItems:MutableList<ItemInfo> = ArrayList()
        val attribute = ProductAttrItem()
        //组装图片数据
        val imgItem = ProductImgItem()
        // The image item is flagged as exchange-only when the view reports a taste exchange is
        // selected; with no view attached it is false.
        imgItem.isOnlyExchange = productDetailView?.isTasteSelected ?: false
        val imgs: MutableList<String?>?
        if (!mxbcProduct?.productImages.isNullOrEmpty()) {
            imgs = mxbcProduct?.productImages
        } else {
            imgs = ArrayList<String?>()
            mxbcProduct?.productImg?.let {
                imgs.add(it)
            }
        }
        imgItem.productImgs = imgs
        productItems.add(imgItem)

        //组装商品标题标签数据
        val goodsMeta = ProductHeaderItem()
        // The == true check turns a null product into false, which hides the favourite button.
        goodsMeta.isShowFavourite = mxbcProduct?.hasAttr() == true //控制按钮是否显示
        goodsMeta.productTitle = mxbcProduct?.productName

        //非兑换时设置标签
        if (productDetailView == null || !productDetailView!!.isTasteSelected) {
            //设置单杯不配送标签
            if (mxbcProduct?.singleNotDelivery != null) {
                goodsMeta.singleNotDelivery = mxbcProduct?.singleNotDelivery
            }
            //设置商品标签
            goodsMeta.goodsLabel = if (!mxbcProduct!!.hasCupsLabel()) mxbcProduct?.label else ""
        }
        productItems.add(goodsMeta)

        //设置兑换详情
        if (!ObjectUtils.isEmpty(exchangeItem)) {
            // With buttonStatus -1 the whole exchange block is hidden, not just the button; with
            // no point exchange detail there is nothing to show either.
            if (exchangeItem?.pointExchangeDetail != null && exchangeItem?.pointExchangeDetail?.buttonStatus != -1){
                // 积分兑换按钮状态为 -1 时不展示
                productItems.add(exchangeItem!!)
            }
        }

        // The first call only tests whether any group exists; the second builds the list actually
        // stored, so the attribute item is added only when there is at least one group.
        if (callbackProductDetail(mxbcProduct!!).size > 0) {
            //构建属性选择的数据源
            attribute.productAttributeGroups = callbackProductDetail(mxbcProduct!!)
            productItems.add(attribute)
        }
        //组装商品详情数据
        if (!ObjectUtils.isEmpty(productDetail)) {
            // customTaste is copied only when it is non-null. The attribute item is already in the
            // list by reference, so the view still sees this late assignment.
            productDetail?.customTaste?.apply {
                attribute.customTaste = productDetail?.customTaste
            }
            // The detail item is added only when the detail response parsed to a non-empty object.
            productItems.add(ProductDetailItem(mxbcProduct?.productDesc,productDetail))
        }

        // Does nothing if the view was released before the request returned.
        productDetailView?.showTasteList(productItems)
    }

    /**
     * A type of 1 reads the point-exchange description and any other value reads the
     * product-exchange description. Both paths return an empty string when there is no exchange
     * item or no description.
     */
    override fun getExchangeRule(type :Int): String {
        if (exchangeItem == null) {
            return ""
        }
        val marketingDesc = if(type == 1) {
            exchangeItem?.pointExchangeDetail?.marketingDesc
        }else {
            exchangeItem?.productExchangeDetail?.marketingDesc
        }
        return marketingDesc?:""
    }

    /**
     * On success the view's stored taste is cleared by passing null; on failure only the server
     * message is shown as a toast.
     */
    override fun cancelFavouriteTaste(productId: String?) {
        NetworkManager.getInstance().accountApi.cancelFavouriteTaste(productId)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        productDetailView?.applyTasteParam(null)
                    }

                    override fun onFailure(code: Int, message: String?) {
                        ToastUtils.show(message)
                    }
                })
    }

    override fun getCreditsItem(): CreditsExchangeItem?{
        return exchangeItem
    }

    /**
     * Only drops the view; the fields are kept, and requests already in flight still update them
     * when they finish.
     */
    override fun release() {
        productDetailView = null
    }

    /**
     * A view that is not a TasteChooseView is ignored, and any previously attached view stays in
     * place.
     */
    override fun attachView(baseView: View2?) {
        if (baseView is TasteChooseView){
            productDetailView = baseView;
        }
    }

    /**
     * Sends nothing when there is no exchange item, no point-exchange detail, or an empty
     * marketingId. The captcha parameter is passed through to the request unchanged.
     */
    override fun exchangePoints(shopId: String, orderType: Int, captchaVerifyParam: String, productId: String) {
        if (!ObjectUtils.isEmpty(exchangeItem) && !ObjectUtils.isEmpty(exchangeItem?.pointExchangeDetail)) {
            val marketingId = exchangeItem?.pointExchangeDetail?.marketingId
            if (!TextUtils.isEmpty(marketingId)) {
                NetworkManager.getInstance().productLoader
                        .exchangeShopPoints(marketingId, shopId, orderType, captchaVerifyParam, productId)
                        .subscribe(object : ResponseCallback() {
                            override fun onSuccess(jsonObject: JSONObject) {
                                val pointExchangeResult = jsonObject.toJavaObject(PointExchangeCouponResult::class.java)
                                productDetailView?.showExchangeResult(pointExchangeResult)
                                // After a successful exchange, a cache flag is set to true under
                                // key_refresh_ext_info.
                                ServiceLocator.getService(CacheService::class.java).saveCache("key_refresh_ext_info",true)
                            }

                            override fun onFailure(code: Int, message: String?) {
                                ToastUtils.show(message)
                                // A failure passes null to showExchangeResult after the toast, so
                                // the view learns the exchange did not complete.
                                productDetailView?.showExchangeResult(null)
                            }
                        })
            }
        }
    }

    /**
     * Sorts the selected attributes by runtime type. A CupBean sets cupId (if there are several,
     * the last one wins), a SpecsBean adds a specId/selectAmount map, a ProductAttrsBean adds its
     * attributeId, and any other type is ignored. cupId stays an empty string when no cup is
     * chosen.
     */
    override fun saveFavouriteTaste(attributes: MutableList<GoodsAttribute>?) {
        val favouriteTasteParam = FavouriteTasteParam()
        favouriteTasteParam.productId = mxbcProduct?.productId
        favouriteTasteParam.cupId = ""
        favouriteTasteParam.attrs = ArrayList<String>()
        favouriteTasteParam.specs = ArrayList<Map<String?, Any?>>()
        if (attributes != null && attributes.isNotEmpty()) {
            for (productAttrsBean in attributes) {
                if (productAttrsBean is CupBean) {
                    favouriteTasteParam.cupId = productAttrsBean.specId
                } else if (productAttrsBean is SpecsBean) {
                    val specsParam = HashMap<String, Any>()
                    specsParam["specId"] = productAttrsBean.specId
                    specsParam["selectAmount"] = productAttrsBean.selectAmount
                    favouriteTasteParam.specs.add(specsParam)
                } else if (productAttrsBean is ProductAttrsBean) {
                    favouriteTasteParam.attrs.add(productAttrsBean.attributeId)
                }
            }
        }
        NetworkManager.getInstance().accountApi
                .saveFavouriteTaste(favouriteTasteParam)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        // The same parameter object that was sent is handed to the view, so the
                        // view keeps exactly what the server accepted.
                        productDetailView?.applyTasteParam(favouriteTasteParam)
                    }

                    override fun onFailure(code: Int, message: String?) {
                        ToastUtils.show(message)
                    }
                })
    }

    /**
     * The product is stored before the request, so it is available even if the request fails. A
     * null productItem sends a null productId. On failure only a toast is shown and composeData is
     * not called.
     */
    override fun loadProductDetail(orderType: Int, productItem: ProductItem?, shop: ShopInfo) {
        mxbcProduct = productItem?.product
        NetworkManager.getInstance().productLoader
                .getProductDetail(orderType, mxbcProduct?.productId, shop.shopId)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        productDetail = jsonObject.toJavaObject(ProductDetail::class.java)
                        composeData()
                        // Exchange info is requested only after the first composeData, so the
                        // first render has no exchange block until the second request succeeds.
                        if(productItem?.product?.productOriginType == 12){//来源类型为 12 的商品需加载兑换信息
                            loadExchangeInfo(orderType, productItem, shop)
                        }
                    }

                    override fun onFailure(code: Int, message: String?) {
                        ToastUtils.show(message)
                    }
                })

    }

    /**
     * Returns without any request when the user is not logged in, which leaves exchangeItem
     * unchanged. The marketingId comes from the item's exchange info and is null when that is
     * missing.
     */
    override fun loadExchangeInfo(orderType: Int, item: ProductItem?, shop: ShopInfo) {
        if (!ServiceLocator.getService(AccountService::class.java).isLogin){
            return
        }
        NetworkManager.getInstance().productLoader
                .getProductExtDetail(orderType, mxbcProduct?.productId, shop.shopId, item?.exchangeInfo?.marketingId)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        val exchangeInfo: ProductDetailExtraInfoBean = jsonObject.toJavaObject(ProductDetailExtraInfoBean::class.java)
                        exchangeItem = CreditsExchangeItem()
                        exchangeItem?.pointExchangeDetail = exchangeInfo.pointExchangeDetail
                        exchangeItem?.productExchangeDetail = exchangeInfo.productExchangeDetail
                        composeData()
                    }

                    override fun onFailure(code: Int, message: String?) {
                        // Failure clears exchangeItem but does not recompose, so a block already
                        // on screen stays there until composeData runs again.
                        exchangeItem = null
                    }
                })
    }

    /**
     * When a taste exchange is selected, the request carries the product-exchange marketingId, one
     * voucher entry "0" holding the coupon code if there is one, and tasteExchangeType 1.
     * Otherwise it sends an empty marketingId, an empty voucher list and type 0. shop must be
     * non-null because of the !! below.
     */
    override fun buyNow(productItem: ProductItem?,
        shop: ShopInfo?, orderType: Int, consigneeAddressId: String?) {
        val freeProductList: MutableList<SelectedVoucherList> = ArrayList()// 兑换活动参数
        val couponCodes: MutableList<String> = ArrayList()
        var marketingId = ""
        var tasteExchangeType = 0
        if (productDetailView != null && productDetailView!!.isTasteSelected) {
            marketingId = exchangeItem?.productExchangeDetail?.marketingId ?: ""
            exchangeItem?.productExchangeDetail?.couponCode?.let { couponCodes.add(it) }
            freeProductList.add(SelectedVoucherList("0", couponCodes))
            tasteExchangeType = 1// 口味兑换
        }

        // This list is sent in the request; the success handler builds a fresh one for the cache.
        val addCartParamList = getAddCartParamList(productItem, shop)
        NetworkManager.getInstance().cartApi.updateBuyNowSettlement(shop!!.shopId, orderType, consigneeAddressId,
                addCartParamList, tasteExchangeType, marketingId, freeProductList)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        val cartResp = jsonObject.toJavaObject(CartResp::class.java)
                        // The response is tagged with the shop before it is cached, so whoever
                        // reads cart_resp_cache also gets the shop.
                        cartResp.mxbcShop = shop
                        // All cache writes finish before goToPay is called, including the exchange
                        // detail, which may be null.
                        ServiceLocator.getService(CacheService::class.java).saveCache("cart_resp_cache",cartResp)
                        ServiceLocator.getService(LocationService::class.java).setShopDistance(shop)
                        ServiceLocator.getService(ShopService::class.java).cacheShop(shop)
                        ServiceLocator.getService(CacheService::class.java).saveCache("key_shop_id", shop.shopId)
                        ServiceLocator.getService(CacheService::class.java).saveCache(BUY_NOW_PRODUCTS_KEY, getAddCartParamList(productItem, shop))
                        ServiceLocator.getService(CacheService::class.java).saveCache(TRANS_TOKEN_KEY, cartResp.transToken)
                        ServiceLocator.getService(CacheService::class.java).saveCache(EXCHANGE_COUPON_KEY,
                                exchangeItem?.productExchangeDetail)
                        productDetailView?.goToPay()
                    }

                    override fun onFailure(code: Int, message: String?) {
                        // Failure codes are routed by range: 6101–6106 go to showFailure,
                        // 8002–8007 go to showErrorDialog, and everything else goes to showNotice.
                        when (code) {
                            6101, 6102, 6103, 6104, 6105, 6106 -> {
                                productDetailView?.showFailure(code, message)
                            }
                            8002, 8003, 8004, 8005, 8006, 8007 -> {
                                productDetailView?.showErrorDialog(code, message)
                            }
                            else -> productDetailView?.showNotice(code, message)
                        }
                    }
                })
    }

    /**
     * Always returns a one-element list describing the single product being bought. productItem
     * must be non-null, because both the amount and modifiedTime lines dereference it with !!.
     */
    private fun getAddCartParamList(productItem: ProductItem?, shop: ShopInfo?): MutableList<AddCartParam> {
        val addCartParamList: MutableList<AddCartParam> = ArrayList()
        val addCartParam = AddCartParam()
        val userInfo = ServiceLocator.getService(AccountService::class.java).userInfo
        addCartParam.customerId = userInfo?.customerId
        addCartParam.shopId = shop?.shopId
        addCartParam.productId = productItem?.product?.productId
        addCartParam.cupId = "" // 默认空字符串，选择杯型后覆盖
        addCartParam.productCouponId = ""
        // An amount of 0 becomes 1, so an item with no amount chosen is still bought once; an
        // amount of 3 stays 3.
        addCartParam.productAmount = if(productItem?.chooseNumber == 0) 1 else productItem?.chooseNumber!!
        // A missing modifiedTime is sent as an empty string rather than null.
        addCartParam.modifiedTime = productItem!!.product?.modifiedTime ?:""
        addCartParam.attributeIds = ArrayList<String?>()
        addCartParam.specIds = ArrayList()
        val productAttrs = productItem.chooseAttributes
        if (productAttrs != null && productAttrs.isNotEmpty()) {
            // Chosen attributes are sorted by type the same way as in saveFavouriteTaste; the
            // cupId stays an empty string when no cup was chosen.
            for (productAttr in productAttrs) {
                if (productAttr is CupBean) {
                    addCartParam.cupId = productAttr.specId
                } else if (productAttr is SpecsBean) {
                    val specsParam = HashMap<String, Any>()
                    specsParam["specId"] = productAttr.specId
                    specsParam["selectAmount"] = productAttr.selectAmount
                    addCartParam.specIds.add(specsParam)
                } else if (productAttr is ProductAttrsBean) {
                    addCartParam.attributeIds.add(productAttr.attributeId)
                }
            }
        }
        addCartParamList.add(addCartParam)
        return addCartParamList
    }

    /**
     * Cache keys for the buy-now entries written in buyNow's success handler; the other cache keys
     * there are inline string literals.
     */
    companion object{
        const val BUY_NOW_PRODUCTS_KEY = "buy_now_products"
        const val TRANS_TOKEN_KEY = "trans_token"
        const val EXCHANGE_COUPON_KEY = "key_exchange_coupon"
    }
}
