package com.elsazo.mxsa.modules.order.pay.confirm.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Presenter contract for the order remark page: it saves a remark and loads the remembered ones.
 */
public interface PayConfirmDialogView extends Presenter {
    void saveRemark(String remark);

    void loadRemarks();
}
