/*
 * Extends CommonDialog with an image at the top of its layout, loaded from a resource on request.
 */
package com.elsazo.mxsa.modules.dialog;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class TopImageDialog extends CommonDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView topImage;

    @Override
    public void bindViews(@NotNull View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 1689, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        super.bindViews(rootView);

        // Looked up after super.bindViews, so CommonDialog's own binding has already run.
        topImage = findViewById(R.id.top_image);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_top_image;
    }

    /**
     * topImage is assigned only in bindViews, so call this after the dialog's view has been
     * created; loading is delegated to ImageLoader.
     */
    public void setTopImage(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 1690, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        ImageLoader.loadResource(topImage, resId);
    }
}
