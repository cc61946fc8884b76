/*
 * Base class for single-step database jobs. execute checks that the database is open, optionally
 * opens a transaction, and runs the subclass's buildCursor. It then marks the transaction
 * successful, maps the first row through mapResult, and closes the cursor. Exceptions are logged
 * and swallowed, so callers get null for an error, a closed database, or an empty result alike.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatLogger
import chat.data.SqliteWrapper
import java.io.IOException

abstract class SqliteJob<T>(type: Class<*>?, val database: SqliteWrapper?, val tag : String, val useTransaction: Boolean) {
    var queryDone: Boolean = false
    var active: Boolean = true

    init {
        // Only logs a warning; it does not enforce this. It fires when a Void-typed job runs
        // without a transaction or a typed job opens one.
        if (type == Void::class.java && !useTransaction) {
            logger.warn("$tag, WARNING :: write jobs are open transaction recommended");
        } else if (type != Void::class.java && useTransaction) {
            logger.warn("$tag, WARNING :: read jobs are open transaction not recommended");
        }
    }

    fun execute(): T? {
        var resultValue: T? = null
        if (database != null && database.isOpen()) {
            logger.debug("DBManager execute :: $tag")

            var cursor: Cursor? = null
            try {
                if (useTransaction) database.beginTransaction()
                cursor = buildCursor(database)
                // Set to true only once buildCursor has returned without throwing.
                queryDone = true
                // The transaction is marked successful before mapResult runs, so writes still
                // commit if mapping throws.
                if (useTransaction) database.setTransactionSuccessful()
                if (cursor != null && cursor.moveToFirst()) {
                    resultValue = mapResult(cursor)
                }
            } catch (e: Exception) {
                logger.error(tag, e)
            } finally {
                if (useTransaction) database.endTransaction()
                // The cursor is closed after mapResult returns, so mapResult must copy out what it
                // needs and not keep the cursor.
                cursor?.close()
            }

            logger.debug("DBManager complete :: $tag")
        } else {
            logger.error("$tag, db not opened!!")
        }
        return resultValue
    }

    @Throws(IOException::class)
    abstract fun buildCursor(db: SqliteWrapper): Cursor?
    abstract fun mapResult(cursor: Cursor): T?

    companion object {
        val logger = ChatLogger.getLogger(TransactionManager::class.java)
    }
}
