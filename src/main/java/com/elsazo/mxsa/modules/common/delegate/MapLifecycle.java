/*
 * Presenter contract with Android-style lifecycle callbacks, taking the saved-state Bundle on
 * create and on save.
 */
package com.elsazo.mxsa.modules.common.delegate;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface MapLifecycle extends Presenter {

    void onCreate(@Nullable Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onSaveInstanceState(@NonNull Bundle outState);
}
