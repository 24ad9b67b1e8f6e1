package com.elsazo.mxsa.network.mxbc;

import com.elsazo.mxsa.modules.model.ShopInfo;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Product detail, option and stock calls keyed by productId.
 */
public interface ProductApi {
    @Deprecated
    Observable<ResponseBody> fetchLegacyMenu(String shopId);

    Observable<ResponseBody> getProductDetail(String productId);

    /**
     * Options are passed as varargs; an empty call sends no options.
     */
    Observable<ResponseBody> selectOptions(String productId, String... selectedOptions);

    /**
     * shopInfo scopes the request to a specific shop.
     */
    Observable<ResponseBody> addProductSpecs(ShopInfo shopInfo, String productId, String... selectedOptions);


    Observable<ResponseBody> addProductOptions(ShopInfo shopInfo, int categoryId, String productId, String... selectedOptions);


    Observable<ResponseBody> deselectOptions(String productId, String... deselectOptions);

    Observable<ResponseBody> updateProductStock(String productId, String optionalIds, String message);

    Observable<ResponseBody> getProductImage(String productId);

    Observable<ResponseBody> getProductPrice(String productId);
}
