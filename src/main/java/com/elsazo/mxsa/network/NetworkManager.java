/*
 * Holds one process-wide NetworkManager and, inside it, one lazily made instance of each API
 * interface, so every caller of the same getter shares the same object. getInstance uses
 * double-checked locking on the class with a volatile field. Each getter is synchronized on the
 * manager, so two threads calling the same getter at once still create only one implementation.
 * Nothing is created until its getter is first called, and no getter ever replaces or clears an
 * instance once it is made.
 */
package com.elsazo.mxsa.network;

import com.elsazo.mxsa.network.mxbc.AccountApi;
import com.elsazo.mxsa.network.mxbc.CartApi;
import com.elsazo.mxsa.network.mxbc.HomeApi;
import com.elsazo.mxsa.network.mxbc.IProductLoader;
import com.elsazo.mxsa.network.mxbc.JsonRequestApi;
import com.elsazo.mxsa.network.mxbc.OrderApi;
import com.elsazo.mxsa.network.mxbc.ProductApi;
import com.elsazo.mxsa.network.mxbc.RecordApi;
import com.elsazo.mxsa.network.mxbc.ShopApi;
import com.elsazo.mxsa.network.mxbc.StoreApi;
import com.elsazo.mxsa.network.mxbc.TimestampApi;
import com.elsazo.mxsa.network.mxbc.impl.AccountApiImpl;
import com.elsazo.mxsa.network.mxbc.impl.AdImpl;
import com.elsazo.mxsa.network.mxbc.impl.AppVersionImpl;
import com.elsazo.mxsa.network.mxbc.impl.DuibaImpl;
import com.elsazo.mxsa.network.mxbc.impl.GiftCardImpl;
import com.elsazo.mxsa.network.mxbc.impl.MessagePushApiImpl;
import com.elsazo.mxsa.network.mxbc.impl.NftImpl;
import com.elsazo.mxsa.network.mxbc.impl.OrderApiImpl;
import com.elsazo.mxsa.network.mxbc.impl.ProductCouponApiImpl;
import com.elsazo.mxsa.network.mxbc.impl.RefundApiImpl;
import com.elsazo.mxsa.network.mxbc.impl.ThirdPartyRequestImpl;

/**
 * The app's entry to its backend: one implementation of each API, made on first use over the
 * shared ApiClient.
 */
public class NetworkManager {
    /**
     * volatile so that a thread seeing a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile NetworkManager instance;

    /**
     * Each field below stays null until its getter's first call and is then kept for the life of
     * the manager. Callers depend only on the field's interface type; the implementation class is
     * chosen in the getter alone.
     */
    private AccountApi accountApi;
    private CartApi cartApi;
    private ProductApi productApi;
    private IProductLoader productLoader;
    private OrderApi giftCardApi;
    private StoreApi orderLoader;
    private HomeApi nftApi;
    private RecordApi messageApi;
    private ShopApi shopApi;
    private TimestampApi timestampApi;
    private JsonRequestApi jsonRequestApi;

    public static NetworkManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * A shorter alias that returns the same instance as getInstance.
     */
    public static NetworkManager get() {
        return getInstance();
    }

    /** Account, member level, points, address book and settings. */
    public synchronized AccountApi getAccountApi() {
        // The lock on this manager makes the null check and the assignment one step, so concurrent
        // first calls share a single AccountApiImpl; the other getters follow the same pattern.
        if (accountApi == null) {
            accountApi = new AccountApiImpl();
        }
        return accountApi;
    }

    /** Shops, menu, cart, settlement and orders. */
    public synchronized CartApi getCartApi() {
        if (cartApi == null) {
            // The CartApi type is served by OrderApiImpl; callers see only CartApi.
            cartApi = new OrderApiImpl();
        }
        return cartApi;
    }

    /** Ads, hot products and task areas. */
    public synchronized ProductApi getProductApi() {
        if (productApi == null) {
            productApi = new AdImpl();
        }
        return productApi;
    }

    /** Marketing, product detail and coupons. */
    public synchronized IProductLoader getProductLoader() {
        if (productLoader == null) {
            productLoader = new ProductCouponApiImpl();
        }
        return productLoader;
    }

    /** Gift cards. */
    public synchronized OrderApi getGiftCardApi() {
        if (giftCardApi == null) {
            // GiftCardImpl is handed out through the OrderApi type.
            giftCardApi = new GiftCardImpl();
        }
        return giftCardApi;
    }

    /** Refunds, order points and growth, shop card orders. */
    public synchronized StoreApi getOrderLoader() {
        if (orderLoader == null) {
            // RefundApiImpl is returned through the StoreApi type and the orderLoader field.
            orderLoader = new RefundApiImpl();
        }
        return orderLoader;
    }

    /** Digital collectibles. */
    public synchronized HomeApi getNftApi() {
        if (nftApi == null) {
            nftApi = new NftImpl();
        }
        return nftApi;
    }

    /** Message centre and push registration. */
    public synchronized RecordApi getMessageApi() {
        if (messageApi == null) {
            messageApi = new MessagePushApiImpl();
        }
        return messageApi;
    }

    /** The points mall login link. */
    public synchronized ShopApi getShopApi() {
        if (shopApi == null) {
            shopApi = new DuibaImpl();
        }
        return shopApi;
    }

    /** App version, config and server time. */
    public synchronized TimestampApi getTimestampApi() {
        if (timestampApi == null) {
            timestampApi = new AppVersionImpl();
        }
        return timestampApi;
    }

    /** JSON from other servers. */
    public synchronized JsonRequestApi getJsonRequestApi() {
        if (jsonRequestApi == null) {
            jsonRequestApi = new ThirdPartyRequestImpl();
        }
        return jsonRequestApi;
    }
}
