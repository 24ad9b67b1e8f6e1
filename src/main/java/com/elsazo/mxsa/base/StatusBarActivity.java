/*
 * Base activity that styles the window around creation. Before super.onCreate it picks a grey or
 * default theme from the config service. After it, StatusBarUtils sets the status bar alpha and
 * light mode, and applyWindowStyle lets the window draw under transparent status and navigation
 * bars. Subclasses change the outcome by overriding getThemeRes, isLightStatusBar and
 * isStatusBarTransparent.
 */
package com.elsazo.mxsa.base;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.StatusBarUtils;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.service.ServiceLocator;

public class StatusBarActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void applyWindowStyle(Window window) {
        if (PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, 382, new Class[]{Window.class}, Void.TYPE).isSupported || window == null) {
            return;
        }
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        // The light status-bar variant is used only on API 23 and up, so below that the second
        // value is set even when isLightStatusBar is true.
        if (isLightStatusBar() && Build.VERSION.SDK_INT >= 23) {
            window.getDecorView().setSystemUiVisibility(9472);
        } else {
            window.getDecorView().setSystemUiVisibility(1280);
        }
    }

    public int getThemeRes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 383, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ServiceLocator.get(ConfigService.class).isGrayScale() ? R.style.theme_grey : R.style.theme_default;
    }

    public boolean isLightStatusBar() {
        return true;
    }

    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 381, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The theme has to be set before super.onCreate so the window and views created there use
        // it.
        setTheme(getThemeRes());
        super.onCreate(bundle);
        if (isStatusBarTransparent()) {
            StatusBarUtils.setStatusBarAlpha(this, 255);
        }
        StatusBarUtils.setLightMode(this, isLightStatusBar());
        // This runs after the StatusBarUtils calls, so its window settings are the last ones
        // applied.
        applyWindowStyle(getWindow());
    }
}
