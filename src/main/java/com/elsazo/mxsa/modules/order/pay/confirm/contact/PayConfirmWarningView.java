package com.elsazo.mxsa.modules.order.pay.confirm.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

/**
 * View that lists the remembered order remarks.
 */
public interface PayConfirmWarningView extends View2 {
    void showRemarks(@NonNull List<String> remarks);
}
