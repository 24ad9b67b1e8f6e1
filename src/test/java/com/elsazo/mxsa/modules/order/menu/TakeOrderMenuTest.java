/*
 * Drives the main activity's order tab under Robolectric against ApiStandIn, and checks the menu
 * and cart as a user sees them. openMenuOf fixes ApiStandIn's clock, stores the chosen shop id in
 * CacheService and builds MainActivity on the take-order tab. It then waits until the menu
 * fragment has its shop and all twelve menu entries. The static helpers find rows in
 * MultiItemAdapter lists by product name or by item, scroll them in, wait for their layout, and
 * tap or touch views only once they are shown; several are public and are called from other test
 * classes. Each test logs a member in before opening the menu, then adds drinks through
 * ChooseAttributeActivityV2 and reads the cart's count, total and colour and the order page that
 * follows.
 */
package com.elsazo.mxsa.modules.order.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.elsazo.mxsa.modules.order.menu.choose.ChooseAttributeActivityV2;
import com.elsazo.mxsa.modules.order.menu.fragment.classic.ClassicMenuFragment;
import com.elsazo.mxsa.modules.order.menu.model.CartProductItem;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivity;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderFootItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.menu.model.TextStickItem;
import com.elsazo.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /**
     * All state is stored before buildActivity, because setup() already takes the activity through
     * create, start and resume; the caller logs the member in first, as both tests do.
     */
    static TakeOrderMenuFragment openMenuOf(String shopId) throws InterruptedException {
        // Only the hour is set, so minutes, seconds and date stay those of the moment the test
        // runs, and the clock reads some time from 12:00 to 12:59 in that zone.
        Calendar noon = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        noon.set(Calendar.HOUR_OF_DAY, 12);
        // The lambda returns the same Calendar object on every call, so this clock does not
        // advance while the test runs.
        ApiStandIn.store().clock = () -> noon;
        // Written to PreferenceUtils before the activity exists, so the value is in place from the
        // activity's first read.
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        // the shop as the nearby-shop page leaves it chosen
        ServiceLocator.getService(CacheService.class).saveCache(TakeOrderMenuFragment.KEY_SHOP_ID, shopId);
        // KEY_SELECT_TAB picks the take-order tab at start, so the menu fragment is among the
        // activity's fragments without a tap on the tab bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_SELECT_TAB, MainTabs.TAB_TAKE_ORDER_ID);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TakeOrderMenuFragment menu = null;
        // getFragments lists only the fragments added directly to the activity's manager, and if
        // several menus were there the last one would be kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TakeOrderMenuFragment) {
                menu = (TakeOrderMenuFragment) f;
            }
        }
        // menu is reassigned in the loop and so cannot be captured by the lambda below; page is an
        // effectively final copy for it.
        TakeOrderMenuFragment page = menu;
        // Twelve is the length of the menu list that the second test expects: four category
        // headings and eight product entries.
        MemberScreensTest.waitFor(() -> page.shop != null && page.tabPagerAdapter.getAllItems().size() == 12);
        return page;
    }

    /** Taps a view once it is shown, has a size, lies within the window and takes taps (some get their listener with a later load), as a user waits for it. */
    public static void tapShown(View view) throws InterruptedException {
        Rect seen = new Rect();
        assertTrue(MemberScreensTest.waitFor(() -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                && view.hasOnClickListeners()));
        // performClick returns true only when a click listener ran, so a tap that reached no
        // listener fails the test.
        assertTrue(view.performClick());
    }

    /** The row at a position of a shown list, scrolled into view. */
    public static View rowAt(RecyclerView list, int at) throws InterruptedException {
        // scrollToPosition only requests a layout; the wait below lets that layout happen.
        list.scrollToPosition(at);
        // The holder must exist, be laid out and have no layout pending, so the row returned has
        // its final size and position.
        MemberScreensTest.waitFor(() -> list.findViewHolderForAdapterPosition(at) != null
                && list.findViewHolderForAdapterPosition(at).itemView.isLaidOut() && !list.findViewHolderForAdapterPosition(at).itemView.isLayoutRequested());
        // The holder is fetched again after the wait rather than kept from a poll, so it is the
        // one bound by the last finished layout.
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** The row of a product in a shown list, scrolled into view. */
    static View rowOf(RecyclerView list, String name) throws InterruptedException {
        // The list's adapter must be a MultiItemAdapter; any other adapter throws
        // ClassCastException here.
        List<?> items = ((com.elsazo.mxsa.base.adapter.MultiItemAdapter<?>) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Menu rows hold ProductItem and cart lines hold CartProductItem; every other item
            // type, such as a category heading, gives null, which no name equals.
            String shown = item instanceof ProductItem ? ((ProductItem) item).getProduct().productName
                    : item instanceof CartProductItem ? ((CartProductItem) item).getProduct().productName : null;
            // Names are compared whole, so a search for 柠檬水 skips 冰鲜柠檬水, and the first exact match
            // wins.
            if (name.equals(shown)) {
                return rowAt(list, i);
            }
        }
        // The AssertionError carries the missing name as its message.
        throw new AssertionError(name);
    }

    /** The row showing an item in a shown list, scrolled into view. */
    static View rowOfItem(RecyclerView list, Object item) throws InterruptedException {
        // indexOf compares with equals, so the item must be one the adapter holds; -1 fails the
        // assertion below.
        int at = ((com.elsazo.mxsa.base.adapter.MultiItemAdapter<?>) list.getAdapter()).getItems().indexOf(item);
        assertTrue(at >= 0);
        return rowAt(list, at);
    }

    /** The list within a view (itself or in its rows) that shows an item. */
    static RecyclerView listOf(View view, Object item) {
        // A RecyclerView counts only when its adapter is a MultiItemAdapter whose items contain
        // the item; otherwise its children are searched as for any other group.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof com.elsazo.mxsa.base.adapter.MultiItemAdapter
                && ((com.elsazo.mxsa.base.adapter.MultiItemAdapter<?>) ((RecyclerView) view).getAdapter()).getItems().contains(item)) {
            return (RecyclerView) view;
        }
        // The search goes depth first over the children in order; the instanceof check in the loop
        // condition makes the loop run zero times for a plain view, which then yields null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = listOf(((android.view.ViewGroup) view).getChildAt(i), item);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Touches a shown view as a finger does (down and up at its centre), so the touch goes to whatever takes it there. */
    public static void touch(View view) throws InterruptedException {
        Rect seen = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(seen));
        // Down and up share one time stamp, as a tap with no pause between them.
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // The point is the centre of the visible rectangle, so a partly clipped view is
            // touched inside its visible part.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, seen.exactCenterX(), seen.exactCenterY(), 0);
            // Dispatched from the root view, so the touch reaches whichever view lies at that
            // point, which may be one drawn over this view.
            view.getRootView().dispatchTouchEvent(event);
            // recycle hands each event back to the MotionEvent pool once it has been dispatched.
            event.recycle();
        }
        // A View performs its click in a message posted on ACTION_UP, so the main looper is idled
        // to run it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Whether a shown picture is one loaded from its address: a bitmap as high as the view, which the small placeholder is not. */
    static boolean loaded(View picture) {
        // The check stops before the casts when the view isn't visible, and a shown view that is
        // not an ImageView throws ClassCastException. Example: a 60-pixel-high bitmap in a
        // 60-pixel-high view counts as loaded, while a 24-pixel-high bitmap in the same view does
        // not.
        return picture.isShown() && picture.getGlobalVisibleRect(new Rect()) && ((ImageView) picture).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) picture).getDrawable()).getBitmap().getHeight() == picture.getHeight();
    }

    /** The menu's list of the whole menu (categories and products). */
    static RecyclerView products(TakeOrderMenuFragment page) {
        // The tab pager adapter keeps the whole-menu fragment under the key "-1", and rightList is
        // that fragment's product list.
        return ((ClassicMenuFragment) page.tabPagerAdapter.findFragment("-1")).rightList;
    }

    /** Taps "+" on a drink of the menu, then its specs and 加入购物车 on the page that opens. */
    private static void addDrink(TakeOrderMenuFragment page, RecyclerView products, String name, String... specs) throws InterruptedException {
        // The row is found by its exact name in the list passed in, so the drink must be on that
        // list.
        tapShown(rowOf(products, name).findViewById(R.id.number_add));
        // ComboScreensTest.next supplies the attribute page that the tap started.
        ChooseAttributeActivityV2 choose = ComboScreensTest.next(ChooseAttributeActivityV2.class);
        for (String spec : specs) {
            // Specs are tapped in the order given, each after a wait, so a spec list still loading
            // is not missed; a spec that is never found fails with its name as the message.
            assertTrue(spec, MemberScreensTest.waitFor(() -> ComboScreensTest.tap(choose.recyclerView, spec)));
        }
        // The count is read after the specs and before the add, so the wait ends only once this
        // add has been counted.
        int before = page.cartTotalCount;
        tapShown(choose.addButton);
        // This wait's result is not asserted; the caller checks the count or the total that
        // follows.
        MemberScreensTest.waitFor(() -> page.cartTotalCount == before + 1);
    }

    @Test
    public void buyNowOrdersTheChosenDrink() throws InterruptedException {
        // Each test logs in its own phone, so each works with its own member.
        MemberScreensTest.logIn("13700004421");
        TakeOrderMenuFragment page = openMenuOf("S002");
        tapShown(rowOf(products(page), "珍珠奶茶").findViewById(R.id.number_add));
        ChooseAttributeActivityV2 choose = ComboScreensTest.next(ChooseAttributeActivityV2.class);
        // The first spec waits for the attribute list to load; the second is on the same list and
        // is tapped at once.
        assertTrue(MemberScreensTest.waitFor(() -> ComboScreensTest.tap(choose.recyclerView, "大杯")));
        assertTrue(ComboScreensTest.tap(choose.recyclerView, "加珍珠"));
        // 立即购买: the order page shows the drink alone, one cup of 10 元
        assertEquals("立即购买", choose.payButton.getText().toString());
        tapShown(choose.payButton);
        // peek leaves the intent in the queue; getNextStartedActivity below takes it and builds
        // the order page from it.
        MemberScreensTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<OrderPayActivity> controller = Robolectric.buildActivity(OrderPayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        OrderPayActivity pay = controller.get();
        // The foot row is waited for before its texts are read, because the page fills its items
        // after opening.
        assertTrue(MemberScreensTest.waitFor(() -> pay.items.stream().anyMatch(OrderFootItem.class::isInstance)));
        assertTrue(MemberScreensTest.waitFor(() -> MemberScreensTest.withText(pay.recyclerView, "珍珠奶茶") != null));
        // OrderPayActivityTest.row scrolls the first foot item into view and returns its row.
        View foot = OrderPayActivityTest.row(pay.recyclerView, pay.items, OrderFootItem.class);
        assertEquals("共1件， 合计", ((TextView) foot.findViewById(R.id.total_amount)).getText().toString());
        assertEquals("10", ((TextView) foot.findViewById(R.id.total_price)).getText().toString());
        // left, the page drops the bought drink and its token, so later order pages use the cart
        controller.pause().stop().destroy();
    }

    @Test
    public void menuOfTheChosenShopAndItsCart() throws InterruptedException {
        MemberScreensTest.logIn("13700004401");
        TakeOrderMenuFragment page = openMenuOf("S002");
        RecyclerView products = products(page);

        // the stand-in's four categories with their six products, in its order
        List<String> shown = new ArrayList<>();
        // Headings are marked with # and products carry their list price, so one comparison checks
        // the order, the names and the prices; an entry of any other type would throw
        // ClassCastException at the cast.
        for (ItemInfo item : page.tabPagerAdapter.getAllItems()) {
            if (item instanceof TextStickItem) {
                shown.add("#" + ((TextStickItem) item).getText());
            } else {
                MxbcProduct product = ((ProductItem) item).getProduct();
                shown.add(product.productName + " " + product.productPrice);
            }
        }
        // Prices are in the list's units, a hundredth of what the page shows: 冰淇淋甜筒's 200 reads as
        // the total 2 once it is alone in the cart.
        assertEquals(List.of("#招牌饮品", "柠檬水 400", "冰鲜柠檬水 600", "#奶茶", "珍珠奶茶 800", "椰果奶茶 900",
                "#冰淇淋", "冰淇淋甜筒 200", "#超值套餐", "柠檬水甜筒套餐 550", "双杯任选套餐 1000", "超值券包 990"), shown);

        // "+" on 珍珠奶茶 opens its specs: large (+2 元) with pearls, as the page prices it and the cart charges it
        // the cart is pale while it is empty and takes its colour with the first drink
        int empty = OrderPayActivityTest.colour(page.orderCart);
        addDrink(page, products, "珍珠奶茶", "大杯", "加珍珠");
        assertNotEquals(empty, OrderPayActivityTest.colour(page.orderCart));
        assertEquals("10", page.totalPrice.getText().toString());
        // The second drink raises the count to 2 and the total by 4.
        addDrink(page, products, "柠檬水", "加椰果");
        assertEquals("2", page.orderGoodsCount.getText().toString());
        assertEquals("14", page.totalPrice.getText().toString());
        // the menu's row and the cart's line show the lemonade's picture, loaded from its address
        View rowPicture = rowOf(products, "柠檬水").findViewById(R.id.image);
        assertTrue(MemberScreensTest.waitFor(() -> loaded(rowPicture)));

        // the cart opens over the menu; one more lemonade there
        tapShown(page.orderCart);
        View linePicture = rowOf(page.cartGoodsRecyclerView, "柠檬水").findViewById(R.id.image);
        assertTrue(MemberScreensTest.waitFor(() -> loaded(linePicture)));
        // The total rises by 4 again, from 14 to 18, as much as the first lemonade added.
        tapShown(rowOf(page.cartGoodsRecyclerView, "柠檬水").findViewById(R.id.number_add));
        MemberScreensTest.waitFor(() -> page.cartTotalCount == 3);
        assertEquals("18", page.totalPrice.getText().toString());

        // cleared, confirmed in the dialog
        tapShown(page.requireView().findViewById(R.id.clear_cart));
        // The dialog is looked up by its tag in the page's parent fragment manager once the tap
        // has shown it.
        MemberScreensTest.waitFor(() -> page.getParentFragmentManager().findFragmentByTag("clear_cart_dialog") != null);
        DialogFragment dialog = (DialogFragment) page.getParentFragmentManager().findFragmentByTag("clear_cart_dialog");
        // The confirm view is found in the dialog's own window and clicked directly.
        dialog.getDialog().findViewById(R.id.confirm).performClick();
        MemberScreensTest.waitFor(() -> page.cartTotalCount == 0);
        // Once the cart is emptied, the count badge is GONE, the order button is disabled, and the
        // cart colour matches the one read while the cart was empty.
        assertEquals(View.GONE, page.orderGoodsCount.getVisibility());
        assertFalse(page.orderConfirm.isEnabled());
        assertEquals(empty, OrderPayActivityTest.colour(page.orderCart));

        // filled again with a cone (no specs: "+" adds it), then 去结算 opens the order page
        tapShown(rowOf(products, "冰淇淋甜筒").findViewById(R.id.number_add));
        // The count reaching 1 shows that the cone went into the cart without an attribute page.
        MemberScreensTest.waitFor(() -> page.cartTotalCount == 1);
        assertEquals("2", page.totalPrice.getText().toString());
        assertEquals("去结算", page.orderConfirm.getText().toString());
        tapShown(page.orderConfirm);
        MemberScreensTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity takes off the queue the intent that peek saw, and only its target
        // class is checked.
        assertEquals(OrderPayActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
