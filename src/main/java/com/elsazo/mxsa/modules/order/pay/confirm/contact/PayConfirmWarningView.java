package com.elsazo.mxsa.modules.order.pay.confirm.contact;

import androidx.annotation.i0;

import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

/**
 * View that lists several warning strings at once.
 */
public interface PayConfirmWarningView extends View2 {
    void showWarnings(@i0 List<String> warnings);
}
