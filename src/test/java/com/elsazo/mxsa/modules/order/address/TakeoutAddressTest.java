/*
 * Drives the takeout address screens and a takeout checkout under Robolectric against ApiStandIn.
 * Each test logs in with its own phone number, so their addresses and orders stay apart. Pages are
 * built by hand from the intents the previous page started. After each edit, the address book is
 * refreshed by pausing and resuming its controller. The first test takes one address through add,
 * change, shop listing and delete. The second saves an address through the API, picks it, adds a
 * remark, orders, and reads the result back from the order API.
 */
package com.elsazo.mxsa.modules.order.address;

import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.call;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.assertInReach;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.back;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.logInWithCart;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.next;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.row;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.tap;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivity;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderRemarkActivity;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderShopItem;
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
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

/**
 * The takeout address screens against the API stand-in: the address book [/takeout/info] with the
 * edit page [/takeout/edit] (add with its empty-field checks, change, delete), and the shops that
 * deliver to a chosen address [/takeout/shoplist].
 */
@RunWith(RobolectricTestRunner.class)
public class TakeoutAddressTest {

    private static EditAddressActivity editPage(Intent intent) {
        // The check fails with the class name if the tap started some other page, before anything
        // is built from the intent.
        assertEquals(EditAddressActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
    }

    /** Taps the page's 保存 (更新 when it changes an address) and gives the toast that follows. */
    private static String save(EditAddressActivity edit, String word) throws InterruptedException {
        tap(MemberScreensTest.withText(edit.getWindow().getDecorView(), word));
        // The toast is read right after the tap, so each call in the empty-field sequence sees the
        // refusal this tap raised.
        return LatestToast.text();
    }

    private static TakeoutInfoItem first(TakeoutInfoActivity book) {
        // The cast assumes row 0 is an address row; it throws once the book is empty.
        return (TakeoutInfoItem) book.items.get(0);
    }

    @Test
    public void addressIsAddedChangedDeletedAndShopsDeliveringThereAreListed() throws InterruptedException {
        logInWithCart("13912340031");
        ActivityController<TakeoutInfoActivity> bookPage = Robolectric.buildActivity(TakeoutInfoActivity.class).setup();
        TakeoutInfoActivity book = bookPage.get();
        tap(book.addAddressView);
        EditAddressActivity edit = editPage(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // each empty field is named in turn
        assertEquals("请填写收货人姓名", save(edit, "保存"));
        // Each field filled moves the refusal on to the next field, in the order name, phone,
        // picked address, door number.
        edit.nameEdit.setText("张三");
        assertEquals("请填写收货人手机号", save(edit, "保存"));
        edit.phoneEdit.setText("13912340031");
        assertEquals("请选择地址", save(edit, "保存"));
        // Opening the picker comes first. The listener cached under select_location_listener is
        // then called directly with the place, so the edit page receives an address and
        // coordinates without a map screen.
        edit.selectRightLayout.performClick();
        Location picked = new Location();
        picked.setAddress("上海市浦东新区世纪大道10号");
        picked.setLatitude(31.2400);
        picked.setLongitude(121.5000);
        ServiceLocator.get(CacheService.class).<LocationService.OnLocationChosenListener>getCache("select_location_listener").onLocationChosen(picked);
        assertEquals("请填写门牌号", save(edit, "保存"));
        edit.addressNumEdit.setText("1号楼101");
        tap(edit.femaleRadio);
        // Choosing the female radio unchecks the male one; the server later reports gender 2 for
        // it.
        assertTrue(!edit.maleRadio.isChecked());
        // The toast of this save is not checked; the page finishing shows the save went through.
        save(edit, "保存");
        waitFor(edit::isFinishing);

        // Pausing and resuming the book makes it load the list again, now holding the new address.
        bookPage.pause().resume();
        waitFor(() -> !book.items.isEmpty());
        assertEquals("张三", first(book).getConsigneeName());
        assertEquals("1号楼101", first(book).getDetailAddress());
        // Gender is read from the server by the row's address id, since the row shows only name
        // and detail.
        assertEquals(2, call(NetworkManager.getInstance().getAccountApi().getConsigneeAddress(first(book).getConsigneeAddressId())).getIntValue("gender"));

        // changed: nothing changed is refused, a new name is kept
        tap(row(book.recyclerView, book.items, TakeoutInfoItem.class).findViewById(R.id.edit_info));
        // The edit page opens for the saved address with its female choice already set.
        edit = editPage(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(edit.femaleRadio.isChecked() && !edit.maleRadio.isChecked());
        // Saving with nothing changed is refused with a toast, and the page stays open, so the
        // name can still be changed on it.
        assertEquals("内容无更新", save(edit, "更新"));
        edit.nameEdit.setText("李四");
        save(edit, "更新");
        waitFor(edit::isFinishing);
        bookPage.pause().resume();
        // The wait is for the new name, not for a non-empty list, because the list already holds
        // the old row.
        waitFor(() -> "李四".equals(first(book).getConsigneeName()));

        // chosen: the shops that deliver there
        // the phone's location (its stand-in) is allowed, the user having confirmed the protocol
        System.setProperty(AMapLocationClient.SETTING, "31.2400,121.5000,上海市,310100");
        // The location setting uses the saved address's coordinates. The protocol flag and the
        // permission are both in place before the row is tapped.
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(row(book.recyclerView, book.items, TakeoutInfoItem.class));
        Intent shopsIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TakeoutShopListActivity shops = Robolectric.buildActivity(TakeoutShopListActivity.class, shopsIntent).setup().get();
        // The wait is for at least two entries so that index 1, read as the nearest shop, exists.
        waitFor(() -> shops.items.size() > 1);
        ShopNearItem nearest = (ShopNearItem) shops.items.get(1);
        assertEquals("S002", nearest.getMxbcShop().getShopId());
        assertInReach(row(shops.recyclerView, shops.items, ShopNearItem.class));
        // With a shop listed, the empty view must not be showing.
        assertTrue(shops.emptyView.getVisibility() != View.VISIBLE);

        // deleted
        row(book.recyclerView, book.items, TakeoutInfoItem.class).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        waitFor(() -> "已删除该收货地址".equals(LatestToast.text()));
        // Both the delete toast and the emptied list are awaited; the toast alone would not show
        // the book reloaded.
        waitFor(book.items::isEmpty);
    }

    @Test
    public void takeoutOrderTakesAnAddressFromTheBookARemarkAndTheDeliveryFee() throws InterruptedException {
        // The second argument 2 fills the cart for takeout.
        logInWithCart("13912340032", 2);
        // The address is saved through the API so the book has one to pick; the returned id is not
        // needed.
        call(NetworkManager.getInstance().getAccountApi().saveConsigneeAddress("上海市浦东新区世纪大道10号", "王五", "13912340032", "2号楼", 1, 31.2400, 121.5000));

        OrderPayActivity page = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        waitFor(() -> page.items.stream().anyMatch(i -> i instanceof OrderDeliveryInfoItem));
        // The fee row shows 3, while the cart and the order carry the same fee as 300, on the
        // scale of the price.
        assertEquals("3", ((TextView) row(page.recyclerView, page.items, OrderDeliveryInfoItem.class).findViewById(R.id.delivery_fee)).getText().toString());
        // The price is written as 1000 + 300 so that the delivery fee's share in it stays visible.
        assertEquals(1000 + 300, page.contactPresenter.getCart().price);

        // the address from the book, a remark for the rider
        tap(row(page.recyclerView, page.items, OrderShopItem.class));
        // Tapping the shop row opens the address book used when ordering.
        MenuTakeoutInfoActivity book = next(page, MenuTakeoutInfoActivity.class);
        waitFor(() -> !book.addressItems.isEmpty());
        tap(row(book.recyclerView, book.addressItems, TakeoutInfoItem.class));
        back(page, book);
        // The cart gaining a consignee address id shows the pick has come back to the pay page.
        waitFor(() -> page.contactPresenter.getCart().consigneeAddressId != null);
        tap(row(page.recyclerView, page.items, OrderShopItem.class).findViewById(R.id.takeout_remark));
        OrderRemarkActivity remark = next(page, OrderRemarkActivity.class);
        remark.remarkInput.setText("放门口");
        // page_action keeps the remark, and back returns to the pay page with it.
        tap(remark.findViewById(R.id.page_action));
        back(page, remark);

        // ordered with WeChat to pay: unpaid, to the chosen address
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // With a package of that name installed, the pay button goes on to order with WeChat to
        // pay.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        tap(page.payButton);
        // A one-element array is used because the lambda cannot assign a local variable. The wait
        // polls until the order list has an entry.
        JSONObject[] order = new JSONObject[1];
        waitFor(() -> (order[0] = firstOrder()) != null);
        // The list entry is replaced by the order's full detail, fetched by its code.
        order[0] = call(NetworkManager.getInstance().getCartApi().getCustomerOrderInfo(order[0].getString("orderCode")));
        assertEquals(10, order[0].getIntValue("orderStatus"));
        assertEquals("王五", order[0].getString("consignee"));
        assertEquals("放门口", order[0].getString("remark"));
        assertEquals(300, order[0].getIntValue("deliveryFee"));
        // The order price is again the cart's 1000 + 300, including the delivery fee.
        assertEquals(1000 + 300, order[0].getIntValue("price"));
    }

    private static JSONObject firstOrder() {
        try {
            // Reads the first page of the member's order list and takes its first entry.
            JSONArray list = call(NetworkManager.getInstance().getCartApi().getOrderList(1, 1, 10)).getJSONArray("list");
            // Returns null for a missing or empty list, so the wait above keeps polling until the
            // order appears.
            return list == null || list.isEmpty() ? null : list.getJSONObject(0);
        } catch (InterruptedException e) {
            // BooleanSupplier cannot throw checked exceptions, so an interrupt is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
