/*
 * Shows one NFT, chosen by the "nftId" intent extra that NftActivity passes. The id is read in
 * initFragment, and the screen closes at once if it is missing or empty. Otherwise the NFT info is
 * fetched and fills the image and four text views. Each empty text field falls back to a
 * placeholder: a "waiting for block sync" text for name, number and hash, and an empty string for
 * the time.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.model.NftItem;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

@Route(path = "/app/nft/detail")
public class NftDetailActivity extends TitleActivity {

    public String nftId;
    public RoundImageView nftImage;
    public TextView nameView;
    public TextView idView;
    public TextView hashView;
    public TextView timeView;

    @Override
    public void initView() {
        super.initView();
        nftImage = findViewById(R.id.nft_img);
        nameView = findViewById(R.id.nft_name);
        hashView = findViewById(R.id.nft_hash);
        idView = findViewById(R.id.nft_id);
        timeView = findViewById(R.id.nft_time);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initFragment() {
        recordPage("雪王实验室");
        // loadNftDetail reads this field, so it has to be set before the request starts.
        nftId = getIntent().getStringExtra("nftId");
        if (TextUtils.isEmpty(nftId)) {
            finish();
        } else {
            loadNftDetail();
        }
    }

    private void loadNftDetail() {
        NetworkManager.getInstance().getNftApi().getNftInfo(nftId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject jsonObject) {
                NftItem nftItem = jsonObject.toJavaObject(NftItem.class);
                ImageLoader.loadImage(new ImageLoadConfig(nftImage, nftItem.getNftUrl()));
                // The first two radii are 12 dp converted to pixels and the last two are zero.
                // This is set in the success callback, together with the image load.
                nftImage.setCornerRadii(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(12), 0.0f, 0.0f);
                nameView.setText(TextUtils.isEmpty(nftItem.getBatchName()) ? "正在等待区块同步" : nftItem.getBatchName());
                idView.setText(TextUtils.isEmpty(nftItem.getNftNoText()) ? "正在等待区块同步" : nftItem.getNftNoText());
                // The hash label prefix is added only when a hash is present. Otherwise the
                // placeholder appears alone.
                hashView.setText(
                        TextUtils.isEmpty(nftItem.getBlockHash()) ? "正在等待区块同步":
                                "区块哈希:" + nftItem.getBlockHash() );
                timeView.setText(TextUtils.isEmpty(nftItem.getMintFinishTime()) ? "" :
                        nftItem.getMintFinishTime());
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the views keep their layout defaults and the server's message is
                // shown.
                ToastUtils.showSafely(msg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nft_detail;
    }

    @Override
    public String getPageName() {
        return "NftDetailPage";
    }
}
