/*
 * Lists service implementation classes by fully qualified name as plain strings, so the compiler
 * checks none of them: a class that is moved or renamed must be changed here by hand. Two entries
 * end in QrcodeServiceImpl but sit in different packages, so they name different classes. The
 * class is final and has a private constructor, so it only holds the array.
 */
package com.elsazo.service;

/**
 * The classes that carry a {@link ServiceRegistry}: the table that registers them with
 * {@link ServiceLocator}.
 */
final class ServiceTable {

    /**
     * The array is package-private, so only code in this package can read it.
     */
    static final String[] SERVICES = {
            "com.elsazo.mxsa.base.service.common.CacheServiceImpl",
            "com.elsazo.mxsa.base.service.common.DownloadServiceImpl",
            "com.elsazo.mxsa.base.service.common.ExceptionServiceImpl",
            "com.elsazo.mxsa.base.service.common.SerializableServiceImpl",
            "com.elsazo.mxsa.modules.account.AccountServiceImpl",
            "com.elsazo.mxsa.greendao.sqlite.MessageCacheServiceImpl",
            "com.elsazo.mxsa.greendao.sqlite.PreferenceServiceImpl",
            "com.elsazo.mxsa.modules.common.config.ConfigServiceImpl",
            "com.elsazo.mxsa.modules.location.location.LocationServiceImpl",
            "com.elsazo.mxsa.modules.magic.MagicShopServiceImpl",
            "com.elsazo.mxsa.modules.member.MemberServiceImpl",
            "com.elsazo.mxsa.modules.payservice.PayServiceImpl",
            "com.elsazo.mxsa.modules.push.service.MessageServiceImpl",
            "com.elsazo.mxsa.modules.qrcode.QrcodeServiceImpl",
            "com.elsazo.mxsa.modules.share.ShareServiceImpl",
            "com.elsazo.mxsa.modules.shop.ShopServiceImpl",
            "com.elsazo.mxsa.modules.track.service.EventServiceImpl",
            "com.elsazo.mxsa.modules.update.UpdateServiceImpl",
            "com.elsazo.mxsa.network.mxbc.UploadServiceImpl",
            "com.elsazo.mxsa.test.net.NetRecordServiceImpl",
            "com.elsazo.qrcode.QrcodeServiceImpl",
    };

    private ServiceTable() {
    }
}
