/*
 * Builds a mini-program share card for a joint-order cart and passes it to the share service. It
 * reads the group-cart config from ConfigService, and when no config is returned nothing is
 * shared. With a config, the title and image come from the bill share card if there is one;
 * otherwise a fixed title and a bundled drawable's resource URI are used. The cart id goes into
 * the mini-program page path, and the top activity from ActivityStack is the context for the
 * share.
 */
package com.elsazo.mxsa.modules.order.status;

import android.text.TextUtils;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.mxsa.modules.order.menu.model.GroupCartItem;
import com.elsazo.mxsa.modules.share.ShareMiniModel;
import com.elsazo.mxsa.modules.share.ShareService;
import com.elsazo.mxbase.MxBase;
import com.elsazo.service.ServiceLocator;

public class JointOrderShareHelper {

    public static void shareJointOrder(String cartId) {
        // A null or empty cart id returns before any service is looked up, because the page path
        // needs the cart.
        if (TextUtils.isEmpty(cartId)) {
            return;
        }
        final ConfigService configService = ServiceLocator.getService(ConfigService.class);
        GroupCartItem wxGroupCartInfo = configService.getGroupCartInfo();
        if (wxGroupCartInfo != null) {
            ShareMiniModel currentShareModel = new ShareMiniModel();
            currentShareModel.setUrl("点击查看拼单账单详情");
            if (wxGroupCartInfo.billShareCards != null) {
                currentShareModel.setTitle(wxGroupCartInfo.billShareCards.title);
                currentShareModel.setImage(wxGroupCartInfo.billShareCards.imageUrl);
            } else {
                currentShareModel.setTitle("点击查看拼单账单详情");
                currentShareModel.setImage(ImageLoader.resourceUri(MxBase.getApplication(), R.drawable.img_pin_fee_share).toString());
            }
            currentShareModel.setMiniProgramId("YOUR_MINI_PROGRAM_ID");
            currentShareModel.setMiniProgramPath("/pages/activity/joint-order/index?cartId=" + cartId);
            ServiceLocator.getService(ShareService.class).shareMiniProgram(ActivityStack.instance.getTopActivity(), currentShareModel, 400);
        }
    }

}
