/*
 * Stores and reads serialized values by string key, choosing on each call between a database table
 * and shared preferences according to the app-wide database flag. Values pass through the located
 * serializable service as hex strings in both stores. Reads run on the calling thread, while
 * database deletes and saves are queued on the thread pool, so a read issued right after a save
 * can still return the previous value. A database failure inside a queued task clears the flag,
 * and later calls then go to shared preferences, which do not hold values written only to the
 * database.
 */
package com.elsazo.mxsa.greendao.sqlite;

import android.database.sqlite.SQLiteConstraintException;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.service.common.SerializableService;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.greendao.PreferenceDao;
import com.elsazo.mxsa.greendao.sqlite.base.DaoSessionBase;
import com.elsazo.mxsa.greendao.sqlite.model.Preference;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.service.ServiceLocator;
import com.elsazo.service.ServiceRegistry;
import com.elsazo.threadpool.ThreadPoolManager;

import java.io.Serializable;

@ServiceRegistry(serviceApi = PreferenceService.class, servicePath = "com.elsazo.mxsa.greendao.sqlite.PreferenceServiceImpl")
public class PreferenceServiceImpl extends DaoSessionBase implements PreferenceService {

    public PreferenceServiceImpl() {
        // By the time this runs, the superclass constructor has already opened the database;
        // getDbName reads the user_id preference again just for this log line.
        Logger.error("test", String.format("PreferenceService(%s) init", getDbName()));
    }

    @Override
    public <T> T getProperty(String key) {
        // Values live in the database while it is enabled, otherwise in shared preferences
        if (AppConfig.getInstance().isDatabaseEnabled()) {
            // The lookup expects at most one row per key, and no row yields null.
            Preference data = mDaoSession.getPreferenceDao()
                    .queryBuilder()
                    .where(PreferenceDao.Properties.Key.eq(key))
                    .build()
                    .unique();
            Serializable s = null;
            if (data != null) {
                s = ServiceLocator.getService(SerializableService.class).deserializeHexString(data.getValue());
            }
            // The cast to T is unchecked, so a stored value of another type fails only where the
            // caller assigns the result.
            return (T)s;
        }
        // Shared preferences keep the same hex string, and a null string means the key is absent.
        String s = PreferenceUtils.getInstance().getString(key, null);
        Serializable data = null;
        if (s != null) {
            data = ServiceLocator.getService(SerializableService.class).deserializeHexString(s);
        }
        return (T)data;
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        // The default is returned both for a missing key and for a stored value that deserializes
        // to null; any other stored value is returned even if its type differs from defaultValue.
        Serializable data = (Serializable)getProperty(key);
        if (data == null) {
            return defaultValue;
        }
        return (T)data;
    }

    @Override
    public void deleteProperty(String key) {
        if (AppConfig.getInstance().isDatabaseEnabled()) {
            // The delete is queued, so this method returns before the row is removed.
            ThreadPoolManager.getInstance().execute(new SafeRunnable() {
                @Override
                public void execute() {
                    Preference preference = mDaoSession.getPreferenceDao()
                            .queryBuilder()
                            .where(PreferenceDao.Properties.Key.eq(key))
                            .build()
                            .unique();
                    if (preference != null) {
                        // The row is removed by its primary id from the key lookup; an unknown key
                        // does nothing.
                        mDaoSession.getPreferenceDao().deleteByKey(preference.getId());
                        if (AppConfig.getInstance().isDebugMode()) {
                            Logger.error("cache", String.format("delete(%s)", key));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Fall back to shared preferences after a database failure
                    if (AppConfig.getInstance().isDatabaseEnabled()) {
                        // Once the flag is cleared, the remaining reads and writes use shared
                        // preferences.
                        AppConfig.getInstance().setDatabaseEnabled(false);
                    }
                }
            });
        } else {
            PreferenceUtils.getInstance().remove(key);
        }
    }

    // 存在多线程同时保存一个数据的情况，需要处理唯一索引重复报错的问题
    @Override
    public void saveProperty(String key, final Serializable value) {
        // Serialization happens on the calling thread before queuing, so the value's state at call
        // time is what gets stored, whichever store is used.
        final String hexValue = ServiceLocator.getService(SerializableService.class).serializeHexString(value);

        if (AppConfig.getInstance().isDatabaseEnabled()) {
            ThreadPoolManager.getInstance().execute(new SafeRunnable() {
                @Override
                public void execute() {
                    // The lookup and the insert are separate steps, so two queued saves of a new
                    // key can both find no row and both insert, and the second then fails with a
                    // constraint error that reaches onError.
                    Preference data = mDaoSession.getPreferenceDao()
                            .queryBuilder()
                            .where(PreferenceDao.Properties.Key.eq(key))
                            .build()
                            .unique();
                    if (data != null) {
                        data.setValue(hexValue);
                        mDaoSession.update(data);
                        if (AppConfig.getInstance().isDebugMode()) {
                            // The value is rendered as JSON only when debug mode is on.
                            Logger.info("cache", String.format("update(%s: %s)", key, JSON.toJSONString(value)));
                        }
                    } else {
                        data = new Preference();
                        data.setKey(key);
                        data.setValue(hexValue);
                        mDaoSession.insert(data);
                        if (AppConfig.getInstance().isDebugMode()) {
                            Logger.info("cache", String.format("insert(%s: %s)",
                                    key, JSON.toJSONString(value)));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A constraint clash is only reported to the tracker and leaves the database
                    // enabled; any other error switches storage to shared preferences.
                    if (e instanceof SQLiteConstraintException) {
                        EventTracker.trackErrorLog(String.format("保存%s失败(多线程)", key));
                    } else if (AppConfig.getInstance().isDatabaseEnabled()) {
                        AppConfig.getInstance().setDatabaseEnabled(false);
                    }
                }
            });
        } else {
            // When the database is off, the write is synchronous.
            PreferenceUtils.getInstance().putString(key, hexValue);
        }
    }

    @Override
    public String serviceClassPath() {
        // Matches the servicePath in the ServiceRegistry annotation on this class.
        return "com.elsazo.mxsa.greendao.sqlite.PreferenceServiceImpl";
    }

    @Override
    public int version() {
        return 1;
    }
}
