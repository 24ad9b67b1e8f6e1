/*
 * Builds the greenDAO schema for two tables, cache messages and preferences, and creates sessions
 * over it. The constructor registers both DAO classes so the inherited config map holds one entry
 * per class, and DaoSession later reads those entries by class. OpenHelper creates both tables
 * when a database is first opened. DevOpenHelper answers any version change by dropping both
 * tables and recreating them, so every stored row is lost. newDevSession chains these steps: it
 * opens a writable database through DevOpenHelper, wraps it in a DaoMaster and returns a
 * session-scoped DaoSession.
 */
package com.elsazo.mxsa.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Passed to the open helpers as the database version; raising it makes DevOpenHelper drop and
     * recreate every table on the next open.
     */
    public static final int SCHEMA_VERSION = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Each patchable method first calls PatchProxy; when that reports isSupported, the method
        // returns at once, with the proxy's result where a value is declared, and skips the body
        // below. The boolean is boxed as a Byte of 1 or 0 for that call.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 927, new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag goes unchanged to each DAO; OpenHelper passes false because it runs only on a
        // database that has no tables yet.
        CacheMessageDao.createTable(db, ifNotExists);
        PreferenceDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 928, new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CacheMessageDao.dropTable(db, ifExists);
        PreferenceDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 929, new Class[]{Context.class, String.class}, DaoSession.class);
        if (proxy.isSupported) {
            return (DaoSession) proxy.result;
        }
        // A new DevOpenHelper is built on every call, so each call opens the named database again;
        // getWritableDb runs onCreate or onUpgrade as the stored version requires.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newDaoSession();
    }

    public DaoSession newDaoSession() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 930, new Class[0], DaoSession.class);
        if (proxy.isSupported) {
            return (DaoSession) proxy.result;
        }
        // With IdentityScopeType.Session, entities loaded through this session are cached and
        // reused by key within that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newDaoSessionWithScope(IdentityScopeType scopeType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scopeType}, this, changeQuickRedirect, false, 931, new Class[]{IdentityScopeType.class}, DaoSession.class);
        if (proxy.isSupported) {
            return (DaoSession) proxy.result;
        }
        return new DaoSession(db, scopeType, daoConfigMap);
    }

    public DaoMaster(SQLiteDatabase db) {
       this(new StandardDatabase(db));
    }
    /**
     * Both DAO classes must be registered here, because DaoSession fetches each one's config from
     * daoConfigMap and would get null for a class that is missing.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CacheMessageDao.class);
        registerDaoClass(PreferenceDao.class);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 932, new Class[]{IdentityScopeType.class}, AbstractDaoSession.class);
        if (proxy.isSupported) {
            return (AbstractDaoSession) proxy.result;
        }
        // Both generic session factories route to the typed variants, so every path yields a
        // DaoSession.
        return newDaoSessionWithScope(type);
    }

    @Override
    public AbstractDaoSession newSession() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 933, new Class[0], AbstractDaoSession.class);
        if (proxy.isSupported) {
            return (AbstractDaoSession) proxy.result;
        }
        return newDaoSession();
    }

    /**
     * Calls {@link DaoMaster#createAllTables(org.greenrobot.greendao.database.Database, boolean)} when the database is created.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 935, new Class[]{org.greenrobot.greendao.database.Database.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses ifNotExists false because onCreate fires only for a database with no tables
            // yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Object[] objArr = {db, new Integer(oldVersion), new Integer(newVersion)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 934, new Class[]{org.greenrobot.greendao.database.Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Destructive upgrade: every cached message and preference row is discarded whatever
            // the old and new versions are, then onCreate rebuilds the empty schema.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
