/*
 * Shows the usage rules of one coupon passed as the "coupon" Serializable extra. initView binds
 * six text views. initFragment then fills them from the coupon's validity period, channel type,
 * HTML remark, issuing channel and issue time, and shows a tag only for coupons where canUseMore
 * is true. Without the extra, the screen closes at once.
 */
package com.elsazo.mxsa.modules.coupon;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxbase.utils.DrawableUtils;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;

public class CouponRuleActivity extends TitleActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView dateText;
    public TextView channelTypeText;
    public TextView ruleText;
    public TextView couponChannelText;
    public TextView couponTimeText;
    public TextView couponTagText;

    @Override
    public String getPageName() {
        return "CouponRulePage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_rule;
    }

    @Override
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recordPage("使用规则");
        // initFragment writes to the views bound in initView, so those fields must already be set
        // when it runs. A missing extra finishes the activity and returns before any view is
        // touched.
        Coupon coupon = (Coupon) getIntent().getSerializableExtra("coupon");
        if (coupon == null) {
            finish();
            return;
        }

        // Start and end times are joined as given around 至 (to), with no date formatting.
        dateText.setText(coupon.startTime + " 至 " + coupon.endTime);
        channelTypeText.setText(coupon.getChannelTypeStr());
        // The remark is parsed as HTML so its markup renders as styled text.
        ruleText.setText(Html.fromHtml(coupon.remark));
        couponChannelText.setText(String.format("发券渠道：%s", coupon.channelSourceShow));
        // A null creation time shows an empty value after the label instead of the word null.
        couponTimeText.setText(String.format("发券时间：%s", coupon.createdTime == null ? "" : coupon.createdTime));

        // The tag background is a 6 dp rounded rectangle in light grey.
        couponTagText.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(6), ColorUtils.getColor2(R.color.grey_f4f4f7)));

        if (coupon.canUseMore()) {
            couponTagText.setText("支持商品折扣");
            couponTagText.setVisibility(View.VISIBLE);
        } else {
            couponTagText.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        dateText = findViewById(R.id.date);
        channelTypeText = findViewById(R.id.channel_type);
        ruleText = findViewById(R.id.rule);
        couponChannelText = findViewById(R.id.coupon_channel);
        couponTimeText = findViewById(R.id.coupon_time);
        couponTagText = findViewById(R.id.coupon_tag);
    }
}
