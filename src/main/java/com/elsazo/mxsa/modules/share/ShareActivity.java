/*
 * Shows a share panel for the ShareModel passed in by start. initFragment reads the model: image
 * shares load a preview on a pool thread and show it on the main thread, while link shares reveal
 * the copy-link row. Each channel button calls ShareService.shareTo with this activity as context.
 * For image shares, the QQ and QQ Zone buttons first get storage permission and copy the image to
 * a local file. The service reports back through the ShareResultListener registered in onCreate
 * and removed in onDestroy, and every result closes the panel. The views assigned in initView must
 * exist before initFragment and initData use them.
 */
package com.elsazo.mxsa.modules.share;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxbase.utils.ClipboardUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * 分享界面管理者
 */
public class ShareActivity extends BaseActivity implements ShareService.ShareResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public View contentView;

    public View shareQqButton;
    public View shareUrlButton;
    public LinearLayout shareUrlLayout;
    public View shareQqZoneButton;
    public View shareWxFriendButton;
    public View shareWxFriendCircleButton;
    public View shareWeiboButton;

    public ImageView imageShareView;
    public LoadingFrame loadingFrame;

    /**
     * Read from the intent in initFragment. After a QQ or QQ Zone image share prepares its file,
     * getImage returns the local copied path instead of the original source.
     */
    public ShareModel shareModel;

    /**
     * The model travels as a serializable extra under "share_model", and initFragment reads it
     * back under the same key.
     */
    public static void start(Context context, ShareModel shareModel) {
        if (PatchProxy.proxy(new Object[]{context, shareModel}, null, changeQuickRedirect, true, 5577, new Class[]{Context.class, ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_model", shareModel);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5578, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registering here lets onShareFinished close the panel once the service reports any
        // outcome; onDestroy undoes it.
        ServiceLocator.getService(ShareService.class).registerShareResultListener(this);
        // Opens with the no-animation resource; finish applies the same resource on exit, so the
        // panel appears and disappears without a transition.
        overridePendingTransition(R.anim.activity_no_anim, 0);
    }

    @Override
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing or wrong-typed extra yields null, and the panel closes before any view is
        // filled.
        shareModel = (ShareModel) getIntent().getSerializableExtra("share_model");
        if (shareModel == null) {
            closeShare();
        } else if (shareModel.isImageShare()) {
            loadingFrame.setLoadingText("正在生成图片...");
            loadingFrame.showNormalLoading();
            shareUrlLayout.setVisibility(View.GONE);
            ThreadPoolManager.getInstance().submit(new SafeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() throws Exception {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5599, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ImageLoader.loadBitmap(shareModel.getImage(), new ImageLoader.BitmapCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5600, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The answer comes on a pool thread; the views are set on the main
                            // thread.
                            runOnUiThread(() -> {
                                int[] size = {bitmap.getWidth(), bitmap.getHeight()};
                                // The ratio is computed in float, so a 1000x1600 bitmap gives 1.6,
                                // which is taller than 1.5, and it is fitted inside the view
                                // unchanged. Flatter images instead get a view height matching
                                // their aspect at the panel width, and are cropped to fill it.
                                if (size[1] * 1.0f / size[0] > 1.5f) {
                                    imageShareView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                } else {
                                    ViewGroup.LayoutParams layoutParams = imageShareView.getLayoutParams();
                                    if (layoutParams != null) {
                                        // The width is the screen minus 32 dp of margin. For
                                        // example, on a 1080 px screen at density 3, that is 1080
                                        // - 96 = 984, so an 800x1000 bitmap gives 984 * 1000 / 800
                                        // = 1230 px. Multiplying before the integer division keeps
                                        // the fraction from being truncated early.
                                        layoutParams.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(32)) * size[1] / size[0];
                                        imageShareView.setLayoutParams(layoutParams);
                                    }
                                    imageShareView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                                imageShareView.setImageBitmap(bitmap);
                                loadingFrame.hideAll();
                            });
                        }

                        @Override
                        public void onFailure() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5601, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // A failed load only removes the loading overlay; the preview stays
                            // empty and the buttons still work.
                            runOnUiThread(() -> loadingFrame.hideAll());
                        }
                    });

                }
            });
        } else {
            shareUrlLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentView = findViewById(R.id.content);
        shareQqButton = findViewById(R.id.share_qq);
        shareUrlButton = findViewById(R.id.share_url);
        shareUrlLayout = findViewById(R.id.share_url_layout);
        shareQqZoneButton = findViewById(R.id.share_qq_zone);
        shareWxFriendButton = findViewById(R.id.share_wx_friend);
        shareWxFriendCircleButton = findViewById(R.id.share_wx_friend_circle);
        shareWeiboButton = findViewById(R.id.share_weibo);
        imageShareView = findViewById(R.id.image_share);
        loadingFrame = findViewById(R.id.loading);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting any click listener makes the view clickable, so taps on the panel body are
        // consumed there and do nothing.
        contentView.setOnClickListener(v -> {
            // do nothing
        });
        shareQqButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5597, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // For image shares, QQ receives a local file path. The permission step copies the
            // image first, and the share happens only inside the callback, so a denied permission
            // means no share at all.
            if (shareModel.isImageShare()) {
                runWithStoragePermission(path -> {
                    if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 5598, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    shareModel.setImage(path);
                    shareByChannel(ShareService.SHARE_TO_QQ);
                });
            } else {
                shareByChannel(ShareService.SHARE_TO_QQ);
            }
        });
        shareQqZoneButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5595, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (shareModel.isImageShare()) {
                runWithStoragePermission(path -> {
                    if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 5596, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    shareModel.setImage(path);
                    shareByChannel(ShareService.SHARE_TO_QQ_ZONE);
                });
            } else {
                shareByChannel(ShareService.SHARE_TO_QQ_ZONE);
            }
        });
        shareUrlButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5594, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Copying the link reports "copy_url:" plus the URL to the service but does not call
            // shareTo, so no share result arrives and the panel stays open.
            ClipboardUtils.copyText(shareModel.getUrl());
            ServiceLocator.getService(ShareService.class).reportShare("copy_url:" + shareModel.getUrl());
        });
        shareWxFriendButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5593, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The WeChat and Weibo buttons skip the local-copy step and pass the model as loaded,
            // for image shares too.
            shareByChannel(ShareService.SHARE_TO_WX_FRIEND);
        });
        shareWxFriendCircleButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5592, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            shareByChannel(ShareService.SHARE_TO_WX_FRIEND_CIRCLE);
        });
        shareWeiboButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5591, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            shareByChannel(ShareService.SHARE_TO_WEIBO);
        });
        findViewById(R.id.cancel).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5590, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    private void shareByChannel(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 5588, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every channel goes through this single call; the numeric type picks the channel from the
        // constants in ShareService.
        ServiceLocator.getService(ShareService.class).shareTo(this, type, shareModel);
    }

    private void closeShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void onShareFinished(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5585, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Success and failure are handled alike: the panel closes either way.
        closeShare();
    }

    private void runWithStoragePermission(ShareImageCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 5582, new Class[]{ShareImageCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // On grant, ShareImageTask downloads and copies the image on a pool thread, then calls the
        // callback from that same thread. On denial, the user gets a toast and an error log, and
        // the callback is never called.
        PermissionHelper.requestPermissionWithRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "应用需要相册权限用于分享图片",
                permission -> {
                    if (PatchProxy.proxy(new Object[]{callback, permission}, this, changeQuickRedirect, false, 5589, new Class[]{ShareImageCallback.class, Permission.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (permission.granted) {
                        ThreadPoolManager.getInstance().submit(new ShareImageTask(this, callback));
                    } else {
                        ToastUtils.showSafely("没有SD卡存储权限");
                        EventTracker.trackErrorLog("没有SD卡存储权限");
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5584, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every result, whatever its request code, goes to ShareService before the default
        // handling runs.
        ServiceLocator.getService(ShareService.class).onActivityResultData(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Applied after super.finish so it sets this activity's exit transition. Cancel,
        // closeShare and onShareFinished all close through here.
        overridePendingTransition(0, R.anim.activity_no_anim);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Balances the registration in onCreate so the service stops notifying this activity once
        // it is destroyed.
        ServiceLocator.getService(ShareService.class).unregisterShareResultListener(this);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Receives the absolute path of the copied share image. It is called from ShareImageTask on
     * the pool thread, not on the main thread.
     */
    public interface ShareImageCallback {
        void onImageReady(String path);
    }

}
