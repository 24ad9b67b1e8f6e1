package com.elsazo.mxsa.modules.order.pay.confirm.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

/**
 * View that lists several warning strings at once.
 */
public interface PayConfirmWarningView extends View2 {
    void showWarnings(@NonNull List<String> warnings);
}
