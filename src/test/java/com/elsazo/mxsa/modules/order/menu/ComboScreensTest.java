package com.elsazo.mxsa.modules.order.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.elsazo.apistub.ApiStandIn;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.order.menu.combo.ChooseComboAttributeActivity;
import com.elsazo.mxsa.modules.order.menu.combo.ChooseComboGroupAttributeActivity;
import com.elsazo.mxsa.modules.order.menu.combo.ComboGroupMenuActivity;
import com.elsazo.mxsa.modules.order.menu.combo.ComboMenuActivity;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Combos from the menu of a chosen shop: the combo page and its item chooser, the combo group page
 * and its chooser; what is chosen goes into the shop's cart at the price the stand-in computes.
 */
@RunWith(RobolectricTestRunner.class)
public class ComboScreensTest {

    static ProductItem productOf(TakeOrderMenuFragment page, String productId) {
        for (ItemInfo item : page.tabPagerAdapter.getAllItems()) {
            if (item instanceof ProductItem && ((ProductItem) item).getProduct().productId.equals(productId)) {
                return (ProductItem) item;
            }
        }
        throw new AssertionError(productId);
    }

    /** Launches the activity that the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the page's shown view with this word, as a finger does. */
    static void tapWord(Activity page, String word) throws InterruptedException {
        TakeOrderMenuTest.tapShown(MemberScreensTest.withText(page.getWindow().getDecorView(), word));
    }

    /** Taps the text that the screen shows. */
    static boolean tap(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void comboWithALargeLemonadeGoesIntoTheCart() throws InterruptedException {
        MemberScreensTest.logIn("13700006601");
        TakeOrderMenuFragment page = TakeOrderMenuTest.openMenuOf("S002");
        TakeOrderMenuTest.tapShown(TakeOrderMenuTest.rowOf(TakeOrderMenuTest.products(page), "柠檬水甜筒套餐").findViewById(R.id.product_layout));
        ComboMenuActivity combo = next(ComboMenuActivity.class);
        // lemonade and a cone, the lemonade with its first cup, sugar and ice
        assertEquals(2, combo.presenter.getSelectedProducts().size());
        assertEquals("5.5", combo.currentPriceView.getText().toString());

        // the lemonade's slot opens its chooser: a large cup (+2 元)
        ComboDetailProduct lemonade = combo.presenter.getSelectedProducts().get(0);
        MemberScreensTest.waitFor(() -> TakeOrderMenuTest.listOf(combo.recyclerView, lemonade) != null);
        View row = TakeOrderMenuTest.rowOfItem(TakeOrderMenuTest.listOf(combo.recyclerView, lemonade), lemonade);
        // its row shows the lemonade's picture, loaded from the product's address
        View picture = row.findViewById(R.id.image);
        MemberScreensTest.inWindow(picture);
        assertTrue(MemberScreensTest.waitFor(() -> TakeOrderMenuTest.loaded(picture)));
        TakeOrderMenuTest.tapShown(row);
        ChooseComboAttributeActivity choose = next(ChooseComboAttributeActivity.class);
        assertTrue(tap(choose.attributeView, "大杯"));
        tapWord(choose, "确定");
        assertEquals("7.5", combo.currentPriceView.getText().toString());

        tapWord(combo, "加入购物车");
        MemberScreensTest.waitFor(() -> page.cartTotalCount == 1);
        assertTrue(combo.isFinishing());
        assertEquals("7.5", page.totalPrice.getText().toString());
    }

    @Test
    public void comboGroupOfTwoDrinksGoesIntoTheCart() throws InterruptedException {
        MemberScreensTest.logIn("13700006602");
        TakeOrderMenuFragment page = TakeOrderMenuTest.openMenuOf("S002");
        TakeOrderMenuTest.tapShown(TakeOrderMenuTest.rowOf(TakeOrderMenuTest.products(page), "双杯任选套餐").findViewById(R.id.product_layout));
        ComboGroupMenuActivity group = next(ComboGroupMenuActivity.class);
        group.recyclerView.scrollToPosition(2);
        MemberScreensTest.waitFor(() -> group.groupAdapters.containsKey("G1"));
        ComboDetailProduct lemonade = (ComboDetailProduct) group.groupAdapters.get("G1").getItems().get(0);
        ComboDetailProduct milkTea = (ComboDetailProduct) group.groupAdapters.get("G1").getItems().get(1);
        assertEquals("选择2件商品：", group.priceText.getText().toString());
        assertTrue(!group.confirmButton.isEnabled());

        // a large milk tea (+1 元 in the group, +2 元 the cup) through its chooser, then a lemonade
        RecyclerView drinks = TakeOrderMenuTest.listOf(group.recyclerView, milkTea);
        TakeOrderMenuTest.tapShown(TakeOrderMenuTest.rowOfItem(drinks, milkTea));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ChooseComboGroupAttributeActivity> first = Robolectric.buildActivity(ChooseComboGroupAttributeActivity.class, chooser).setup();
        ChooseComboGroupAttributeActivity choose = first.get();
        assertTrue(tap(choose.attributeView, "大杯"));
        tapWord(choose, "确定");
        assertEquals("请选择甜度", LatestToast.text());
        assertTrue(tap(choose.attributeView, "少糖") && tap(choose.attributeView, "少冰") && tap(choose.attributeView, "加椰果"));
        tapWord(choose, "确定");
        first.pause().stop().destroy();
        // + on a lemonade: its chooser too
        TakeOrderMenuTest.tapShown(TakeOrderMenuTest.rowOfItem(drinks, lemonade).findViewById(R.id.number_add));
        ChooseComboGroupAttributeActivity second = next(ChooseComboGroupAttributeActivity.class);
        assertTrue(tap(second.attributeView, "中杯") && tap(second.attributeView, "标准糖") && tap(second.attributeView, "正常冰") && tap(second.attributeView, "加珍珠"));
        tapWord(second, "确定");
        assertEquals("2", group.orderGoodsCount.getText().toString());
        assertEquals("13", group.totalPrice.getText().toString());

        // a third is one too many for the group
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TakeOrderMenuTest.tapShown(TakeOrderMenuTest.rowOfItem(drinks, lemonade).findViewById(R.id.number_add));
        assertEquals("超过最大可选数量", LatestToast.text());

        group.confirmButton.performClick();
        MemberScreensTest.waitFor(() -> page.cartTotalCount == 1);
        assertEquals("13", page.totalPrice.getText().toString());
        // the cart's combo line names its drinks with their choices
        TakeOrderMenuTest.tapShown(page.orderCart);
        String drinksShown = "珍珠奶茶（大杯/少糖/少冰/加椰果）x1\n柠檬水（中杯/标准糖/正常冰/加珍珠）x1";
        assertTrue(MemberScreensTest.waitFor(() -> MemberScreensTest.withText(page.cartGoodsRecyclerView, drinksShown) != null));
        MemberScreensTest.inWindow(MemberScreensTest.withText(page.cartGoodsRecyclerView, drinksShown));

        // ordered, paid and taken: the menu's 常点 tab shows the order's card with the combo's drinks
        String[] orderCode = new String[1];
        MenuScreensTest.orderTheCart(orderCode);
        MemberScreensTest.waitFor(() -> orderCode[0] != null);
        ApiStandIn.markPaid(orderCode[0]);
        ApiStandIn.markTaken(orderCode[0]);
        TakeOrderMenuFragment again = TakeOrderMenuTest.openMenuOf("S002");
        MemberScreensTest.waitFor(() -> again.tabItems.size() == 3);
        View window = again.getActivity().getWindow().getDecorView();
        View tab = MemberScreensTest.withText(window, "常点");
        TakeOrderMenuTest.tapShown((View) tab.getParent());
        String card = "珍珠奶茶（大杯/少糖/少冰/加椰果） | 柠檬水（中杯/标准糖/正常冰/加珍珠） ";
        // the banner's answer rebuilds the menu's list, so the card is looked up again until the shown one is tapped: it orders it again
        assertTrue(MemberScreensTest.waitFor(() -> MemberScreensTest.pressShown(window, card)));
        assertTrue(MemberScreensTest.waitFor(() -> again.cartTotalCount == 1));
        assertEquals("13", again.totalPrice.getText().toString());
    }
}
