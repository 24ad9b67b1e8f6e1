package com.elsazo.mxsa.modules.order.address;

import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.call;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.logInWithCart;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivity;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderDeliveryInfoItem;
import com.elsazo.mxsa.modules.shop.Shop;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The takeout address screens against the API stand-in: the address book [/takeout/info] with the
 * edit page [/takeout/edit] (add with its empty-field checks, change, delete), and the shops that
 * deliver to a chosen address [/takeout/shoplist].
 */
@RunWith(RobolectricTestRunner.class)
public class TakeoutAddressTest {

    private static EditAddressActivity editPage(Intent intent) {
        assertEquals(EditAddressActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
    }

    private static String save(EditAddressActivity edit) {
        edit.updateButton.performClick();
        return LatestToast.text();
    }

    private static TakeoutInfoItem first(TakeoutInfoActivity book) {
        return (TakeoutInfoItem) book.items.get(0);
    }

    @Test
    public void addressIsAddedChangedDeletedAndShopsDeliveringThereAreListed() throws InterruptedException {
        logInWithCart("13912340031");
        ActivityController<TakeoutInfoActivity> bookPage = Robolectric.buildActivity(TakeoutInfoActivity.class).setup();
        TakeoutInfoActivity book = bookPage.get();
        book.addAddressView.performClick();
        EditAddressActivity edit = editPage(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // each empty field is named in turn
        assertEquals("请填写收货人姓名", save(edit));
        edit.nameEdit.setText("张三");
        assertEquals("请填写收货人手机号", save(edit));
        edit.phoneEdit.setText("13912340031");
        assertEquals("请选择地址", save(edit));
        edit.selectRightLayout.performClick();
        Location picked = new Location();
        picked.setAddress("上海市浦东新区世纪大道10号");
        picked.setLatitude(31.2400);
        picked.setLongitude(121.5000);
        ServiceLocator.get(CacheService.class).<LocationService.OnLocationChosenListener>getCache("select_location_listener").onLocationChosen(picked);
        assertEquals("请填写门牌号", save(edit));
        edit.addressNumEdit.setText("1号楼101");
        edit.updateButton.performClick();
        waitFor(edit::isFinishing);

        bookPage.pause().resume();
        waitFor(() -> !book.items.isEmpty());
        assertEquals("张三", first(book).getConsigneeName());
        assertEquals("1号楼101", first(book).getDetailAddress());

        // changed: nothing changed is refused, a new name is kept
        edit = editPage(new Intent(book, EditAddressActivity.class).putExtra("takeoutInfo", first(book)));
        assertEquals("内容无更新", save(edit));
        edit.nameEdit.setText("李四");
        edit.updateButton.performClick();
        waitFor(edit::isFinishing);
        bookPage.pause().resume();
        waitFor(() -> "李四".equals(first(book).getConsigneeName()));

        // chosen: the shops that deliver there
        // the phone's location (its stand-in) is allowed, the user having confirmed the protocol
        System.setProperty(AMapLocationClient.SETTING, "31.2400,121.5000,上海市,310100");
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        book.onItemEvent(27, first(book), 0, null);
        Intent shopsIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TakeoutShopListActivity shops = Robolectric.buildActivity(TakeoutShopListActivity.class, shopsIntent).setup().get();
        waitFor(() -> shops.items.size() > 1);
        ShopNearItem nearest = (ShopNearItem) shops.items.get(1);
        assertEquals("S002", nearest.getMxbcShop().getShopId());
        assertTrue(shops.emptyView.getVisibility() != View.VISIBLE);

        // deleted
        book.onItemEvent(29, first(book), 0, null);
        waitFor(() -> "已删除该收货地址".equals(LatestToast.text()));
        waitFor(book.items::isEmpty);
    }

    @Test
    public void takeoutOrderTakesAnAddressFromTheBookAndPaysTheDeliveryFee() throws InterruptedException {
        logInWithCart("13912340032", 2);
        call(NetworkManager.getInstance().getAccountApi().createAddress("上海市浦东新区世纪大道10号", "王五", "13912340032", "2号楼", 1, 31.2400, 121.5000));

        OrderPayActivity page = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        waitFor(() -> page.items.stream().anyMatch(i -> i instanceof OrderDeliveryInfoItem));
        OrderDeliveryInfoItem delivery = (OrderDeliveryInfoItem) page.items.stream().filter(i -> i instanceof OrderDeliveryInfoItem).findFirst().get();
        assertEquals(300, delivery.deliveryFee, 0);
        assertEquals(1100 + 300, page.contactPresenter.getCart().price);

        page.onItemEvent(27, null, 0, null);
        Intent bookIntent = shadowOf(page).getNextStartedActivity();
        MenuTakeoutInfoActivity book = Robolectric.buildActivity(MenuTakeoutInfoActivity.class, bookIntent).setup().get();
        waitFor(() -> !book.addressItems.isEmpty());
        book.onItemEvent(27, book.addressItems.get(0), 0, null);
        assertTrue(book.isFinishing());
        shadowOf(page).receiveResult(bookIntent, 27, shadowOf(book).getResultIntent());
        waitFor(() -> "2号楼".equals(ServiceLocator.get(CacheService.class).<TakeoutInfoItem>getCache("key_order_takeout_info").getDetailAddress())
                && page.contactPresenter.getCart().consigneeAddressId != null);
        assertEquals(1100 + 300, page.contactPresenter.getCart().price);
    }
}
