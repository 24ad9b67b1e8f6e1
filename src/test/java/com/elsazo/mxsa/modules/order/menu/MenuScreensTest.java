/*
 * Robolectric tests for the pages that the menu of a chosen shop opens: search, product specs and
 * kept tastes, quick order, coupon packs, sold-out products, points, menu tabs and coupon refunds.
 * Each test logs in its own member and works against ApiStandIn, which answers NetworkManager's
 * calls and can be told directly that an order was paid or taken. Orders come from
 * paidOrderOf3Lemonades or orderTheCart, whose callbacks fill a one-element array, so callers poll
 * orderCode[0] before using it. Activities are picked up in start order through
 * ComboScreensTest.next, and views are found by text and tapped through the MemberScreensTest and
 * TakeOrderMenuTest helpers.
 */
package com.elsazo.mxsa.modules.order.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;
import com.elsazo.mxsa.modules.order.menu.point.PointExchangeActivity;
import com.elsazo.mxsa.modules.order.menu.point.model.PointExchangeItem;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.amap.api.location.AMapLocationClient;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseAttributeActivityV2;
import com.elsazo.mxsa.modules.order.menu.coupon.CouponGroupActivity;
import com.elsazo.mxsa.modules.order.menu.coupon.CouponGroupHistoryDetailActivity;
import com.elsazo.mxsa.modules.order.menu.coupon.CouponGroupListActivity;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupHistoryDetailItem;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupListDetailItem;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.DynamicMenuFragment;
import com.elsazo.mxsa.modules.order.menu.fragment.often.OftenFragment;
import com.elsazo.mxsa.modules.order.menu.fragment.often.model.OrderDetailListItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupDetailItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.menu.search.SearchGoodsActivity;
import com.elsazo.mxsa.modules.order.menu.soldout.CanSellShopActivity;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderSoldOutItem;
import com.elsazo.mxsa.modules.order.quickorder.QuickOrderActivity;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.mxsa.modules.dialog.UseCouponDialog;
import com.elsazo.mxsa.modules.main.MainTabsTest;
import com.elsazo.mxsa.modules.shop.near.CouponShopNearActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pages that the menu of a chosen shop opens, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /** Orders three lemonades at S002 through the cart; the order's code comes into the array. */
    private static String[] paidOrderOf3Lemonades() {
        // Three P101 drinks at S002, each with three spec ids and no attributes.
        AddCartParam lemonade = new AddCartParam();
        lemonade.productId = "P101";
        lemonade.shopId = "S002";
        lemonade.productAmount = 3;
        lemonade.specIds = List.of("P101-M", "P101-S1", "P101-I1");
        lemonade.attributeIds = List.of();
        String[] orderCode = new String[1];
        // The order is placed only in the cart update's onSuccess, so it is submitted after the
        // cart holds the lemonades.
        NetworkManager.getInstance().getCartApi().updateCartProductQty(1, lemonade).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject cart) {
                orderTheCart(orderCode);
            }
        });
        // Returned before either answer arrives; the code appears in orderCode[0] later, so
        // callers must wait on it.
        return orderCode;
    }

    /** Orders the member's dine-in cart at S002; its code goes into orderCode[0] once the stand-in answers. */
    static void orderTheCart(String[] orderCode) {
        // Submits the member's cart at S002; the order code is read from the answer's "orderCode"
        // field.
        NetworkManager.getInstance().getCartApi().submitOrder("S002", 1, "", new ArrayList<>(), null, "", "", null, 0, 0, null, new ArrayList<>())
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject order) {
                        orderCode[0] = order.getString("orderCode");
                    }
                });
    }

    @Test
    public void searchTheShopsProductsByWordsAndKeepTheWords() throws InterruptedException {
        MemberScreensTest.logIn("13700006603");
        TakeOrderMenuFragment page = TakeOrderMenuTest.openMenuOf("S002");
        TakeOrderMenuTest.tapShown(page.searchText);
        SearchGoodsActivity search = ComboScreensTest.next(SearchGoodsActivity.class);
        // The search page asks for hot words on its own, so the test waits until all four have
        // arrived.
        MemberScreensTest.waitFor(() -> search.hotWords.size() == 4);
        // the stand-in's hot words, the first one as the hint
        assertEquals("柠檬水", search.searchText.getHint().toString());
        assertEquals(4, search.hotRecommend.getChildCount());

        // Spaces around and between the characters still find both milk teas, in this order; the
        // results are read straight after the click.
        search.searchText.setText(" 奶 茶");
        search.actionText.performClick();
        List<String> found = new ArrayList<>();
        for (ItemInfo item : search.items) {
            found.add(((ProductItem) item).getProduct().productName);
        }
        assertEquals(List.of("珍珠奶茶", "椰果奶茶"), found);

        // the words are kept (stored on the pool while the user types the next), newest first, and
        // shown when the box is emptied; clearing empties them
        Thread.sleep(500);
        search.searchText.setText("柠檬");
        search.actionText.performClick();
        // "柠檬" matches three products.
        assertEquals(3, search.items.size());
        Thread.sleep(500);
        search.textClearButton.performClick();
        assertEquals(View.VISIBLE, search.searchHistoryLayout.getVisibility());
        // Two searches are kept, with the newest, "柠檬", at index 0.
        assertEquals(2, search.searchHistory.getChildCount());
        assertEquals(true, ComboScreensTest.tap(search.searchHistory.getChildAt(0), "柠檬"));
        search.clearHistoryButton.performClick();
        assertEquals(View.GONE, search.searchHistoryLayout.getVisibility());

        // a result row opens the product's spec page from the menu (once the hot words that
        // clearing asked for are back)
        long settled = System.currentTimeMillis() + 1000;
        // Waits a second by the clock, so that the hot-word request made on clearing has answered
        // before the next search.
        MemberScreensTest.waitFor(() -> System.currentTimeMillis() > settled);
        search.searchText.setText("珍珠");
        search.actionText.performClick();
        TakeOrderMenuTest.tapShown(TakeOrderMenuTest.rowAt(search.resultList, 0));
        // Opening a product closes the search page.
        assertTrue(search.isFinishing());
        ChooseAttributeActivityV2 choose = ComboScreensTest.next(ChooseAttributeActivityV2.class);
        // its pictures show above its specs
        MemberScreensTest.waitFor(() -> choose.recyclerView.findViewById(R.id.img_pager) != null);
        MemberScreensTest.inWindow(choose.recyclerView.findViewById(R.id.img_pager));
    }

    @Test
    public void productPageKeepsADrinksTasteAndOffersNoneForACone() throws InterruptedException {
        MemberScreensTest.logIn("13700006610");
        TakeOrderMenuFragment page = TakeOrderMenuTest.openMenuOf("S002");
        // a cone has no taste to keep: its header shows no heart
        TakeOrderMenuTest.tapShown(TakeOrderMenuTest.rowOf(TakeOrderMenuTest.products(page), "冰淇淋甜筒").findViewById(R.id.product_layout));
        ChooseAttributeActivityV2 cone = ComboScreensTest.next(ChooseAttributeActivityV2.class);
        MemberScreensTest.waitFor(() -> cone.adapter.getItemCount() > 1);
        // Row 1 of the spec list is the product header; a cone's header keeps its heart hidden.
        assertTrue(!TakeOrderMenuTest.rowAt(cone.recyclerView, 1).findViewById(R.id.favourite).isShown());
        // a lemonade with pearls: its header shows the heart that keeps the taste
        TakeOrderMenuTest.tapShown(TakeOrderMenuTest.rowOf(TakeOrderMenuTest.products(page), "柠檬水").findViewById(R.id.product_layout));
        ChooseAttributeActivityV2 drink = ComboScreensTest.next(ChooseAttributeActivityV2.class);
        // tap returns true only once the 加珍珠 option exists and takes the click, so the wait covers
        // the specs loading.
        assertTrue(MemberScreensTest.waitFor(() -> ComboScreensTest.tap(drink.recyclerView, "加珍珠")));
        MemberScreensTest.inWindow(TakeOrderMenuTest.rowAt(drink.recyclerView, 1).findViewById(R.id.favourite));
        // kept large, less sugar and less ice: 常点 shows the kept taste's row, then the drinks the shop recommends
        for (String spec : new String[]{"大杯", "少糖", "少冰"}) {
            assertTrue(spec, MemberScreensTest.waitFor(() -> ComboScreensTest.tap(drink.recyclerView, spec)));
        }
        // With 加珍珠, 大杯, 少糖 and 少冰 selected, the heart keeps this taste; 已收藏 then confirms it.
        TakeOrderMenuTest.tapShown(TakeOrderMenuTest.rowAt(drink.recyclerView, 1).findViewById(R.id.favourite));
        assertTrue(MemberScreensTest.waitFor(() -> MemberScreensTest.withText(drink.recyclerView, "已收藏") != null));
        drink.finish();
        TakeOrderMenuTest.tapShown((View) MemberScreensTest.withText(page.requireActivity().getWindow().getDecorView(), "常点").getParent());
        // "-2" is the id of the 常点 tab, as the tab list in menuTabsAndThePastOrderOrderedAgain
        // shows.
        MemberScreensTest.waitFor(() -> page.tabPagerAdapter.findFragment("-2") != null);
        View often = ((OftenFragment) page.tabPagerAdapter.findFragment("-2")).recyclerView;
        // These are checked in order: the kept-taste header, the kept taste's specs, the
        // recommendations header, then a recommended drink.
        for (String shown : new String[]{"我收藏的口味", "加珍珠/大杯/少糖/少冰", "可能喜欢", "珍珠奶茶"}) {
            assertTrue(shown, MemberScreensTest.waitFor(() -> MemberScreensTest.withText(often, shown) != null));
            MemberScreensTest.inWindow(MemberScreensTest.withText(often, shown));
        }
        View kept = (View) MemberScreensTest.withText(often, "加珍珠/大杯/少糖/少冰").getParent();
        assertTrue(MemberScreensTest.waitFor(() -> TakeOrderMenuTest.loaded(kept.findViewById(R.id.image))));
        // the row starts with the product, no picture above it
        assertEquals(0, ((View) kept.findViewById(R.id.image).getParent()).getTop());
        // the kept taste's row opens the drink's page, as its row on the menu does
        TakeOrderMenuTest.tapShown(kept);
        ChooseAttributeActivityV2 again = ComboScreensTest.next(ChooseAttributeActivityV2.class);
        // with the kept taste chosen, its price and 已收藏; its mark then drops the taste
        assertTrue(MemberScreensTest.waitFor(() -> MemberScreensTest.withText(again.recyclerView, "已收藏") != null));
        // The reopened page starts with every kept choice selected; the large cup's label carries
        // its +2 surcharge.
        for (String spec : new String[]{"加珍珠", "大杯 ¥2", "少糖", "少冰"}) {
            assertTrue(spec, MemberScreensTest.withText(again.recyclerView, spec).isSelected());
        }
        // The price of 6 includes the large cup's 2.
        assertEquals("6", again.currentPriceText.getText().toString());
        // Tapping the heart again drops the kept taste, and the label goes back to 收藏口味.
        TakeOrderMenuTest.tapShown(TakeOrderMenuTest.rowAt(again.recyclerView, 1).findViewById(R.id.favourite));
        assertTrue(MemberScreensTest.waitFor(() -> MemberScreensTest.withText(again.recyclerView, "收藏口味") != null));
        again.finish();
        // Switching to 全部 and back to 常点 reloads the often-ordered list, after which the
        // kept-taste header is gone.
        for (String tab : new String[]{"全部", "常点"}) {
            TakeOrderMenuTest.tapShown((View) MemberScreensTest.withText(page.requireActivity().getWindow().getDecorView(), tab).getParent());
        }
        assertTrue(MemberScreensTest.waitFor(() -> MemberScreensTest.withText(often, "我收藏的口味") == null));
    }

    @Test
    public void quickOrderOfAProductCountsItsPrice() throws InterruptedException {
        MemberScreensTest.logIn("13700006604");
        TakeOrderMenuFragment page = TakeOrderMenuTest.openMenuOf("S002");
        QuickOrderActivity.start(page.requireActivity(), ComboScreensTest.productOf(page, "P202").getProduct());
        QuickOrderActivity quick = ComboScreensTest.next(QuickOrderActivity.class);
        // One P202 costs 9; the + button makes two, so 9 × 2 = 18.
        assertEquals("9", quick.totalPriceView.getText().toString());
        quick.goodsNumberView.findViewById(R.id.number_add).performClick();
        assertEquals("18", quick.totalPriceView.getText().toString());
    }

    @Test
    public void couponPackOfTheMenuShowsItsCoupons() throws InterruptedException {
        MemberScreensTest.logIn("13700006605");
        TakeOrderMenuFragment page = TakeOrderMenuTest.openMenuOf("S002");
        // 立即购买 on the pack's row: the row takes the tap
        TakeOrderMenuTest.touch(TakeOrderMenuTest.rowOf(TakeOrderMenuTest.products(page), "超值券包").findViewById(R.id.buy_coupon_group));
        CouponGroupActivity pack = ComboScreensTest.next(CouponGroupActivity.class);
        MemberScreensTest.waitFor(() -> !pack.items.isEmpty());
        List<String> rules = new ArrayList<>();
        for (ItemInfo item : pack.items) {
            if (item instanceof CouponGroupDetailItem) {
                rules.add(((CouponGroupDetailItem) item).menuCouponRuleVo.couponRuleName);
            }
        }
        // Only CouponGroupDetailItem rows are collected, so the pack's other rows don't affect the
        // list of rule names.
        assertEquals(List.of("满20减5元", "奶茶立减3元"), rules);
        assertEquals("确认购买 ￥9.9", pack.payButton.getText().toString());
        // the pack cards' pager has a height, with a card in the window
        ViewPager pager = pack.findViewById(R.id.coupon_pager);
        MemberScreensTest.waitFor(() -> pager.getChildCount() > 0);
        assertTrue(pager.getHeight() > 0);
        // Each page of the pager is tagged "card_" plus its index, so the current card is, for
        // example, "card_0" on the first page.
        View card = pager.findViewWithTag("card_" + pager.getCurrentItem()).findViewById(R.id.coupon_card);
        MemberScreensTest.inWindow(card);
        // the card shows the pack's picture, loaded from the address the pack names
        View picture = card.findViewById(R.id.coupon_img);
        assertTrue(MemberScreensTest.waitFor(() -> TakeOrderMenuTest.loaded(picture)));
    }

    @Test
    public void soldOutProductShowsTheNearShopsThatSellIt() throws InterruptedException {
        MemberScreensTest.logIn("13700006606");
        // The location is set through AMapLocationClient.SETTING before the menu opens, and the
        // property is cleared at the end of the test.
        System.setProperty(AMapLocationClient.SETTING, "31.2310,121.4740,上海市,310100");
        // Granting fine location lets the app ask for the fix that the near-shop lookup uses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TakeOrderMenuFragment page = TakeOrderMenuTest.openMenuOf("S001");
        // 椰果奶茶 is sold out at this shop: it stands in the sold-out group of its category
        ProductItem coconut = null;
        RecyclerView products = TakeOrderMenuTest.products(page);
        // If more than one sold-out group exists, the last one found wins, and the test takes its
        // first sold-out product.
        for (ItemInfo item : page.tabPagerAdapter.getAllItems()) {
            if (item instanceof OrderSoldOutItem) {
                coconut = (ProductItem) ((OrderSoldOutItem) item).soldOutProducts.get(0);
            }
        }
        assertEquals("椰果奶茶", coconut.getProduct().productName);
        assertTrue(coconut.getProduct().statusSoldOut());

        // a while later (the same fix within 2 s of the menu's own is not reported again)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the sold-out group opens by its tip row; a later load of the menu (its discounts, its tab)
        // binds the list anew, closed, so the group is found and opened again; 附近门店有售 on the
        // product, whose row comes in once the list is laid out again
        View otherShop = null;
        // Up to three tries, because a later menu answer rebinds the list with the group closed
        // again.
        for (int tries = 0; otherShop == null && tries < 3; tries++) {
            List<?> rows = ((com.elsazo.mxsa.base.adapter.MultiItemAdapter<?>) products.getAdapter()).getItems();
            // Finds the adapter position of the sold-out group's row, so that row can be laid out
            // and read.
            int soldOutRow = rows.indexOf(rows.stream().filter(row -> row instanceof OrderSoldOutItem).findFirst().get());
            RecyclerView soldOut = TakeOrderMenuTest.rowAt(products, soldOutRow).findViewById(R.id.recyclerView);
            // A closed group shows one row (the tip); tapping it opens the group, after which it
            // shows two rows and the product carries other_shop.
            if (soldOut.getAdapter().getItemCount() == 1) {
                TakeOrderMenuTest.tapShown(TakeOrderMenuTest.rowAt(soldOut, 0));
            }
            MemberScreensTest.waitFor(() -> soldOut.getAdapter().getItemCount() == 2 && soldOut.findViewById(R.id.other_shop) != null);
            otherShop = soldOut.findViewById(R.id.other_shop);
        }
        TakeOrderMenuTest.tapShown(otherShop);
        CanSellShopActivity near = ComboScreensTest.next(CanSellShopActivity.class);
        MemberScreensTest.waitFor(() -> !near.items.isEmpty());
        assertEquals("椰果奶茶", near.nameView.getText().toString());
        assertEquals(1, near.items.size());
        // The only near shop that sells the product is S002.
        assertEquals("S002", ((ShopNearItem) near.items.get(0)).mxbcShop.getShopId());
        // below the product's pictures, name and price, its row lies within the window
        assertTrue(near.nameView.getHeight() > 0 && TakeOrderMenuTest.rowAt(near.recyclerView, 0).getGlobalVisibleRect(new android.graphics.Rect()));
        System.clearProperty(AMapLocationClient.SETTING);
    }

    @Test
    public void pointsOfPaidCupsBuyAReward() throws InterruptedException {
        MemberScreensTest.logIn("13700006607");
        // three lemonades paid for at the shop: three points there
        String[] orderCode = paidOrderOf3Lemonades();
        TakeOrderMenuFragment page = TakeOrderMenuTest.openMenuOf("S002");
        MemberScreensTest.waitFor(() -> orderCode[0] != null);
        ApiStandIn.markPaid(orderCode[0]);

        // the rules mark opens the rules, which close on 我知道了
        TakeOrderMenuTest.tapShown(page.multiStepQuestionImg);
        // The rules dialog is found by its fragment tag; 我知道了 dismisses it, and the test waits for
        // the tag to go.
        MemberScreensTest.waitFor(() -> page.getParentFragmentManager().findFragmentByTag("home_ruler_dialog") != null);
        DialogFragment rules = (DialogFragment) page.getParentFragmentManager().findFragmentByTag("home_ruler_dialog");
        assertTrue(MemberScreensTest.waitFor(() -> MemberScreensTest.pressShown(rules.getDialog().getWindow().getDecorView(), "我知道了")));
        assertTrue(MemberScreensTest.waitFor(() -> page.getParentFragmentManager().findFragmentByTag("home_ruler_dialog") == null));

        TakeOrderMenuTest.tapShown(page.multiStepExchange);
        PointExchangeActivity points = ComboScreensTest.next(PointExchangeActivity.class);
        MemberScreensTest.waitFor(() -> points.prizeItems.size() == 2);
        // Three paid cups give three points.
        assertEquals("3", points.availablePointsText.getText().toString());
        PointExchangeItem coupon = (PointExchangeItem) points.prizeItems.get(0);
        // The first prize reads status 1 and the second status 0; after the exchange the first
        // reads 2.
        assertEquals(1, coupon.getPointPrizeInfo().getStatus());
        assertEquals(0, ((PointExchangeItem) points.prizeItems.get(1)).getPointPrizeInfo().getStatus());
        // its 兑换 reads red on its pale pink pill
        TextView exchange = TakeOrderMenuTest.rowAt(points.prizeListView, 0).findViewById(R.id.exchange_prize);
        int pill = ((GradientDrawable) exchange.getBackground()).getColor().getDefaultColor();
        // The text colour must reach a contrast ratio of at least 2 against the pill's fill
        // colour.
        assertTrue(ColorUtils.calculateContrast(exchange.getCurrentTextColor(), pill) >= 2);

        // exchange, confirmed in the dialog: the points are spent and the reward is taken
        TakeOrderMenuTest.tapShown(TakeOrderMenuTest.rowAt(points.prizeListView, 0).findViewById(R.id.exchange_prize));
        MemberScreensTest.waitFor(() -> points.getSupportFragmentManager().findFragmentByTag("point_exchange_confirm") != null);
        DialogFragment confirm = (DialogFragment) points.getSupportFragmentManager().findFragmentByTag("point_exchange_confirm");
        // the dialog reads its title first, above 确认兑换
        View dialogTitle = MemberScreensTest.withText(confirm.getDialog().getWindow().getDecorView(), "兑换提醒");
        View confirmWord = MemberScreensTest.withText(confirm.getDialog().getWindow().getDecorView(), "确认兑换");
        MemberScreensTest.inWindow(dialogTitle);
        int[] titleAt = new int[2];
        int[] confirmAt = new int[2];
        dialogTitle.getLocationOnScreen(titleAt);
        confirmWord.getLocationOnScreen(confirmAt);
        // The title's bottom edge must lie at or above the top of 确认兑换 on screen.
        assertTrue(titleAt[1] + dialogTitle.getHeight() <= confirmAt[1]);
        TakeOrderMenuTest.tapShown(confirmWord);
        // Exchanging spends all three points, so the balance drops to 0.
        MemberScreensTest.waitFor(() -> "0".equals(points.availablePointsText.getText().toString()));
        assertEquals("兑换成功", LatestToast.text());
        assertEquals(2, ((PointExchangeItem) points.prizeItems.get(0)).getPointPrizeInfo().getStatus());
        // the records link reads its word and opens the exchange records
        MemberScreensTest.tap(MemberScreensTest.withText(points.getWindow().getDecorView(), "兑换记录"));
        // The records link starts a page whose "url" extra holds the exchange-records path.
        assertTrue(MemberScreensTest.next().getStringExtra("url").contains("/#/point-exchange-record"));
    }

    @Test
    public void menuTabsAndThePastOrderOrderedAgain() throws InterruptedException {
        MemberScreensTest.logIn("13700006608");
        String[] orderCode = paidOrderOf3Lemonades();
        TakeOrderMenuFragment page = TakeOrderMenuTest.openMenuOf("S002");
        MemberScreensTest.waitFor(() -> orderCode[0] != null);
        ApiStandIn.markPaid(orderCode[0]);
        ApiStandIn.markTaken(orderCode[0]);

        // the signed-in member's menu: the whole menu, the shop's marketing category, the often-ordered tab
        // the marketing category comes in its own answer
        MemberScreensTest.waitFor(() -> page.tabItems.size() == 3);
        List<String> tabs = new ArrayList<>();
        // Each tab reads as its sale category id and name, separated by a space.
        page.tabItems.forEach(tab -> tabs.add(tab.getSaleCategoryId() + " " + tab.getCategoryName()));
        assertEquals(List.of("-1 全部", "MC1 人气推荐", "-2 常点"), tabs);
        // false switches the page without smooth scrolling, so the fragment is created at once.
        page.viewPager.setCurrentItem(1, false);
        MemberScreensTest.waitFor(() -> page.tabPagerAdapter.findFragment("MC1") != null
                && !((DynamicMenuFragment) page.tabPagerAdapter.findFragment("MC1")).items.isEmpty());
        List<String> popular = new ArrayList<>();
        for (ItemInfo item : ((DynamicMenuFragment) page.tabPagerAdapter.findFragment("MC1")).items) {
            popular.add(((ProductItem) item).getProduct().productName);
        }
        assertEquals(List.of("柠檬水", "珍珠奶茶", "冰淇淋甜筒", "柠檬水甜筒套餐"), popular);

        // The often-ordered tab is the last one.
        page.viewPager.setCurrentItem(page.tabItems.size() - 1, false);
        MemberScreensTest.waitFor(() -> page.tabPagerAdapter.findFragment("-2") != null
                && ((OftenFragment) page.tabPagerAdapter.findFragment("-2")).items.stream().anyMatch(i -> i instanceof OrderDetailListItem));
        OftenFragment often = (OftenFragment) page.tabPagerAdapter.findFragment("-2");
        OrderDetailListItem history = (OrderDetailListItem) often.items.stream().filter(i -> i instanceof OrderDetailListItem).findFirst().get();
        OrderDetailResp last = history.orderDetails.get(0);
        assertEquals(orderCode[0], last.orderCode);

        // Calls the often fragment's item handler directly, with event 77 and the past order under
        // "orderDetail"; the cart then fills with that order's products.
        often.onItemEvent(77, history, 0, Map.of("orderDetail", last));
        MemberScreensTest.waitFor(() -> page.cartTotalCount == 3);
        // Three lemonades at 4 each give 12.
        assertEquals("12", page.totalPrice.getText().toString());
    }

    @Test
    public void boughtCouponPacksTheirCouponsAndARefund() throws InterruptedException {
        MemberScreensTest.logIn("13700006609");
        // ApiStandIn records the purchase of pack P403 and returns its order code.
        String orderCode = ApiStandIn.buyCouponPack("13700006609", "S002", "P403");
        CouponGroupListActivity history = Robolectric.buildActivity(CouponGroupListActivity.class).setup().get();
        MemberScreensTest.waitFor(() -> !history.items.isEmpty());
        CouponGroupListDetailItem pack = (CouponGroupListDetailItem) history.items.get(0);
        // Name, order code and price are joined into one string, so a single assertion checks all
        // three.
        assertEquals("超值券包 " + orderCode + " 990", pack.productName + " " + pack.orderCode + " " + pack.price);

        // the pack's coupons, as the detail page shows them
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), CouponGroupHistoryDetailActivity.class).putExtra("orderId", orderCode);
        CouponGroupHistoryDetailActivity coupons = Robolectric.buildActivity(CouponGroupHistoryDetailActivity.class, detail).setup().get();
        MemberScreensTest.waitFor(() -> coupons.items.size() == 2);
        assertEquals("满20减5元", ((CouponGroupHistoryDetailItem) coupons.items.get(0)).coupon.couponName);
        // issued now, usable both ways: 立即使用 asks which way
        View coupon = TakeOrderMenuTest.rowAt(coupons.recyclerView, 0);
        // The issue time starts with a four-digit year.
        assertTrue(((TextView) coupon.findViewById(R.id.get_coupon_time)).getText().toString().matches("发券时间：\\d{4}-.*"));
        // its value, 5 yuan off
        TextView value = coupon.findViewById(R.id.price);
        MemberScreensTest.inWindow(value);
        assertEquals("5", value.getText().toString());
        TakeOrderMenuTest.tapShown(coupon.findViewById(R.id.use_now));
        MemberScreensTest.waitFor(() -> coupons.getSupportFragmentManager().findFragmentByTag("use_coupon_Dialog") != null);
        UseCouponDialog way = (UseCouponDialog) coupons.getSupportFragmentManager().findFragmentByTag("use_coupon_Dialog");
        // The way chooser must span the screen.
        MainTabsTest.assertSpansTheScreen(way);
        // 自取 opens the menu's shops for the coupon
        TakeOrderMenuTest.tapShown(way.inShopLayout);
        Intent menu = MainTabsTest.nextStarted();
        assertEquals(CouponShopNearActivity.class.getName(), menu.getComponent().getClassName());
        // The near-shop page gets the coupon's rule id from the dialog.
        assertEquals(way.couponRuleId, menu.getStringExtra("couponRuleId"));

        // 申请退款 on the pack's row, confirmed: the pack is refunded and reads so; a second refund is refused
        View status = TakeOrderMenuTest.rowAt(history.recyclerView, 0).findViewById(R.id.status_layout);
        assertEquals("申请退款", ((TextView) status.findViewById(R.id.status)).getText().toString());
        TakeOrderMenuTest.tapShown(status);
        MemberScreensTest.waitFor(() -> history.getSupportFragmentManager().findFragmentByTag("refund_coupon_group") != null);
        DialogFragment confirm = (DialogFragment) history.getSupportFragmentManager().findFragmentByTag("refund_coupon_group");
        // The confirm button is clicked directly inside the refund dialog.
        confirm.getDialog().findViewById(R.id.confirm).performClick();
        MemberScreensTest.waitFor(() -> ((CouponGroupListDetailItem) history.items.get(0)).isRefund == 1);
        // The row is rebound with the refunded status only after the pending layout has run.
        MemberScreensTest.waitFor(() -> !history.recyclerView.isLayoutRequested());
        assertEquals("退款成功", ((TextView) TakeOrderMenuTest.rowAt(history.recyclerView, 0).findViewById(R.id.status)).getText().toString());
        // A second refund is asked for through the presenter, and ApiStandIn's refusal shows as
        // the 退款已申请 toast.
        history.presenter.refundOrder(orderCode);
        MemberScreensTest.waitFor(() -> "退款已申请".equals(LatestToast.text()));
        assertEquals("退款已申请", LatestToast.text());
    }
}
