/*
 * Shows a box image that floats up and down without end, and one button whose picture and action
 * depend on whether the user already owns an NFT. The status is fetched again on every resume, so
 * after minting and viewing the detail page, coming back turns the "make" button into a "look"
 * button. Minting opens the detail page directly with the new id. The animation starts in initView
 * and is cancelled in onDestroy.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.model.NftItem;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

@Route(path = "/app/nft")
public class NftActivity extends TitleActivity {

    public ImageView nftBox;
    public ImageView makeNftButton;
    private AnimatorSet boxAnimatorSet;

    @Override
    public void initView() {
        super.initView();
        nftBox = findViewById(R.id.nft_box);
        makeNftButton = findViewById(R.id.make_nft);
        // Must follow the findViewById above, because the animator targets nftBox and reads its
        // current translationY.
        startBoxAnimation();
    }

    public void startBoxAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Moves from the current translationY to 150 px lower over 3000 ms. With REVERSE and
        // INFINITE repeat it goes down, back up, and again, without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                nftBox, "translationY",
                nftBox.getTranslationY(), nftBox.getTranslationY() + 150);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);// 无限循环
        animator.setRepeatMode(ValueAnimator.REVERSE);// 反向执行
        animatorSet.playTogether(animator);// 添加动画到AnimatorSet
        animatorSet.start();
        // Kept so onDestroy can cancel the endlessly repeating animator.
        boxAnimatorSet = animatorSet;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initFragment() {
        recordPage("雪王实验室");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on each resume, not just once, so the button reflects a mint made after the page
        // first opened.
        queryNftStatus();
    }

    private void queryNftStatus() {
        NetworkManager.getInstance().getNftApi().listMyNfts().subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject jsonObject) {
                // A response without "list" leaves the button as it was, meaning its layout image
                // and whatever listener an earlier query set.
                if (jsonObject.containsKey("list")) {
                    JSONArray nftJsonArray = jsonObject.getJSONArray("list");
                    if (nftJsonArray.size() == 0) {
                        ImageLoader.loadResource(makeNftButton, R.drawable.icon_make_nft);
                        // setOnClickListener replaces the previous listener, so repeated resumes
                        // never stack handlers.
                        makeNftButton.setOnClickListener((ev) -> {
                            mintNft();
                        });
                    } else {
                        // Only the first item's id is used. With two or more NFTs, the button
                        // always opens the first one.
                        String nftId = nftJsonArray.toJavaList(NftItem.class).get(0).getId();
                        ImageLoader.loadResource(makeNftButton, R.drawable.icon_look_nft);
                        makeNftButton.setOnClickListener((ev) -> {
                            ARouter.getInstance().build("/app/nft/detail").withString("nftId", nftId).navigation(NftActivity.this);
                        });
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showSafely(msg);
            }
        });
    }

    private void mintNft() {
        NetworkManager.getInstance().getNftApi().mintNft().subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject jsonObject) {
                Logger.error(jsonObject.toJSONString());
                // The mint response body itself is parsed as one NftItem, not as a list.
                NftItem nftItem = jsonObject.toJavaObject(NftItem.class);
                ARouter.getInstance().build("/app/nft/detail").withString("nftId", nftItem.getId())
                        .navigation(NftActivity.this);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showSafely(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the infinite animator from running on after the activity is gone.
        // Clearing the field makes a second call do nothing.
        if (boxAnimatorSet != null) {
            boxAnimatorSet.cancel();
            boxAnimatorSet = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nft;
    }

    @Override
    public String getPageName() {
        return "NftPage";
    }

}
