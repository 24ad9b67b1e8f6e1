/*
 * Opens a per-user greenDAO database when constructed and exposes its master and session to
 * subclasses. The file name is read once, at construction, so the session stays bound to that file
 * even if the user_id preference changes later.
 */
package com.elsazo.mxsa.greendao.sqlite.base;

import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.greendao.DaoMaster;
import com.elsazo.mxsa.greendao.DaoSession;

public class DaoSessionBase {
    public DaoSession mDaoSession;
    public DaoMaster mDaoMaster;
    public DaoSessionBase() {
        SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(AppContext.context, getDbName(), null);
        // The database file is opened, or created, on the thread that constructs the object.
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newDaoSession();
    }

    // Each logged-in user gets a separate database file
    public String getDbName() {
        String user_id = PreferenceUtils.getInstance().getString("user_id", "");
        if (TextUtils.isEmpty(user_id)) {
            // A missing or empty user_id maps to one shared file, while user id 42 gives
            // user_42.db.
            return "user_no_login.db";
        } else {
            return "user_" + user_id + ".db";
        }
    }
}
