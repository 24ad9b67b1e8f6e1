/*
 * Hosts a ShopNearFragment under the "/menu/index" route with a transparent status bar.
 * createFragment builds the fragment and keeps a reference to it. initFragment later reads the
 * fromOrderPay extra and passes it to that fragment as its select mode.
 */
package com.elsazo.mxsa.modules.shop.near;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.mxsa.base.BaseFragmentActivity;

@Route(path = "/menu/index")
public class ShopNearActivityV2 extends BaseFragmentActivity {

    public static final String FROM_ORDER_PAY_KEY = "fromOrderPay";
    public ShopNearFragment shopNearFragment;

    @Override
    public String getPageName() {
        return "ShopNearPageV2";
    }

    @Override
    public void initFragment() {
        super.initFragment();
        // Select mode is set only if createFragment has already stored the fragment. A missing
        // extra means false.
        if (shopNearFragment != null) {
            boolean selectMode = getIntent().getBooleanExtra(FROM_ORDER_PAY_KEY, false);
            shopNearFragment.setSelectMode(selectMode);
        }
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        shopNearFragment = new ShopNearFragment();
        return shopNearFragment;
    }
}
