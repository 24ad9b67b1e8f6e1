package com.elsazo.mxsa.modules.order.menu;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.menu.search.SearchGoodsActivity;
import com.elsazo.mxsa.modules.order.menu.coupon.CouponGroupActivity;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupDetailItem;
import com.elsazo.mxsa.modules.order.quickorder.QuickOrderActivity;
import com.elsazo.glide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages that the menu of a chosen shop opens, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Test
    public void searchTheShopsProductsByWordsAndKeepTheWords() throws InterruptedException {
        MemberScreensTest.logIn("13700006603");
        TakeOrderMenuFragment page = TakeOrderMenuTest.openMenuOf("S002");
        page.searchText.performClick();
        SearchGoodsActivity search = ComboScreensTest.next(SearchGoodsActivity.class);
        MemberScreensTest.waitFor(() -> search.hotWords.size() == 4);
        // the stand-in's hot words, the first one as the hint
        assertEquals("柠檬水", search.searchText.getHint().toString());
        assertEquals(4, search.hotRecommend.getChildCount());

        search.searchText.setText(" 奶 茶");
        search.actionText.performClick();
        List<String> found = new ArrayList<>();
        for (ItemInfo item : search.items) {
            found.add(((ProductItem) item).getProduct().productName);
        }
        assertEquals(List.of("珍珠奶茶", "椰果奶茶"), found);

        // the words are kept, newest first, and shown when the box is emptied; clearing empties them
        search.searchText.setText("柠檬");
        search.actionText.performClick();
        assertEquals(3, search.items.size());
        search.textClearButton.performClick();
        assertEquals(View.VISIBLE, search.searchHistoryLayout.getVisibility());
        assertEquals(2, search.searchHistory.getChildCount());
        assertEquals(true, ComboScreensTest.tap(search.searchHistory.getChildAt(0), "柠檬"));
        search.clearHistoryButton.performClick();
        assertEquals(View.GONE, search.searchHistoryLayout.getVisibility());
    }

    @Test
    public void quickOrderOfAProductCountsItsPrice() throws InterruptedException {
        MemberScreensTest.logIn("13700006604");
        TakeOrderMenuFragment page = TakeOrderMenuTest.openMenuOf("S002");
        QuickOrderActivity.start(page.requireActivity(), ComboScreensTest.productOf(page, "P202").getProduct());
        QuickOrderActivity quick = ComboScreensTest.next(QuickOrderActivity.class);
        assertEquals("9", quick.totalPriceView.getText().toString());
        quick.goodsNumberView.findViewById(R.id.number_add).performClick();
        assertEquals("18", quick.totalPriceView.getText().toString());
    }

    @Test
    public void couponPackOfTheMenuShowsItsCoupons() throws InterruptedException {
        MemberScreensTest.logIn("13700006605");
        TakeOrderMenuFragment page = TakeOrderMenuTest.openMenuOf("S002");
        page.onItemEvent(35, ComboScreensTest.productOf(page, "P403"), 0, null);
        CouponGroupActivity pack = ComboScreensTest.next(CouponGroupActivity.class);
        MemberScreensTest.waitFor(() -> !pack.items.isEmpty());
        List<String> rules = new ArrayList<>();
        for (ItemInfo item : pack.items) {
            if (item instanceof CouponGroupDetailItem) {
                rules.add(((CouponGroupDetailItem) item).menuCouponRuleVo.couponRuleName);
            }
        }
        assertEquals(List.of("满20减5元", "奶茶立减3元"), rules);
        assertEquals("确认购买 ￥9.9", pack.payButton.getText().toString());
    }
}
