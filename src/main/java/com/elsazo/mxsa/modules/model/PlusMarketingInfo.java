package com.elsazo.mxsa.modules.model;

import java.io.Serializable;

/**
 * A plus (add-on discount) offer of the order page.
 */
public class PlusMarketingInfo implements Serializable {
    /**
     * A plus product as the settlement and order requests send it.
     */
    public static class UploadPlusProduct implements Serializable {
    }
}
