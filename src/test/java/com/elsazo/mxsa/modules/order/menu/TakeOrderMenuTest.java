package com.elsazo.mxsa.modules.order.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elsazo.apistub.ApiStandIn;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.main.MainTabs;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.model.CartProductItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.menu.model.TextStickItem;
import com.elsazo.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The menu tab of the main page for a chosen shop against the API stand-in: the shop's categories
 * and products, and the cart (add a drink with its spec, change the count, clear) with the count
 * and the total the page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderMenuTest {

    static TakeOrderMenuFragment openMenuOf(String shopId) throws InterruptedException {
        Calendar noon = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        noon.set(Calendar.HOUR_OF_DAY, 12);
        ApiStandIn.store().clock = () -> noon;
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        // the shop as the nearby-shop page leaves it chosen
        ServiceLocator.getService(CacheService.class).saveCache(TakeOrderMenuFragment.KEY_SHOP_ID, shopId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_SELECT_TAB, MainTabs.TAB_TAKE_ORDER_ID);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TakeOrderMenuFragment menu = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TakeOrderMenuFragment) {
                menu = (TakeOrderMenuFragment) f;
            }
        }
        TakeOrderMenuFragment page = menu;
        MemberScreensTest.waitFor(() -> page.shop != null && page.tabPagerAdapter.getAllItems().size() == 12);
        return page;
    }

    private static CartProductItem cartLine(TakeOrderMenuFragment page) {
        return (CartProductItem) page.productItems.get(0);
    }

    @Test
    public void menuOfTheChosenShopAndItsCart() throws InterruptedException {
        MemberScreensTest.logIn("13700004401");
        TakeOrderMenuFragment page = openMenuOf("S002");

        // the stand-in's four categories with their six products, in its order
        List<String> shown = new ArrayList<>();
        ProductItem tea = null;
        for (ItemInfo item : page.tabPagerAdapter.getAllItems()) {
            if (item instanceof TextStickItem) {
                shown.add("#" + ((TextStickItem) item).getText());
            } else {
                MxbcProduct product = ((ProductItem) item).getProduct();
                shown.add(product.productName + " " + product.productPrice);
                if (product.productId.equals("P201")) {
                    tea = (ProductItem) item;
                }
            }
        }
        assertEquals(List.of("#招牌饮品", "柠檬水 400", "冰鲜柠檬水 600", "#奶茶", "珍珠奶茶 800", "椰果奶茶 900",
                "#冰淇淋", "冰淇淋甜筒 200", "#超值套餐", "柠檬水甜筒套餐 550", "双杯任选套餐 1000", "超值券包 990"), shown);

        // 珍珠奶茶 (8 元) large (+2 元), standard sugar, normal ice, with pearls (+1 元)
        for (MxbcProduct.ProductSpecsBean group : tea.getProduct().productSpecs) {
            for (MxbcProduct.ProductSpecsBean.SpecsBean spec : group.specs) {
                if (spec.specId.endsWith("-L") || spec.specId.endsWith("-S1") || spec.specId.endsWith("-I1")) {
                    tea.chooseAttributes.add(spec);
                }
            }
        }
        tea.chooseAttributes.add(tea.getProduct().productAttrs.get(0).productAttrs.get(0));
        page.onItemEvent(6, tea, 0, null);
        MemberScreensTest.waitFor(() -> page.cartTotalCount == 1);
        assertEquals(1, page.productItems.size());
        assertEquals("大杯", cartLine(page).getProduct().specs.get(0).specName);
        assertEquals("1", page.orderGoodsCount.getText().toString());
        assertEquals("11", page.totalPrice.getText().toString());

        // one more of the same line, then one less
        page.onItemEvent(4, cartLine(page), 0, null);
        MemberScreensTest.waitFor(() -> page.cartTotalCount == 2);
        assertEquals(2, cartLine(page).getProduct().productAmount);
        assertEquals("22", page.totalPrice.getText().toString());
        page.onItemEvent(5, cartLine(page), 0, null);
        MemberScreensTest.waitFor(() -> page.cartTotalCount == 1);
        assertEquals("11", page.totalPrice.getText().toString());

        // clear, confirmed in the dialog
        page.requireView().findViewById(R.id.clear_cart).performClick();
        MemberScreensTest.waitFor(() -> page.getParentFragmentManager().findFragmentByTag("clear_cart_dialog") != null);
        DialogFragment dialog = (DialogFragment) page.getParentFragmentManager().findFragmentByTag("clear_cart_dialog");
        dialog.getDialog().findViewById(R.id.confirm).performClick();
        MemberScreensTest.waitFor(() -> page.cartTotalCount == 0);
        assertEquals(0, page.productItems.size());
        assertEquals(View.GONE, page.orderGoodsCount.getVisibility());
        assertFalse(page.orderConfirm.isEnabled());
        assertEquals("0", page.totalPrice.getText().toString());
    }
}
