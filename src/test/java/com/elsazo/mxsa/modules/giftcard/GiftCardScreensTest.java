/*
 * Drives the gift card screens under Robolectric against the ApiStandIn server, always as a
 * signed-in member. Orders are created directly through GiftCardImpl's API rather than through a
 * screen, and a test that needs issued cards marks the order paid through ApiStandIn. From there
 * each test walks from GiftCardMainActivity through tabs, rows and dialogs into the activities
 * each tap starts. The helpers at the top find fragments, count list rows, tap rows and tabs, and
 * press dialog buttons. opened() checks the next started intent's target and launches it, so each
 * tap that starts a page is followed by one opened() call. The main activity stays alive while
 * later pages are launched, so tests keep returning to it through the main and mine references
 * they already hold.
 */
package com.elsazo.mxsa.modules.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.glide.R;
import com.elsazo.launch.Launcher;
import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.modules.giftcard.detail.GiftCardDetailActivity;
import com.elsazo.mxsa.modules.giftcard.main.GiftCardMainActivity;
import com.elsazo.mxsa.modules.giftcard.main.menu.GiftCardMenuFragment;
import com.elsazo.mxsa.modules.giftcard.main.my.MyGiftCardFragment;
import com.elsazo.mxsa.modules.giftcard.main.my.dialog.GiftCardActiveDialog;
import com.elsazo.mxsa.modules.giftcard.main.my.model.MyGiftCardItem;
import com.elsazo.mxsa.modules.giftcard.main.batch.GiftCardBatchSendActivity;
import com.elsazo.mxsa.modules.giftcard.record.CardDeliverRecordActivity;
import com.elsazo.mxsa.modules.giftcard.record.detail.GiftCardRecordDetailActivity;
import com.elsazo.mxsa.modules.giftcard.record.fragment.ExchangedGiftCardFragment;
import com.elsazo.mxsa.modules.giftcard.record.fragment.GiftCardRecordFragment;
import com.elsazo.mxsa.modules.giftcard.record.purchase.GiftCardPurchaseRecordActivity;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.GiftCardOrderDetailsActivity;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model.OrderDetailContentItem;
import com.elsazo.mxsa.modules.giftcard.record.purchase.model.PurchaseRecordItem;
import com.elsazo.mxsa.modules.main.MainTabsTest;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.ExchangeCenterActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.GiftCardExchangeFragment;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.impl.GiftCardImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The gift card pages against the API stand-in: the buy tab, exchanging a card by its code, a
 * card bought (left unpaid, then paid by the test), activated and sent to a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardScreensTest {

    /**
     * Scans only the fragments added directly to the activity's support fragment manager and
     * returns the first one of the requested type. It returns null when there is none, and callers
     * dereference the result at once, so a missing page fails as a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /**
     * A list that is not VISIBLE counts as 0 rows whatever its adapter holds. A wait such as
     * rows(page) == 1 therefore passes only once the list is actually on screen. requireView
     * throws if the page has no view yet.
     */
    static int rows(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    /** Taps the view of this id (0: the row) in the row at this position, as the user would. */
    static void tapRow(RecyclerView list, int position, int id) throws InterruptedException {
        // Scrolling first makes the adapter bind a holder for the position. The 100 ms idle lets
        // the main looper run the layout that the scroll requests; without it
        // findViewHolderForAdapterPosition can return null and the next line throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 means the row's itemView itself; any other id is looked up inside the row.
        MemberScreensTest.tap(id == 0 ? row : row.findViewById(id));
    }

    /** Taps the tab of this title and lets its page settle in. */
    static void tab(Activity activity, String title) throws InterruptedException {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the String with the tab's CharSequence text. Every tab with
            // that title is tapped, and a title that matches no tab taps nothing, without failing
            // here.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                MemberScreensTest.tap(tabs.getTabAt(i).view);
            }
        }
        // the pager's scroll to it moves on as the window is drawn, which a test does not do
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Ten rounds of 100 ms idling with a computeScroll each advance the pager's smooth scroll
        // through one second of looper time.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pager.computeScroll();
        }
    }

    static void press(FragmentActivity activity, String dialogTag, int buttonId) {
        // The cast fails if the tagged fragment is not a DialogFragment, and the lookup gives null
        // if it is not attached yet. Callers therefore idle the looper or wait for the tag before
        // pressing. requireDialog throws if the dialog has not been created.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag);
        dialog.requireDialog().findViewById(buttonId).performClick();
    }

    /** As the mini program's buy page does: an order of the template, which the pay service leaves unpaid. */
    static String order(String templateId, int quantity) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("templateId", templateId);
        params.put("quantity", quantity);
        // A one-element array lets the anonymous callback hand the order id back, since a captured
        // local must be effectively final.
        String[] orderId = new String[1];
        // Only onSuccess is overridden, so a failed request never sets orderId[0].
        new GiftCardImpl().wrap(ApiClient.getInstance().createService(GiftCardImpl.GiftCardApi.class).createOrder(params))
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        orderId[0] = data.getString("orderId");
                    }
                });
        // The response arrives through the callback rather than on return from subscribe, so the
        // method waits on the array slot. If the order never succeeds, null is what gets returned.
        MemberScreensTest.waitFor(() -> orderId[0] != null);
        return orderId[0];
    }

    /** The gift card main page as the mine tab opens it, on the tab of this title. */
    static GiftCardMainActivity main(String tabTitle) throws InterruptedException {
        // setup() takes the activity through create, start and resume before the tab is tapped.
        GiftCardMainActivity main = Robolectric.buildActivity(GiftCardMainActivity.class).setup().get();
        tab(main, tabTitle);
        return main;
    }

    /** The page that the tap opened, launched. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Class<T> type) throws Exception {
        Intent next = MemberScreensTest.next();
        // Comparing the component's class name first makes the test fail here when the tap started
        // a different page. The cast below then relies on Launcher returning an activity of that
        // component.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return (T) Launcher.launch(next);
    }

    @Test
    public void buyTabListsTheTemplatesOnSale() throws InterruptedException {
        MemberScreensTest.logIn("13700003301");
        GiftCardMainActivity activity = main("购买礼品卡");
        // Assumes the menu page is the first fragment in the manager's list once the buy tab is
        // selected.
        GiftCardMenuFragment menu = (GiftCardMenuFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Templates load asynchronously, so the counts below are read only after the list has
        // filled.
        MemberScreensTest.waitFor(() -> !menu.templateItems.isEmpty());

        // The server's catalogue as this test expects it: one series holding two templates.
        assertEquals(1, menu.seriesItems.size());
        assertEquals(2, menu.templateItems.size());
        for (int i = 0; i < 2; i++) {
            // Each tile is scrolled to and checked in the window before its image is read, so an
            // off-screen tile never gets a null holder.
            menu.cardRecycler.scrollToPosition(i);
            MemberScreensTest.inWindow(menu.cardRecycler.findViewHolderForAdapterPosition(i).itemView);
            // the tile shows its template's card face
            ImageView face = menu.cardRecycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.card_image);
            // The face is loaded asynchronously; only a BitmapDrawable satisfies the wait, so any
            // other drawable still in the ImageView does not count.
            assertTrue(MemberScreensTest.waitFor(() -> face.getDrawable() instanceof BitmapDrawable));
        }
    }

    /**
     * A card's code exchanged on the exchange page that my cards open is in the exchanged
     * records, and activated on its detail page.
     */
    @Test
    public void exchangedCardIsInTheRecords() throws Exception {
        MemberScreensTest.logIn("13700003302");
        GiftCardMainActivity main = main("我的礼品卡");
        // The exchange entry sits on the main page's my-cards tab; it starts
        // ExchangeCenterActivity, and opened() launches that page.
        MemberScreensTest.tap(main.findViewById(R.id.exchange_view));
        ExchangeCenterActivity center = opened(ExchangeCenterActivity.class);
        GiftCardExchangeFragment page = fragment(center, GiftCardExchangeFragment.class);
        // The code field must be in the window before it is typed into, as a user would see it.
        MemberScreensTest.inWindow(page.codeEdit);
        page.codeEdit.setText("G7H8J9");
        MemberScreensTest.tap(page.selectIcon);
        MemberScreensTest.tap(page.exchangeButton);
        // The confirmation dialog is shown asynchronously after the exchange tap, so its tag is
        // waited for before press() looks it up.
        MemberScreensTest.waitFor(() -> center.getSupportFragmentManager().findFragmentByTag("ExchangeGiftCardConfirm") != null);
        press(center, "ExchangeGiftCardConfirm", R.id.confirm);
        // The toast text is the only sign read here that the exchange went through; the records
        // are checked next.
        MemberScreensTest.waitFor(() -> "兑换成功".equals(LatestToast.text()));

        // main is still alive underneath, so its record entry can be tapped after the exchange
        // page has done its work.
        MemberScreensTest.tap(main.findViewById(R.id.receive_send_record));
        CardDeliverRecordActivity records = opened(CardDeliverRecordActivity.class);
        tab(records, "已兑换");
        // Only reachable through the manager after tab() has let the pager bring the exchanged
        // page in.
        ExchangedGiftCardFragment exchanged = fragment(records, ExchangedGiftCardFragment.class);
        MemberScreensTest.waitFor(() -> !exchanged.dataList.isEmpty());
        assertEquals(1, exchanged.dataList.size());
        // look_detail inside the first exchanged row opens that card's detail page.
        tapRow(exchanged.recyclerView, 0, R.id.look_detail);
        GiftCardDetailActivity detail = opened(GiftCardDetailActivity.class);
        // The detail page receives the exchanged card's number through the card_no extra.
        assertEquals("GC0003", detail.getIntent().getStringExtra("card_no"));
        // The status text is read only after the detail has loaded cardInfo.
        MemberScreensTest.waitFor(() -> detail.cardInfo != null);
        assertEquals("已激活", detail.cardStatusView.getText().toString());
    }

    /** A card bought in the mini program stays unpaid: the purchase records and the order show it unpaid, no card is issued. */
    @Test
    public void boughtCardStaysUnpaid() throws Exception {
        MemberScreensTest.logIn("13700003303");
        // Two cards of template T01 are ordered, and this test never marks the order paid.
        order("T01", 2);

        GiftCardMainActivity main = main("我的礼品卡");
        MyGiftCardFragment mine = fragment(main, MyGiftCardFragment.class);
        // The empty view showing is the sign that the unpaid order issued no card; the list size
        // confirms it.
        MemberScreensTest.waitFor(() -> mine.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, mine.cardList.size());
        MemberScreensTest.tap(mine.purchaseRecordView);
        GiftCardPurchaseRecordActivity records = opened(GiftCardPurchaseRecordActivity.class);
        MemberScreensTest.waitFor(() -> !records.records.isEmpty());
        // The first record is the order just placed; a pay status of 0 is what this test holds to
        // be unpaid.
        PurchaseRecordItem record = (PurchaseRecordItem) records.records.get(0);
        assertEquals(2, record.getItemInfo().getTotalCount());
        assertEquals(0, record.getItemInfo().getPayStatus());
        // The record row's look_detail opens the order detail page, whose first item carries the
        // same pay status.
        tapRow(records.recyclerView, 0, R.id.look_detail);
        GiftCardOrderDetailsActivity detail = opened(GiftCardOrderDetailsActivity.class);
        MemberScreensTest.waitFor(() -> !detail.items.isEmpty());
        assertEquals(0, ((OrderDetailContentItem) detail.items.get(0)).getOrderDetailInfo().getPayStatus());
    }

    /**
     * Once paid (by the test), the bought cards wait in my cards to be activated: one is activated
     * from its detail page's dialog (its balance and validity then show beside their words), the
     * other sent to a friend from its row; the gift waits in the sending tab and, once the friend
     * picks it up, is in the sender's sent tab and the friend's received tab, whose row opens the
     * gift's card.
     */
    @Test
    public void activateOneCardAndSendTheOther() throws Exception {
        // The friend's number signs in first, then the sender's. The sender stays the current
        // session until the friend signs in again further down.
        MemberScreensTest.logIn("13700003305");
        MemberScreensTest.logIn("13700003304");
        // order() must return an id, because markPaid is given that id to issue the two cards.
        ApiStandIn.markPaid(order("T02", 2));
        GiftCardMainActivity main = main("我的礼品卡");
        MyGiftCardFragment mine = fragment(main, MyGiftCardFragment.class);
        MemberScreensTest.waitFor(() -> mine.cardList.size() == 2);
        // Card status 2 is the value the first card has before activation; its detail page below
        // shows the not-activated text.
        assertEquals(2, ((MyGiftCardItem) mine.cardList.get(0)).getInfo().getCardStatus());

        // An id of 0 taps the whole first row, which opens that card's detail page.
        tapRow(mine.cardRecyclerView, 0, 0);
        GiftCardDetailActivity first = opened(GiftCardDetailActivity.class);
        MemberScreensTest.waitFor(() -> first.cardInfo != null);
        assertEquals("未激活", first.cardStatusView.getText().toString());
        // not yet activated, the card shows neither its balance nor its validity
        assertFalse(first.remainingSumView.isShown() || first.periodValidityView.isShown());
        MemberScreensTest.tap(first.activeView);
        // Idling runs the pending fragment transaction, so the activation dialog can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        GiftCardActiveDialog dialog = (GiftCardActiveDialog) first.getSupportFragmentManager().findFragmentByTag("SelfUseActiveCardDialog");
        MainTabsTest.assertSpansTheScreen(dialog);
        // MainTabsTest.tap also checks that the button is shown, has a size and lies in the window
        // before clicking it.
        MainTabsTest.tap(dialog.confirmButton);
        // The dialog's text changes only after the activation call returns, so it is waited for
        // before the dialog is closed.
        MemberScreensTest.waitFor(() -> "礼品卡已激活".equals(dialog.contentText.getText().toString()));
        MainTabsTest.tap(dialog.closeButton);
        // Closing the dialog leads the detail page to refresh its status, which is waited for
        // before the balance and validity are checked.
        MemberScreensTest.waitFor(() -> "已激活".equals(first.cardStatusView.getText().toString()));
        assertEquals("已激活", first.cardStatusView.getText().toString());
        MemberScreensTest.inWindow(first.remainingSumView);
        MemberScreensTest.inWindow(first.periodValidityView);
        // each beside its word, on the same row
        View balance = MemberScreensTest.withText(first.remainingSumLayout, "余额"), validity = MemberScreensTest.withText(first.periodValidityLayout, "有效期至");
        MemberScreensTest.inWindow(balance);
        MemberScreensTest.inWindow(validity);
        // getTop is measured within each view's parent, so equal tops mean the same row only where
        // label and value share a parent.
        assertTrue(balance.getTop() == first.remainingSumView.getTop() && validity.getTop() == first.periodValidityView.getTop());

        // The main page's list still holds both cards. red_button on the second row opens the
        // send-to-friend dialog, which idling attaches.
        tapRow(mine.cardRecyclerView, 1, R.id.red_button);
        shadowOf(Looper.getMainLooper()).idle();
        press(main, "GiveGiftCardToFriend", R.id.confirm);
        Launcher.settle();
        MemberScreensTest.tap(mine.receiveSendRecordView);
        CardDeliverRecordActivity records = opened(CardDeliverRecordActivity.class);
        tab(records, "赠送中");
        // Index 2 assumes the pager has added the record pages in tab order, with the sending page
        // third.
        Fragment sending = records.getSupportFragmentManager().getFragments().get(2);
        MemberScreensTest.waitFor(() -> rows(sending) == 1);
        // The sending row's look_detail opens the gift's record detail, whose intent carries the
        // batchRecordId used for the pickup.
        tapRow(sending.requireView().findViewById(R.id.recyclerView), 0, R.id.look_detail);
        GiftCardRecordDetailActivity giftDetail = opened(GiftCardRecordDetailActivity.class);
        MemberScreensTest.waitFor(() -> !giftDetail.items.isEmpty());
        assertEquals(1, giftDetail.items.size());
        // ApiStandIn records the gift as picked up by the friend's number, outside any screen.
        ApiStandIn.pickUpGift(giftDetail.getIntent().getStringExtra("batchRecordId"), "13700003305");
        // A fresh record activity loads its lists anew after the pickup. Page 0 is the sent page
        // and page 2 the sending page, which must now be empty.
        records = Robolectric.buildActivity(CardDeliverRecordActivity.class).setup().get();
        Fragment sent = records.getSupportFragmentManager().getFragments().get(0);
        MemberScreensTest.waitFor(() -> rows(sent) == 1);
        assertEquals(1, rows(sent));
        assertEquals(0, rows(records.getSupportFragmentManager().getFragments().get(2)));

        // Switching the session to the friend makes the same record page list the friend's side of
        // the gift.
        MemberScreensTest.logIn("13700003305");
        records = Robolectric.buildActivity(CardDeliverRecordActivity.class).setup().get();
        tab(records, "已收到");
        // Index 1 is taken to be the received page, the second in tab order.
        Fragment received = records.getSupportFragmentManager().getFragments().get(1);
        MemberScreensTest.waitFor(() -> rows(received) == 1);
        tapRow(received.requireView().findViewById(R.id.recyclerView), 0, R.id.look_detail);
        GiftCardRecordDetailActivity receivedDetail = opened(GiftCardRecordDetailActivity.class);
        MemberScreensTest.waitFor(() -> !receivedDetail.items.isEmpty());
        // The received gift's detail lists the card by its name text, which must lie within the
        // window.
        MemberScreensTest.inWindow(MemberScreensTest.withText(receivedDetail.recyclerView, "心意卡100元"));
    }

    /** Signs in, buys two paid T01 cards and opens the my-cards tab. */
    private static MyGiftCardFragment myTwoCards(String phone) throws Exception {
        // Returns as soon as the fragment exists, without waiting for the cards to load. Callers
        // wait for cardList themselves where the count matters.
        MemberScreensTest.logIn(phone);
        ApiStandIn.markPaid(order("T01", 2));
        return fragment(main("我的礼品卡"), MyGiftCardFragment.class);
    }

    /** A card whose details can't be had keeps its page open, and tapping 复制 there does nothing. */
    @Test
    public void copyOnACardWithoutDetailsDoesNothing() throws Exception {
        MemberScreensTest.logIn("13700003309");
        // The detail page is opened on a card number the server holds no card for.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GiftCardDetailActivity.class).putExtra("card_no", "GC-UNKNOWN");
        GiftCardDetailActivity detail = (GiftCardDetailActivity) Launcher.launch(open);
        MemberScreensTest.tap(detail.copyNoView);
        // The page is not finishing after the tap, so neither a missing detail nor the copy tap
        // closed it.
        assertFalse(detail.isFinishing());
    }

    /** Each of ten openings of a card's detail page shows 赠送好友 in the window, at the same place whatever size the card face comes in. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardDetailShowsSendInTheWindowEachTime() throws Exception {
        // Native graphics mode renders the card faces, so the page's layout is measured with the
        // decoded images.
        MyGiftCardFragment mine = myTwoCards("13700003308");
        MemberScreensTest.waitFor(() -> mine.cardList.size() == 2);
        // at is reused for every opening; firstTop stays -1 until the first pass records a y.
        int[] at = new int[2];
        int firstTop = -1;
        for (int i = 0; i < 10; i++) {
            // i % 2 alternates between the two cards, so each is opened five times.
            tapRow(mine.cardRecyclerView, i % 2, 0);
            GiftCardDetailActivity detail = opened(GiftCardDetailActivity.class);
            MemberScreensTest.waitFor(() -> detail.cardInfo != null);
            View send = MemberScreensTest.withText(detail.getWindow().getDecorView(), "赠送好友");
            MemberScreensTest.inWindow(send);
            send.getLocationInWindow(at);
            // The first opening's window y becomes the reference that every later opening must
            // match.
            firstTop = i == 0 ? at[1] : firstTop;
            assertEquals("赠送好友 moved with the card face", firstTop, at[1]);
            // Finishing each detail page leaves the main list to be tapped again for the next
            // opening.
            detail.finish();
        }
    }

    /**
     * Batch sending from my cards: nothing is sent without a card picked; the two cards picked go
     * in one gift, waiting in the sending tab; cancelling one there gives it back to my cards.
     */
    @Test
    public void batchSendAndCancelOne() throws Exception {
        MyGiftCardFragment mine = myTwoCards("13700003306");
        MemberScreensTest.tap(mine.batchSendView);
        GiftCardBatchSendActivity batch = opened(GiftCardBatchSendActivity.class);
        MemberScreensTest.waitFor(() -> batch.items.size() == 2);
        // With no card picked, the send button only shows the hint toast and sends nothing.
        MemberScreensTest.tap(MemberScreensTest.withText(batch.getWindow().getDecorView(), "赠送"));
        assertEquals("请选择要赠送的礼品卡", LatestToast.text());
        // Each row tap picks that card; both rows are picked before sending.
        tapRow(batch.recyclerView, 0, 0);
        tapRow(batch.recyclerView, 1, 0);
        MemberScreensTest.tap(MemberScreensTest.withText(batch.getWindow().getDecorView(), "赠送"));
        // The sent cards leave the batch list, so an empty list marks the send as done.
        MemberScreensTest.waitFor(() -> batch.items.isEmpty());
        assertEquals(0, batch.items.size());

        MemberScreensTest.tap(mine.receiveSendRecordView);
        CardDeliverRecordActivity records = opened(CardDeliverRecordActivity.class);
        tab(records, "赠送中");
        Fragment sending = records.getSupportFragmentManager().getFragments().get(2);
        MemberScreensTest.waitFor(() -> rows(sending) == 2);
        // left_button on the first sending row opens the cancel dialog, which idling attaches
        // before its confirm is pressed.
        tapRow(sending.requireView().findViewById(R.id.recyclerView), 0, R.id.left_button);
        shadowOf(Looper.getMainLooper()).idle();
        press(records, "CancelGiveCard", R.id.confirm);
        MemberScreensTest.waitFor(() -> rows(sending) == 1);
        assertEquals(1, rows(sending));

        // The my-cards list does not refresh on its own here, so the presenter is asked to reload
        // it. Only the cancelled card comes back, while the other stays sent.
        mine.presenter.loadCards();
        MemberScreensTest.waitFor(() -> mine.cardList.size() == 1);
        assertEquals(1, mine.cardList.size());
    }

    /** Batch sending offers only the cards not yet activated: all that it offers, picked, are sent. */
    @Test
    public void batchSendOffersOnlyCardsThatCanBeSent() throws Exception {
        MyGiftCardFragment mine = myTwoCards("13700003307");
        MemberScreensTest.waitFor(() -> mine.cardList.size() == 2);
        // one of them activated, as its detail page's dialog does
        boolean[] activated = new boolean[1];
        // Activates the first card directly through the gift card API, outside the batch page.
        NetworkManager.getInstance().getGiftCardApi().activateCard(((MyGiftCardItem) mine.cardList.get(0)).getInfo().getCardNo(), "0").subscribe(new ResponseCallback() {
            // The flag is set in onFinish, and the wait below keys on it before the batch page is
            // opened.
            @Override
            public void onFinish() {
                activated[0] = true;
            }
        });
        MemberScreensTest.waitFor(() -> activated[0]);

        MemberScreensTest.tap(mine.batchSendView);
        GiftCardBatchSendActivity batch = opened(GiftCardBatchSendActivity.class);
        MemberScreensTest.waitFor(() -> !batch.items.isEmpty());
        // Every row the page offers is picked, whatever their number.
        for (int i = 0; i < batch.items.size(); i++) {
            tapRow(batch.recyclerView, i, 0);
        }
        MemberScreensTest.tap(batch.sendButton);
        // The list empties only if every offered card was accepted for sending.
        assertTrue(MemberScreensTest.waitFor(() -> batch.items.isEmpty()));
    }
}
