package com.elsazo.mxsa.modules.model

/** The Kotlin presenters' name for a shop: the same type as ShopInfo. */
typealias IShop = ShopInfo
