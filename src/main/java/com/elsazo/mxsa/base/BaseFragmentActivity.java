/*
 * Activity that hosts one fragment from createFragment in the content_layout container of a fixed
 * layout. BaseActivity.onCreate calls initView and then initFragment, so the container is looked
 * up before the transaction adds the fragment to it. Activity results go first to whichever
 * fragment sits in the container, then to BaseActivity's own handling.
 */
package com.elsazo.mxsa.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;

public abstract class BaseFragmentActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout contentLayout;

    public abstract Fragment createFragment();

    @Override // com.elsazo.mxsa.base.BaseActivity
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call adds a new instance from createFragment to the container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_layout, createFragment());
        // commit schedules the transaction rather than running it at once, so getCurrentFragment
        // can return null until it executes.
        transaction.commit();
    }

    @Override // com.elsazo.mxsa.base.BaseActivity
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.contentLayout = (FrameLayout) findViewById(R.id.content_layout);
    }

    public Fragment getCurrentFragment() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 348, new Class[0], Fragment.class);
        // Returns the fragment held in content_layout, or null when none is there.
        return proxy.isSupported ? (Fragment) proxy.result : getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    @Override // com.elsazo.mxsa.base.BaseActivity
    public void onActivityResult(int i2, int i3, @Nullable Intent intent) {
        Object[] objArr = {new Integer(i2), new Integer(i3), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = Intent.class;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 349, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // The fragment receives the result before BaseActivity checks for the install request.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.onActivityResult(i2, i3, intent);
        }
        super.onActivityResult(i2, i3, intent);
    }

    @Override // com.elsazo.mxsa.base.BaseActivity
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 346, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
    }

    @Override // com.elsazo.mxsa.base.BaseActivity
    public int getLayoutId() {
        // This layout must contain content_layout, which both initView and initFragment depend on.
        return R.layout.activity_base_fragment;
    }
}
