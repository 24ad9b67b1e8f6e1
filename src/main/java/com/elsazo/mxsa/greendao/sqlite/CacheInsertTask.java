/*
 * Inserts one pushed message as a new cache row. It converts the message through the owning
 * service's wrapCacheMessage and writes it through the generic session insert.
 */
package com.elsazo.mxsa.greendao.sqlite;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.Logger;

import org.greenrobot.greendao.AbstractDaoSession;

/**
 * Second step of caching, run by CacheMessageTask after it found no row with the same message
 * id.
 */
public class CacheInsertTask extends SafeRunnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The parent task supplies both the message and the service that holds the session; this task
     * keeps no other state.
     */
    public final CacheMessageTask cacheMessageTask;

    public CacheInsertTask(CacheMessageTask task) {
        this.cacheMessageTask = task;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AbstractDaoSession session = this.cacheMessageTask.messageCacheService.mDaoSession;
        // CacheMessageTask runs this while it holds its lock, so no other cache task can insert
        // the same id between that task's lookup and this write. The stored row is always marked
        // read.
        session.insert(this.cacheMessageTask.messageCacheService.wrapCacheMessage(this.cacheMessageTask.message));
        // When debug is enabled in AppConfig, the full message is logged as JSON.
        if (AppConfig.getInstance().isDebugEnabled()) {
            Logger.error("PUSH_LOG", "cache: " + JSON.toJSONString(this.cacheMessageTask.message));
        }
    }
}
