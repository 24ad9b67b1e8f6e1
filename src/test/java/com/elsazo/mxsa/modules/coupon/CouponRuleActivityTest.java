/*
 * Fetches the signed-in member's first coupon through the product loader and opens
 * CouponRuleActivity with it as the "coupon" extra. It then checks that the date line joins
 * startTime and endTime with " 至 " and that the rule text equals remark.
 */
package com.elsazo.mxsa.modules.coupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rule page of one of the member's coupons, as the stand-in lists them. */
@RunWith(RobolectricTestRunner.class)
public class CouponRuleActivityTest {

    @Test
    public void showsTheCouponsDatesAndRule() throws InterruptedException {
        MemberScreensTest.logIn("13700003333");
        // The anonymous callback can only capture effectively final locals, so it reports the
        // coupon through this one-element array, which waitFor then polls.
        Coupon[] got = new Coupon[1];
        NetworkManager.getInstance().getProductLoader().fetchCouponList(0, 1, 1).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                got[0] = data.getJSONArray("list").getJSONObject(0).toJavaObject(Coupon.class);
            }
        });
        MemberScreensTest.waitFor(() -> got[0] != null);

        // putExtra only accepts the Coupon because Coupon is Serializable or Parcelable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponRuleActivity.class).putExtra("coupon", got[0]);
        CouponRuleActivity activity = Robolectric.buildActivity(CouponRuleActivity.class, intent).setup().get();
        assertEquals(got[0].startTime + " 至 " + got[0].endTime, activity.dateText.getText().toString());
        assertEquals(got[0].remark, activity.ruleText.getText().toString());
    }
}
