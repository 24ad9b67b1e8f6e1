package com.elsazo.mxsa.greendao.sqlite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.greendao.CacheMessageDao;
import com.elsazo.mxsa.greendao.sqlite.model.CacheMessage;
import com.elsazo.mxsa.modules.push.model.MxMessage;

/**
 * First step of caching: checks whether the message id is already stored and, only if not, runs
 * CacheInsertTask.
 */
public class CacheMessageTask extends SafeRunnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Object CACHE_LOCK = new Object();
    public final MessageCacheServiceImpl messageCacheService;
    public final MxMessage message;

    public CacheMessageTask(MessageCacheServiceImpl service, MxMessage message) {
        this.messageCacheService = service;
        this.message = message;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Check and insert run together under one lock, so two tasks for the same id cannot both
        // see no row and both insert.
        CacheMessage cacheMessage;
        synchronized (CACHE_LOCK) {
            cacheMessage = this.messageCacheService.mDaoSession.getCacheMessageDao().queryBuilder().where(CacheMessageDao.Properties.MessageId.eq((Object) this.message.getMessageId())).build().unique();
            if (cacheMessage == null) {
                new CacheInsertTask(this).run();
            }
        }
        if (cacheMessage != null && AppConfig.getInstance().isDebugEnabled()) {
            // A duplicate is reported only in debug builds; otherwise it is silently ignored.
            ToastUtils.showSafely("消息已缓存");
        }
    }
}
