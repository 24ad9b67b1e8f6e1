/*
 * Turns a product into an ordered list of attribute groups and hands it to the attached view: cup
 * sizes first, then specs, then plain attributes. It also maps a chosen cup attribute back to the
 * matching cup entry of the product. attachView must receive an AttributeGroupView before
 * showProduct, or the built list goes nowhere; release drops the view again.
 */
package com.elsazo.mxsa.modules.order.menu.choose.contact

import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.model.MxbcProduct
import com.elsazo.mxsa.modules.order.widget.AttributeGroup
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute

class ChooseAttriPresenter : CupChooseView {

    private var chooseAttriView: AttributeGroupView? = null

    override fun attachView(baseView: View2?) {
        // Views of any other type are ignored, and whatever view was attached before stays
        // attached.
        if (baseView is AttributeGroupView) {
            this.chooseAttriView = baseView
        }
    }

    override fun showProduct(mxbcProduct: MxbcProduct) {
        callbackProductDetail(mxbcProduct)
    }

    private fun callbackProductDetail(product: MxbcProduct) {
        val attributeGroups = ArrayList<AttributeGroup>()

        // 杯型
        product.cups?.let {
            if (it.size > 0) {
                attributeGroups.add(CupAttributeGroup(product))
            }
        }

        // 规格
        product.productSpecs?.let {
            if (it.size > 0) {
                for (bean in it) {
                    // A spec that needs exactly one choice is wrapped as a single-select group.
                    // For example, min 0 and max 2 goes to the next branch and is added as it
                    // stands, while max 0 is dropped.
                    if (bean.maxSelect == 1 && bean.minSelect == 1) {
                        attributeGroups.add(SpecAttributeGroup(bean))
                    } else if (bean.maxSelect >= 1) {
                        attributeGroups.add(bean)
                    }
                }
            }
        }

        // 属性
        product.productAttrs?.let {
            if (it.size > 0) {
                attributeGroups.addAll(it)
            }
        }

        // With no view attached, the built list is discarded.
        chooseAttriView?.showAttributeGroups(attributeGroups)
    }

    override fun release() {
        this.chooseAttriView = null
    }

    override fun chooseCup(
        selectAttributes: MutableList<GoodsAttribute>?,
        cups: MutableList<MxbcProduct.CupBean>?
    ): MxbcProduct.CupBean? {
        if (selectAttributes != null && cups != null) {
            // If several cup beans are among the selections, the specId of the last one is used.
            var specId = ""
            for (attri in selectAttributes) {
                if (attri is MxbcProduct.CupBean) {
                    specId = attri.specId
                }
            }

            for (bean in cups) {
                // Returns the first cup whose specId matches, and null when none does.
                if (specId == bean.specId) {
                    return bean
                }
            }
        }

        return null
    }

    class CupAttributeGroup(val product: MxbcProduct): AttributeGroup {

        override fun getAttributeGroup(): String = "杯型"

        override fun isMulti(): Boolean = false

        override fun getGoodsAttributes(): MutableList<GoodsAttribute> {
            // Copies the product's cups into a new list. This group is only built when cups is
            // non-null and non-empty.
            return ArrayList<GoodsAttribute>(product.cups)
        }

    }

    class SpecAttributeGroup(val spec: MxbcProduct.ProductSpecsBean): AttributeGroup {

        override fun getAttributeGroup(): String = spec.specName

        /**
         * Each spec group allows one choice only.
         */
        override fun isMulti(): Boolean = false

        override fun getGoodsAttributes(): MutableList<GoodsAttribute> {
            return ArrayList<GoodsAttribute>(spec.specs)
        }

    }
}
