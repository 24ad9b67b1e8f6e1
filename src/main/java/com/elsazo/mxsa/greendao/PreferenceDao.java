/*
 * Maps Preference objects to rows of the PREFERENCE table, a key-value store with a unique
 * non-null KEY column and an optional VALUE. createTable builds the table and its unique KEY
 * index, and bindValues writes id, key and value into a statement by position. readEntity and
 * readKey read them back from a cursor at a given offset, and updateKeyAfterInsert stores the new
 * row id in the entity. Properties, the SQL, the bind indexes and the cursor offsets must keep the
 * same column order. Each method first consults the Robust patch proxy and uses its result when
 * supported.
 */
package com.elsazo.mxsa.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.greendao.sqlite.model.Preference;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class PreferenceDao extends org.greenrobot.greendao.AbstractDao<Preference, Long> {

    public static final String TABLENAME = "PREFERENCE";
    // Robust hot-patch hook; when a patch is loaded, calls are redirected through it.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Column descriptors by zero-based ordinal: Id 0, Key 1, Value 2. Statement bind indexes are
     * one higher, and cursor reads use offset plus the ordinal.
     */
    public static class Properties {

        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Key maps to a NOT NULL column with a unique index, so each key can appear in at most one
         * row.
         */
        public static final Property Key = new Property(1, String.class, "key", false, "KEY");
        public static final Property Value = new Property(2, String.class, "value", false, "VALUE");
    }

    public PreferenceDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public PreferenceDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table and then the unique KEY index. With ifNotExists true, both statements
     * carry IF NOT EXISTS, so a repeated call leaves them unchanged. A plain insert of a second
     * row with a key already present fails on the unique index.
     */
    public static void createTable(org.greenrobot.greendao.database.Database database, boolean ifNotExists) {
        if (PatchProxy.proxy(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 937, new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PREFERENCE\" (\"_id\" INTEGER PRIMARY KEY ,\"KEY\" TEXT NOT NULL ,\"VALUE\" TEXT);");
        database.execSQL("CREATE UNIQUE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "IDX_PREFERENCE_KEY ON \"PREFERENCE\" (\"KEY\" ASC);");
    }

    /**
     * Drops the table, and its index goes with it. With ifExists false, a missing table raises an
     * SQL error.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database database, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{database, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 938, new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PREFERENCE\"");
    }

    /**
     * Clears old bindings first, then binds id at 1 only when present, key at 2 always, and value
     * at 3 only when non-null. An unbound value is written as NULL, and an unbound id lets SQLite
     * assign the row id.
     */
    public final void bindValues(DatabaseStatement statement, Preference preference) {
        if (PatchProxy.proxy(new Object[]{statement, preference}, this, changeQuickRedirect, false, 939, new Class[]{DatabaseStatement.class, Preference.class}, Void.TYPE).isSupported) {
            return;
        }
        statement.clearBindings();
        Long id = preference.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        // The key is bound without a null check to match the NOT NULL column, so callers must set
        // a key before saving.
        statement.bindString(2, preference.getKey());
        String value = preference.getValue();
        if (value != null) {
            statement.bindString(3, value);
        }
    }

    /**
     * The raw SQLiteStatement twin of the binding above; both overloads must stay identical.
     */
    public final void bindValues(SQLiteStatement statement, Preference preference) {
        if (PatchProxy.proxy(new Object[]{statement, preference}, this, changeQuickRedirect, false, 940, new Class[]{SQLiteStatement.class, Preference.class}, Void.TYPE).isSupported) {
            return;
        }
        statement.clearBindings();
        Long id = preference.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
        statement.bindString(2, preference.getKey());
        String value = preference.getValue();
        if (value != null) {
            statement.bindString(3, value);
        }
    }

    /**
     * Returns the id, or null for a null preference or for one not yet stored.
     */
    public Long getKey(Preference preference) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preference}, this, changeQuickRedirect, false, 945, new Class[]{Preference.class}, Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        if (preference != null) {
            return preference.getId();
        }
        return null;
    }

    /**
     * Casts to Preference and returns getKey; any other entity type throws ClassCastException.
     */
    public Object e(Object entity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 948, new Class[]{Object.class}, Object.class);
        return proxy.isSupported ? proxy.result : getKey((Preference) entity);
    }

    /**
     * True when the preference has an id. Expects a non-null argument, because it calls getId
     * directly.
     */
    public boolean hasKey(Preference preference) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preference}, this, changeQuickRedirect, false, 946, new Class[]{Preference.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return preference.getId() != null;
    }

    /**
     * Casts and forwards to hasKey.
     */
    public boolean g(Object entity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 947, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return hasKey((Preference) entity);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Casts and forwards to bindValues for a greenDAO statement.
     */
    public void a(DatabaseStatement statement, Object entity) {
        if (PatchProxy.proxy(new Object[]{statement, entity}, this, changeQuickRedirect, false, 951, new Class[]{DatabaseStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindValues(statement, (Preference) entity);
    }

    /**
     * Casts and forwards to bindValues for a raw SQLiteStatement.
     */
    public void a(SQLiteStatement statement, Object entity) {
        if (PatchProxy.proxy(new Object[]{statement, entity}, this, changeQuickRedirect, false, 950, new Class[]{SQLiteStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindValues(statement, (Preference) entity);
    }

    /**
     * Returns only the row's key, through readKey.
     */
    public Object b(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 953, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        return proxy.isSupported ? proxy.result : readKey(cursor, offset);
    }

    /**
     * Casts and forwards to updateKeyAfterInsert, returning the row id.
     */
    public Object a(Object entity, long rowId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 949, new Class[]{Object.class, Long.TYPE}, Object.class);
        return proxy.isSupported ? proxy.result : updateKeyAfterInsert((Preference) entity, rowId);
    }

    /**
     * Builds a new Preference from the row through readEntity.
     */
    public Object a(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 954, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        return proxy.isSupported ? proxy.result : readEntity(cursor, offset);
    }

    /**
     * Refills an existing Preference from the row through the three-argument readEntity.
     */
    public void a(Cursor cursor, Object entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 952, new Class[]{Cursor.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        readEntity(cursor, (Preference) entity, offset);
    }

    /**
     * Copies the row id SQLite assigned on insert into the preference and returns it. A preference
     * saved with a null id therefore holds its key afterwards.
     */
    public final Long updateKeyAfterInsert(Preference preference, long rowId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preference, new Long(rowId)}, this, changeQuickRedirect, false, 944, new Class[]{Preference.class, Long.TYPE}, Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        preference.setId(rowId);
        return rowId;
    }

    /**
     * Reads three columns starting at offset; with offset 2, _id is column 2, KEY is column 3 and
     * VALUE is column 4. KEY is read without an isNull check because the schema forbids NULL
     * there, while _id and VALUE become null on SQL NULL.
     */
    public Preference readEntity(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 942, new Class[]{Cursor.class, Integer.TYPE}, Preference.class);
        if (proxy.isSupported) {
            return (Preference) proxy.result;
        }
        return new Preference(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * Same mapping as above, applied through setters to an existing preference instead of a new
     * one.
     */
    public void readEntity(Cursor cursor, Preference preference, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, preference, new Integer(offset)}, this, changeQuickRedirect, false, 943, new Class[]{Cursor.class, Preference.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        preference.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        preference.setKey(cursor.getString(offset + 1));
        preference.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * Reads only the _id column at offset, returning null when it holds SQL NULL.
     */
    public Long readKey(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 941, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }
}
