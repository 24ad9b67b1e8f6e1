package com.elsazo.mxsa.network.mxbc;

import com.elsazo.mxsa.modules.model.ShopInfo;

import io.reactivex.z;

import okhttp3.ResponseBody;

/**
 * Product detail, option and stock calls keyed by productId.
 */
public interface ProductApi {
    @Deprecated
    z<ResponseBody> fetchLegacyMenu(String shopId);

    z<ResponseBody> getProductDetail(String productId);

    /**
     * Options are passed as varargs; an empty call sends no options.
     */
    z<ResponseBody> selectOptions(String productId, String... selectedOptions);

    /**
     * shopInfo scopes the request to a specific shop.
     */
    z<ResponseBody> addProductSpecs(ShopInfo shopInfo, String productId, String... selectedOptions);


    z<ResponseBody> addProductOptions(ShopInfo shopInfo, int categoryId, String productId, String... selectedOptions);


    z<ResponseBody> deselectOptions(String productId, String... deselectOptions);

    z<ResponseBody> updateProductStock(String productId, String optionalIds, String message);

    z<ResponseBody> getProductImage(String productId);

    z<ResponseBody> getProductPrice(String productId);
}
