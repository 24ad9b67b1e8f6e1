/*
 * Drives a combo product's detail screen. showProduct splits the combo into per-unit entries,
 * gives each a default cup, spec and attribute choice, and passes them to the attached
 * ComboListView. applyComboChoice writes the user's picks back into the matching entry, and the
 * two price methods add up the prices of the chosen specs. isComboValid and applyComboChoice share
 * a queue of entries whose multi-select spec is still open and show these entries one at a time.
 * buyNow turns the entries into one nested cart parameter, calls the buy-now settlement API and
 * caches the result before payment.
 */
package com.elsazo.mxsa.modules.order.menu.combo.contract

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.base.utils.Logger
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.common.StringUtils
import com.elsazo.mxsa.modules.model.MxbcProduct
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct
import com.elsazo.mxsa.modules.order.menu.model.ComboImageItem
import com.elsazo.mxsa.modules.order.menu.model.ComboProductListItem
import com.elsazo.mxsa.modules.order.menu.model.ComboTipItem
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam
import com.elsazo.mxsa.modules.order.menu.resp.CartResp
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

class ComboMenuPresenter : ComboDetailView {

    /**
     * Stays null until attachView receives a ComboListView, and release sets it back to null;
     * every call on it is null-safe, so view calls made after release do nothing.
     */
    private var comboMenuView: ComboListView? = null

    /**
     * Set by showProduct; getComboPrice reads only its discountPercent from it.
     */
    private var comboProduct: MxbcProduct? = null

    /**
     * One entry per chosen unit, in combo order. The price methods and the cart builder read it,
     * and getSelectedProducts hands out this same mutable list.
     */
    private val choseComboDetailProducts = mutableListOf<ComboDetailProduct>()

    /**
     * The pending queue. isComboValid refills it, and it shrinks by one each time isComboValid or
     * applyComboChoice shows its head entry.
     */
    private val unChoseComboDetailProducts = mutableListOf<ComboDetailProduct>()

    /**
     * Reused across showProduct calls; its productList is cleared and refilled from
     * choseComboDetailProducts each time.
     */
    private val comboProductListItem = ComboProductListItem()

    /**
     * Returns the live queue, so the caller sees the entries that are still waiting after the one
     * already on screen.
     */
    override fun getComboProducts(): List<ComboDetailProduct> {
        return unChoseComboDetailProducts
    }

    /**
     * Any view that is not a ComboListView is ignored, and the current view stays as it was.
     */
    override fun attachView(view: View2?) {
        when (view) {
            is ComboListView -> comboMenuView = view
        }
    }

    /**
     * Rebuilds the pending queue from every detail whose multi-select spec is still unchosen. The
     * first one is shown at once and taken off the queue. The rest stay queued for
     * applyComboChoice to show one by one after each pick. Returns false whenever anything is
     * pending.
     */
    override fun isComboValid(): Boolean {
        unChoseComboDetailProducts.clear()
        for (detail in choseComboDetailProducts) {
            if (!detail.isChoseMutiSpec) {
                unChoseComboDetailProducts.add(detail)
            }
        }
        return if (unChoseComboDetailProducts.size > 0) {
            val detail = unChoseComboDetailProducts[0]
            comboMenuView?.showComboItem(detail)
            unChoseComboDetailProducts.remove(detail)
            ToastUtils.showSafely("请选择商品规格")
            false
        } else {
            true
        }
    }

    override fun buyNow(product: MxbcProduct?, comboDetailProducts: List<ComboDetailProduct>?, shop: ShopInfo?, orderType: Int, consigneeAddressId: String?) {
        // getAddCartParamList runs once here for the request and again on success for the cache;
        // each call builds a fresh list from the same inputs.
        val networkManager = NetworkManager.getInstance()
        val api = networkManager.getCartApi()
        api.updateBuyNowSettlement(shop!!.shopId, orderType, consigneeAddressId,
                getAddCartParamList(product, comboDetailProducts, shop),
                0, "", null).subscribe(object : ResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                val cartResp = jsonObject.toJavaObject(CartResp::class.java)
                cartResp.mxbcShop = shop
                // The three cache entries and the shop are stored before goToPay is called, so
                // they are in place when navigation happens.
                ServiceLocator.get(CacheService::class.java).saveCache("cart_resp_cache", cartResp)
                ServiceLocator.get(CacheService::class.java).saveCache("buy_now_products", getAddCartParamList(product, comboDetailProducts, shop))
                ServiceLocator.get(CacheService::class.java).saveCache("trans_token", cartResp.transToken)
                ServiceLocator.get(ShopService::class.java).cacheShop(shop)
                comboMenuView?.goToPay()
            }

            override fun onFailure(code: Int, msg: String?) {
                // Codes 6101 to 6106 go to finishWithError and all others to finishWithWarning. goToPay is
                // called only on the success path.
                when (code) {
                    6101,
                    6102,
                    6103,
                    6104,
                    6105,
                    6106 ->
                        comboMenuView?.finishWithError(code, msg)
                    else ->
                        comboMenuView?.finishWithWarning(code, msg)
                }
            }
        })
    }

    /**
     * Always returns a list with exactly one combo-level AddCartParam, which nests one
     * AddCartParam per detail. For example, two details give one top-level entry whose
     * comboProductDetail holds two entries.
     */
    private fun getAddCartParamList(product: MxbcProduct?, comboDetailProducts: List<ComboDetailProduct>?, shop: ShopInfo?): List<AddCartParam> {
        val addCartParams = mutableListOf<AddCartParam>()
        val addCartParam = AddCartParam()
        val accountService = ServiceLocator.get(AccountService::class.java)
        var userInfo = accountService.getUserInfo()
        addCartParam.customerId = userInfo?.customerId
        addCartParam.shopId = shop?.shopId
        addCartParam.productId = product?.productId
        addCartParam.cupId = ""
        addCartParam.productCouponId = ""
        // A product amount of 0 is sent as 1; any other value is passed on unchanged.
        addCartParam.productAmount = if (product?.productAmount == 0) 1 else product?.productAmount!!
        addCartParam.modifiedTime = product?.modifiedTime ?: ""
        addCartParam.attributeIds = arrayListOf()
        addCartParam.specIds = arrayListOf()

        val comboProductDetailBeans = mutableListOf<AddCartParam>()
        if (comboDetailProducts != null && comboDetailProducts.isNotEmpty()) {
            for (detail in comboDetailProducts) {
                val comboProductDetail = AddCartParam()
                comboProductDetail.productId = detail.productId
                comboProductDetail.productAmount = detail.productAmount
                comboProductDetail.groupId = detail.groupId
                comboProductDetail.cupId = detail.cupId
                val attributeIds = arrayListOf<String>()
                val specIds = arrayListOf<Any>()
                // Each spec becomes a map of specId to selectAmount, so specIds holds maps, while
                // attributeIds holds plain strings.
                for (spec in detail.specs) {
                    val specMap = HashMap<String, Any>()
                    specMap["specId"] = spec.specId
                    specMap["selectAmount"] = spec.quantity
                    specIds.add(specMap)
                }

                for (attributeId in detail.attributeIds) {
                    attributeIds.add(attributeId)
                }
                comboProductDetail.attributeIds = attributeIds
                comboProductDetail.specIds = specIds
                comboProductDetailBeans.add(comboProductDetail)
            }
        }
        addCartParam.comboProductDetail = comboProductDetailBeans
        addCartParams.add(addCartParam)
        return addCartParams
    }

    override fun showProduct(product: MxbcProduct?) {
        if (product == null) {
            return
        }
        comboProduct = product
        val dataList = mutableListOf<ItemInfo>()
        // If there is no image list, the single productImg is wrapped as a one-image gallery.
        if (product.productImages.isNullOrEmpty()) {
            val imageList = mutableListOf<String>()
            imageList.add(product.productImg)
            dataList.add(ComboImageItem(imageList))
        } else {
            dataList.add(ComboImageItem(product.productImages))
        }
        dataList.add(ComboTipItem(StringUtils.nullToEmpty(product.name), StringUtils.nullToEmpty(product.detailText), product.singleNotDelivery))
        for (productComboBean in product.combos) {
            // A combo line with productNum above 1 that needs a choice is split into that many
            // units, each with productNum 1 and its own position; productNum 3 gives positions 0,
            // 1 and 2. A line that needs a choice and has productNum below 1 adds nothing. Every
            // other line becomes one entry that keeps the full productNum at position 0.
            if (productComboBean.productNum != 1 && productComboBean.needChoose()) {
                if (productComboBean.productNum > 1) {
                    for (i in 0 until productComboBean.productNum) {
                        val detail = ComboDetailProduct()
                        detail.product = productComboBean
                        detail.productId = productComboBean.productId
                        detail.productNum = 1
                        detail.position = i
                        prepareDefaultSelection(detail)
                        choseComboDetailProducts.add(detail)
                    }
                }
            } else {
                val detail = ComboDetailProduct()
                detail.product = productComboBean
                detail.productId = productComboBean.productId
                detail.productNum = productComboBean.productNum
                detail.position = 0
                prepareDefaultSelection(detail)
                choseComboDetailProducts.add(detail)
            }
        }
        comboProductListItem.productList.clear()
        comboProductListItem.productList.addAll(choseComboDetailProducts)
        dataList.add(comboProductListItem)
        comboMenuView?.showComboList(dataList)
    }

    /**
     * Fills in defaults in a fixed order: cup first, then specs, then attributes. The mutex lists
     * of the cup and of each picked attribute rule out conflicting attributes in later groups.
     */
    private fun prepareDefaultSelection(product: ComboDetailProduct) {
        val combo = product.product
        val optionalAttrIds = mutableListOf<String>()
        if (combo.cups.isNotEmpty()) {
            // The first cup is the default; its mutexAttrs go into optionalAttrIds, so attributes
            // that clash with that cup are skipped below.
            product.cupId = combo.cups[0].specId
            product.chooseAttributes.add(combo.cups[0])
            combo.cups[0].mutexAttrs?.let { optionalAttrIds.addAll(it) }
        }
        combo.productSpecs?.let { productSpecs ->
            for (spec in productSpecs) {
                // A spec group that needs exactly one option gets its first option with quantity
                // 1. A group that allows several options marks the detail as unchosen, and
                // isComboValid later queues it.
                if (spec.maxSelect == 1 && spec.minSelect == 1) {
                    val chosenSpec = ComboDetailProduct.ChosenSpec(spec.specs[0].specId, 1)
                    product.specs.add(chosenSpec)
                    product.chooseAttributes.add(spec.specs[0])
                } else if (spec.maxSelect > 1 && spec.minSelect == 1) {
                    // 多选规格默认不选
                    product.isChoseMutiSpec = false
                }
                spec.specs?.let {
                    for (it1 in it) {
                        // Resets the selectAmount of every option in the group to 0. The price
                        // methods and dealChooseAttributes count 0 as a quantity of 1.
                        it1.selectAmount = 0
                    }
                }
            }
        }
        combo.productAttrs?.let {
            for (productAttr in it) {
                // Takes at most one attribute per group, the first one not excluded; its own
                // mutexAttrs then exclude matches in later groups. A group whose options are all
                // excluded contributes nothing.
                if (productAttr.productAttrs.size > 0) {
                    for (i in 0 until productAttr.productAttrs.size) {
                        // 属性不互斥,且不是杯子下的属性
                        if (!product.mutexAttrs.contains(productAttr.productAttrs[i].attributeId) && !optionalAttrIds.contains(productAttr.productAttrs[i].attributeId)) {
                            product.attributeIds.add(productAttr.productAttrs[i].attributeId)
                            product.chooseAttributes.add(productAttr.productAttrs[i])
                            productAttr.productAttrs[i].mutexAttrs?.let {
                                product.mutexAttrs.addAll(it)
                            }
                            break
                        }
                    }
                }
            }
        }
    }

    override fun getSelectedProducts(): List<ComboDetailProduct> {
        return choseComboDetailProducts
    }

    override fun applyComboChoice(product: ComboDetailProduct) {
        for (detail in choseComboDetailProducts) {
            // An entry matches only when its cupId, productId and position all equal those of the
            // edited product. The cupId is compared against the entry's current cup, which is the
            // default cup until the user changes it.
            if (TextUtils.equals(detail.cupId, product.cupId)
                    && TextUtils.equals(detail.productId, product.productId)
                    && detail.position == product.position) {
                val chooseAttributes = product.chooseAttributes
                dealChooseAttributes(detail, chooseAttributes)
            }
        }
        // Shows the next pending entry, if any, after each applied choice, so the queue filled by
        // isComboValid is worked through one entry per pick.
        if (unChoseComboDetailProducts.size > 0) {
            val detail = unChoseComboDetailProducts[0]
            comboMenuView?.showComboItem(detail)
            unChoseComboDetailProducts.remove(detail)
        }
    }


    /**
     * percent is shared across all details. Each non-topping spec is counted at full price.
     * Example: specPrice 300, selectAmount 0 (counts as 1), percent 80,
     * productNum 2 gives 300 * 1 * 0.8 * 2 = 480. toInt truncates each term separately.
     */
    override fun getComboPrice(): Int {
        var count = 0
        // A null product or a null discountPercent means 100, so no discount is applied.
        var percent = comboProduct?.discountPercent ?: 100
        Logger.error("discountPercent=$percent")
        for (detail in choseComboDetailProducts) {
            val productNum = detail.productNum
            // Only SpecsBean items carry a price here; cups and plain attributes in
            // chooseAttributes add nothing.
            detail.chooseAttributes?.forEach { obj ->
                if (obj is MxbcProduct.ProductSpecsBean.SpecsBean) {
                    // 非加料规格不打折
                    val specPercent = if (!obj.toppings) 100 else percent
                    val selectAmount = if (obj.selectAmount > 0) obj.selectAmount else 1
                    count += (obj.specPrice * selectAmount * (specPercent / 100.0) * productNum).toInt()
                }
            }
        }
        return count
    }

    /**
     * Same sum as getComboPrice but with no discount applied, in integer arithmetic.
     */
    override fun getComboOriginalPrice(): Int {
        var count = 0
        for (detail in choseComboDetailProducts) {
            val productNum = detail.productNum
            detail.chooseAttributes?.forEach { obj ->
                if (obj is MxbcProduct.ProductSpecsBean.SpecsBean) {
                    val selectAmount = if (obj.selectAmount > 0) obj.selectAmount else 1
                    // Example: specPrice 300, selectAmount 2, productNum 1 gives 600. Unlike
                    // getComboPrice, this sum has no per-term truncation.
                    count += obj.specPrice * selectAmount * productNum
                }
            }
        }
        return count
    }

    /**
     * Replaces the detail's whole selection with the given attributes. If the entry's product has
     * cups and the new selection has none, the first cup is added back as the default. The cupId,
     * specs and attributeIds are then rebuilt from chooseAttributes, not merged with their old
     * values.
     */
    fun dealChooseAttributes(detail: ComboDetailProduct, chooseAttributes: List<GoodsAttribute>) {
        detail.chooseAttributes = chooseAttributes
        if (detail.product.cups.size > 0 && chooseAttributes.none { it is MxbcProduct.CupBean }) {
            detail.cupId = detail.product.cups[0].specId
            detail.chooseAttributes.add(detail.product.cups[0])
        }
        detail.attributeIds.clear()
        detail.specs.clear()
        for (attribute in chooseAttributes) {
            when (attribute) {
                is MxbcProduct.CupBean -> detail.cupId = attribute.specId
                is MxbcProduct.ProductSpecsBean.SpecsBean -> {
                    // Quantity 0 becomes 1 here, the same rule the price methods use.
                    val specQuantity = if (attribute.selectAmount > 0) attribute.selectAmount else 1
                    val chosenSpec = ComboDetailProduct.ChosenSpec(attribute.specId, specQuantity)
                    detail.specs.add(chosenSpec)
                }
                is MxbcProduct.ProductAttrsBeanX.ProductAttrsBean -> detail.attributeIds.add(attribute.attributeId)
            }
        }
    }

    /**
     * Only the selections and the view are cleared here; comboProduct and the pending queue are
     * not cleared.
     */
    override fun release() {
        choseComboDetailProducts.clear()
        comboMenuView = null
    }
}
