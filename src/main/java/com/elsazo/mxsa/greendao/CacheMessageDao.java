/*
 * Maps CacheMessage objects to rows of the CACHE_MESSAGE SQLite table. Static methods create and
 * drop the table and its unique MESSAGE_ID index, bindValues writes an entity's seven fields into
 * a statement, and readEntity and readKey rebuild them from a cursor. Properties, the CREATE TABLE
 * text, the bind indexes and the cursor offsets all address columns by position, so they must stay
 * in step. After an insert, updateKeyAfterInsert copies the row id back into the entity. Every
 * method first offers its call to the Robust patch proxy and returns that result when supported.
 * The one-letter Object-typed methods cast and forward to the typed ones.
 */
package com.elsazo.mxsa.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.greendao.sqlite.model.CacheMessage;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class CacheMessageDao extends org.greenrobot.greendao.AbstractDao<CacheMessage, Long> {

    /**
     * Table name, matching the quoted name used in the create and drop SQL below.
     */
    public static final String TABLENAME = "CACHE_MESSAGE";
    // Robust hot-patch hook; when a patch is loaded, calls are redirected through it.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Column descriptors whose first argument is the zero-based column ordinal. For example,
     * readEntity reads Data at offset + 5 and bindValues binds it at index 6, one higher because
     * statement indexes start at 1. Only Id is marked as the primary key, and it maps to the _id
     * column.
     */
    public static class Properties {

        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property PayloadId = new Property(1, String.class, "payloadId", false, "PAYLOAD_ID");
        public static final Property MessageId = new Property(2, String.class, "messageId", false, "MESSAGE_ID");
        /**
         * The primitive int and boolean types here match the two NOT NULL columns. That is why
         * bindValues always binds these two and readEntity reads them without an isNull check.
         */
        public static final Property MessageType = new Property(3, Integer.TYPE, "messageType", false, "MESSAGE_TYPE");
        public static final Property IsRead = new Property(4, Boolean.TYPE, "isRead", false, "IS_READ");
        public static final Property Data = new Property(5, String.class, "data", false, "DATA");
        public static final Property Source = new Property(6, String.class, "source", false, "SOURCE");
    }

    public CacheMessageDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public CacheMessageDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table first and then the unique index on MESSAGE_ID. With ifNotExists true, both
     * statements get IF NOT EXISTS, so a database that already has them is left unchanged instead
     * of failing. The unique index makes a plain insert of a second row with the same non-null
     * MESSAGE_ID fail, while SQLite still allows several rows whose MESSAGE_ID is NULL.
     */
    public static void createTable(org.greenrobot.greendao.database.Database database, boolean ifNotExists) {
        // The flag travels to the proxy as a Byte, 1 for true and 0 for false, and this static
        // call passes null as the receiver.
        if (PatchProxy.proxy(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 909, new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CACHE_MESSAGE\" (\"_id\" INTEGER PRIMARY KEY ,\"PAYLOAD_ID\" TEXT,\"MESSAGE_ID\" TEXT,\"MESSAGE_TYPE\" INTEGER NOT NULL ,\"IS_READ\" INTEGER NOT NULL ,\"DATA\" TEXT,\"SOURCE\" TEXT);");
        database.execSQL("CREATE UNIQUE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "IDX_CACHE_MESSAGE_MESSAGE_ID ON \"CACHE_MESSAGE\" (\"MESSAGE_ID\" ASC);");
    }

    /**
     * Drops the table, and SQLite removes its index with it. With ifExists false, dropping a
     * missing table raises an SQL error.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database database, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{database, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 910, new Class[]{org.greenrobot.greendao.database.Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_MESSAGE\"");
    }

    /**
     * Fills a greenDAO statement in column order. clearBindings runs first so that no value from a
     * previous entity stays bound at an index this entity skips. A null id, payloadId, messageId,
     * data or source is left unbound and so written as SQL NULL, and a NULL _id lets SQLite pick
     * the row id on insert.
     */
    public final void bindValues(DatabaseStatement statement, CacheMessage cacheMessage) {
        if (PatchProxy.proxy(new Object[]{statement, cacheMessage}, this, changeQuickRedirect, false, 911, new Class[]{DatabaseStatement.class, CacheMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        statement.clearBindings();
        Long id = cacheMessage.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String payloadId = cacheMessage.getPayloadId();
        if (payloadId != null) {
            statement.bindString(2, payloadId);
        }
        String messageId = cacheMessage.getMessageId();
        if (messageId != null) {
            statement.bindString(3, messageId);
        }
        // Example: isRead true is stored as 1 and false as 0 in IS_READ, bound at index 5 because
        // IsRead has ordinal 4.
        statement.bindLong(4, cacheMessage.getMessageType());
        statement.bindLong(5, cacheMessage.getIsRead() ? 1L : 0L);
        String data = cacheMessage.getData();
        if (data != null) {
            statement.bindString(6, data);
        }
        String source = cacheMessage.getSource();
        if (source != null) {
            statement.bindString(7, source);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. A
     * change to one overload needs the same change in the other.
     */
    public final void bindValues(SQLiteStatement statement, CacheMessage cacheMessage) {
        if (PatchProxy.proxy(new Object[]{statement, cacheMessage}, this, changeQuickRedirect, false, 912, new Class[]{SQLiteStatement.class, CacheMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        statement.clearBindings();
        Long id = cacheMessage.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
        String payloadId = cacheMessage.getPayloadId();
        if (payloadId != null) {
            statement.bindString(2, payloadId);
        }
        String messageId = cacheMessage.getMessageId();
        if (messageId != null) {
            statement.bindString(3, messageId);
        }
        statement.bindLong(4, cacheMessage.getMessageType());
        statement.bindLong(5, cacheMessage.getIsRead() ? 1L : 0L);
        String data = cacheMessage.getData();
        if (data != null) {
            statement.bindString(6, data);
        }
        String source = cacheMessage.getSource();
        if (source != null) {
            statement.bindString(7, source);
        }
    }

    /**
     * Returns the entity's id, or null for a null entity or for one not yet inserted.
     */
    public Long getKey(CacheMessage cacheMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheMessage}, this, changeQuickRedirect, false, 917, new Class[]{CacheMessage.class}, Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        if (cacheMessage != null) {
            return cacheMessage.getId();
        }
        return null;
    }

    /**
     * Casts to CacheMessage and returns getKey; an entity of any other type throws
     * ClassCastException.
     */
    public Object e(Object entity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 920, new Class[]{Object.class}, Object.class);
        return proxy.isSupported ? proxy.result : getKey((CacheMessage) entity);
    }

    /**
     * True once the entity has an id. Expects a non-null entity, because it calls getId directly.
     */
    public boolean hasKey(CacheMessage cacheMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheMessage}, this, changeQuickRedirect, false, 918, new Class[]{CacheMessage.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return cacheMessage.getId() != null;
    }

    public boolean g(Object entity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 919, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return hasKey((CacheMessage) entity);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Casts the entity and forwards to the greenDAO-statement bindValues overload.
     */
    public void a(DatabaseStatement statement, Object entity) {
        if (PatchProxy.proxy(new Object[]{statement, entity}, this, changeQuickRedirect, false, 923, new Class[]{DatabaseStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindValues(statement, (CacheMessage) entity);
    }

    /**
     * The raw SQLiteStatement counterpart of the forwarder above.
     */
    public void a(SQLiteStatement statement, Object entity) {
        if (PatchProxy.proxy(new Object[]{statement, entity}, this, changeQuickRedirect, false, 922, new Class[]{SQLiteStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindValues(statement, (CacheMessage) entity);
    }

    /**
     * Reads only the key from the row at offset, by way of readKey.
     */
    public Object b(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 925, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        return proxy.isSupported ? proxy.result : readKey(cursor, offset);
    }

    /**
     * Casts and forwards to updateKeyAfterInsert, returning the row id.
     */
    public Object a(Object entity, long rowId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 921, new Class[]{Object.class, Long.TYPE}, Object.class);
        return proxy.isSupported ? proxy.result : updateKeyAfterInsert((CacheMessage) entity, rowId);
    }

    /**
     * Builds a new entity from the row through readEntity(Cursor, int).
     */
    public Object a(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 926, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        return proxy.isSupported ? proxy.result : readEntity(cursor, offset);
    }

    /**
     * Overwrites the given entity's fields from the row through the three-argument readEntity.
     */
    public void a(Cursor cursor, Object entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 924, new Class[]{Cursor.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        readEntity(cursor, (CacheMessage) entity, offset);
    }

    /**
     * Stores the row id that SQLite assigned on insert into the entity and returns it boxed. An
     * entity inserted with a null id therefore holds its key afterwards.
     */
    public final Long updateKeyAfterInsert(CacheMessage cacheMessage, long rowId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheMessage, new Long(rowId)}, this, changeQuickRedirect, false, 916, new Class[]{CacheMessage.class, Long.TYPE}, Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        cacheMessage.setId(rowId);
        return rowId;
    }

    /**
     * Builds a CacheMessage from seven consecutive columns starting at offset, in the same order
     * as Properties. With offset 0, _id is column 0 and SOURCE is column 6. Nullable columns
     * become null when they hold SQL NULL, while MESSAGE_TYPE and IS_READ are read directly. Any
     * non-zero IS_READ value counts as true.
     */
    public CacheMessage readEntity(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 914, new Class[]{Cursor.class, Integer.TYPE}, CacheMessage.class);
        if (proxy.isSupported) {
            return (CacheMessage) proxy.result;
        }
        return new CacheMessage(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.getInt(offset + 3), cursor.getShort(offset + 4) != 0, cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * Same column mapping as the other readEntity, but it writes into an existing entity through
     * its setters instead of constructing a new one.
     */
    public void readEntity(Cursor cursor, CacheMessage cacheMessage, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, cacheMessage, new Integer(offset)}, this, changeQuickRedirect, false, 915, new Class[]{Cursor.class, CacheMessage.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        cacheMessage.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        cacheMessage.setPayloadId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        cacheMessage.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        cacheMessage.setMessageType(cursor.getInt(offset + 3));
        cacheMessage.setIsRead(cursor.getShort(offset + 4) != 0);
        cacheMessage.setData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        cacheMessage.setSource(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * Reads just the _id column at offset, returning null when it holds SQL NULL.
     */
    public Long readKey(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 913, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }
}
