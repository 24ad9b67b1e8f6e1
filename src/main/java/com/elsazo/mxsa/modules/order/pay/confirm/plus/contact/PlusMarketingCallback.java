/*
 * Two notifications for a Plus marketing load: the loaded info, and completion.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.plus.contact;

import com.elsazo.mxsa.modules.model.PlusMarketingInfo;

/**
 * Plus营销
 */
public interface PlusMarketingCallback {
    void onLoadFinished();

    void onMarketingInfoLoaded(PlusMarketingInfo marketingInfo);
}
