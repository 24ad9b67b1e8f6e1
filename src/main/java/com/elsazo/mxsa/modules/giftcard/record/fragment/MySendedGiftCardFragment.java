/*
 * Fragment that only inflates fragment_my_sended_gift_card through getLayoutId; initView and
 * initData are empty, so no views are bound and no data is requested here.
 */
package com.elsazo.mxsa.modules.giftcard.record.fragment;

import android.os.Bundle;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragment;

public class MySendedGiftCardFragment extends BaseFragment {

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Attaches an empty argument Bundle; nothing reads it back.
     */
    public static MySendedGiftCardFragment newInstance(){
        Bundle args = new Bundle();

        MySendedGiftCardFragment fragment = new MySendedGiftCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_sended_gift_card;
    }

}
