/*
 * Holds one DAO per table for a single session. Each DAO gets its own copy of the master's config,
 * so identity caches are not shared between sessions. Entity classes are registered against their
 * DAOs, which lets generic session calls such as insert(entity) reach the right table.
 */
package com.elsazo.mxsa.greendao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.greendao.sqlite.model.CacheMessage;
import com.elsazo.mxsa.greendao.sqlite.model.Preference;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final org.greenrobot.greendao.internal.DaoConfig cacheMessageIdentityScope;
    public final org.greenrobot.greendao.internal.DaoConfig preferenceIdentityScope;

    public final CacheMessageDao cacheMessageDao;
    public final PreferenceDao preferenceDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from other sessions, and
        // initIdentityScope then builds the cache type the caller chose. get() must find the
        // class, which DaoMaster's constructor ensures.
        cacheMessageIdentityScope = daoConfigMap.get(CacheMessageDao.class).clone();
        cacheMessageIdentityScope.initIdentityScope(type);

        preferenceIdentityScope = daoConfigMap.get(PreferenceDao.class).clone();
        preferenceIdentityScope.initIdentityScope(type);

        cacheMessageDao = new CacheMessageDao(cacheMessageIdentityScope, this);
        preferenceDao = new PreferenceDao(preferenceIdentityScope, this);

        // Without these mappings, CacheInsertTask's session.insert of a CacheMessage would find no
        // DAO to handle it.
        registerDao(CacheMessage.class, cacheMessageDao);
        registerDao(Preference.class, preferenceDao);
    }
    
    public void clearIdentityScopes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears only the in-memory cached entities; database rows are untouched.
        cacheMessageIdentityScope.clearIdentityScope();
        preferenceIdentityScope.clearIdentityScope();
    }

    public CacheMessageDao getCacheMessageDao() {
        return cacheMessageDao;
    }

    public PreferenceDao getPreferenceDao() {
        return preferenceDao;
    }

}
