/*
 * Drives the remark page through Robolectric, with each page built and resumed by one shared
 * helper. The first test types a padded remark, presses the page action and checks the trimmed
 * result, then opens a fresh page to find that remark offered as a tag that adds itself to what is
 * typed. The second overfills the input to check the 20-character cap and its counter.
 */
package com.elsazo.mxsa.modules.order.pay.confirm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsazo.glide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The order remark page: the remark comes back to the order page (result 21, trimmed), is
 * remembered and offered as a tag next time; text over 20 characters is cut.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRemarkActivityTest {

    /**
     * Builds the page with order type 1 and the given starting remark, and runs it through create,
     * start and resume so its views are laid out and can be found and clicked.
     */
    private static OrderRemarkActivity open(String remark) {
        Intent intent = new Intent().putExtra("order_type", 1).putExtra("remark", remark);
        ActivityController<OrderRemarkActivity> c = Robolectric.buildActivity(OrderRemarkActivity.class, intent);
        return c.setup().get();
    }

    @Test
    public void remarkReturnsAndIsRememberedAsTag() throws InterruptedException {
        OrderRemarkActivity page = open("");
        EditText input = page.findViewById(R.id.remark);
        // Spaces on both sides show that the remark handed back is trimmed, and that the tag
        // offered later holds the same trimmed text.
        input.setText("  少冰 ");
        page.findViewById(R.id.page_action).performClick();

        ShadowActivity shadow = shadowOf(page);
        assertEquals(21, shadow.getResultCode());
        assertEquals("少冰", shadow.getResultIntent().getStringExtra("remark"));

        // the next order's remark page, once the pool has stored the remark
        Thread.sleep(500);
        OrderRemarkActivity again = open("");
        assertEquals(View.VISIBLE, again.historyLayout.getVisibility());
        assertEquals(1, again.historyFlow.getChildCount());
        TextView tag = (TextView) again.historyFlow.getChildAt(0);
        assertEquals("少冰", tag.getText().toString());
        ((EditText) again.findViewById(R.id.remark)).setText("去糖");
        tag.performClick();
        // Tapping the tag adds it after the typed text with a comma, so "去糖" followed by the tag
        // "少冰" reads "去糖,少冰".
        assertEquals("去糖,少冰", again.remarkInput.getText().toString());
    }

    @Test
    public void overlongRemarkIsCutTo20() {
        OrderRemarkActivity page = open("");
        // This text is 21 characters long; the input keeps only the first 20, and the counter
        // shows the kept length against the cap of 20.
        page.remarkInput.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(20, page.remarkInput.getText().length());
        assertEquals("20/20个字", page.numberTip.getText().toString());
    }
}
