package androidx.core.database.sqlite

import android.database.sqlite.SQLiteDatabase

/**
 * Run [body] surrounded by a call to [SQLiteDatabase.beginTransaction]
 * (or [SQLiteDatabase.beginTransactionNonExclusive] when [exclusive] is false)
 * and a call to [SQLiteDatabase.endTransaction]. If [body] returns
 * without throwing an exception, the transaction
 * <strong>will be marked as successful</strong>. Otherwise, the exception is thrown
 * on to the caller.
 *
 * @param exclusive Whether the transaction is begun in exclusive mode.
 * @param body Block that will be surrounded by transaction.
 */
public inline fun <T> SQLiteDatabase.transaction(
    exclusive: Boolean = true,
    body: SQLiteDatabase.() -> T
): T {
    // The exclusive flag only chooses how the transaction begins. The end and success handling
    // below are the same for both.
    if (exclusive) {
        beginTransaction()
    } else {
        beginTransactionNonExclusive()
    }
    return try {
        // setTransactionSuccessful runs only after body returns, so a thrown exception leaves the
        // transaction unmarked and its work rolls back.
        body().also{ setTransactionSuccessful() }
    } finally {
        // This always runs, so the transaction is closed even when body throws.
        endTransaction()
    }
}
