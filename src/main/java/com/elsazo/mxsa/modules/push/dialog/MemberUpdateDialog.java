/*
 * Shows a full-screen dialog with a blurred background picture and a level picture. The level
 * picture is chosen from the customer level that comes back from a user-info refresh. Tapping the
 * level picture refreshes user info again, routes to the member detail page and dismisses the
 * dialog. configureDialog reads backgroundImage and levelImage, so bindViews must run before it;
 * otherwise both fields are still null.
 */
package com.elsazo.mxsa.modules.push.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.GlideHelper;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.service.ServiceLocator;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MemberUpdateDialog extends BaseActionDialog {
    /**
     * Robust patch slot. At the start of each guarded method, PatchProxy checks it, and if a
     * loaded patch supports that method, the original body returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in bindViews and filled with the blurred background in configureDialog.
     */
    public ImageView backgroundImage;

    /**
     * Assigned in bindViews. It shows the level picture and is also the only tap target, which
     * leads to member detail and closes the dialog.
     */
    public ImageView levelImage;

    /**
     * Used for customer level 4. Levels 1 and 2 both go through showLevel2Image.
     */
    private void showLevel4Image() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        levelImage.setImageResource(R.drawable.image_level_update_4);
    }

    private void showLevel3Image() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        levelImage.setImageResource(R.drawable.image_level_update_3);
    }

    private void showLevel2Image() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        levelImage.setImageResource(R.drawable.image_level_update_2);
    }

    @Override
    public float getDimAmount() {
        // Dims the screen behind the dialog to a tenth of full strength, on the 0 to 1 dim scale,
        // so what lies behind stays mostly visible.
        return 0.1f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_update;
    }

    @Override
    public void bindViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 5439, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindViews(rootView);

        backgroundImage = (ImageView) findViewById(R.id.background_image);
        levelImage = (ImageView) findViewById(R.id.level_image);
    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // BlurTransformation(25) is listed before CenterCrop in the MultiTransformation, so the
        // drawable is blurred with radius 25 first and then cropped to fill the view.
        GlideHelper.getRequestManager(this)
                .load(R.drawable.bg_member_update_dialog)
                .apply(new RequestOptions()
                        .transform(new MultiTransformation<>(new BlurTransformation(25), new CenterCrop())))
                .into(backgroundImage);

        // The level picture changes only when the refreshed user info arrives. A level outside 1
        // to 4 matches no case, so levelImage keeps whatever the layout gave it.
        ServiceLocator.get(AccountService.class).refreshUserInfo(userInfo -> {
            if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 5447, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            int customerLevel = userInfo.getCustomerLevel();
            switch (customerLevel) {
                case 2:
                case 1:
                    showLevel2Image();
                    break;
                case 3:
                    showLevel3Image();
                    break;
                case 4:
                    showLevel4Image();
                    break;
            }
        });

        levelImage.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5445, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Navigation and dismissal both wait inside this second refresh callback, so a tap
            // shows no effect until the refresh answers.
            ServiceLocator.get(AccountService.class).refreshUserInfo(userInfo -> {
                if (PatchProxy.proxy(new Object[]{v, userInfo}, this, changeQuickRedirect, false, 5446, new Class[]{View.class, UserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                ARouter.getInstance().build("/member/detail").navigation(v.getContext());
                // Closing with state loss allowed means the dismissal still goes through if the
                // host activity has already saved its state.
                dismissAllowingStateLoss();
            });
        });
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Window window;
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills its parent.
            // The null checks skip this when no dialog or window exists yet.
            window.setLayout(-1, -1);
        }
    }
}
