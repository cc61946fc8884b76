/*
 * Passes each call straight to the wrapped SQLiteDatabase, adding no checks, caching or locking.
 * Transactions follow SQLiteDatabase rules: call beginTransaction, then setTransactionSuccessful
 * after the work, then endTransaction, which commits only if success was marked and otherwise
 * rolls back.
 */
package chat.data

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

class SqliteWrapper(@JvmField val database: SQLiteDatabase) {

    @Throws(SQLException::class)
    fun execSql(sql: String?, bindArgs: Array<Any?>) {
        database.execSQL(sql, bindArgs)
    }

    fun query(table: String, columns: Array<String>, selection: String, selectionArgs: Array<String>?, groupBy: String?, having: String?, orderBy: String?): Cursor? {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)
    }

    /**
     * Same as query, except that a null selection matches every row and limit caps the number of
     * rows returned, given as an SQL LIMIT string such as "10".
     */
    fun queryWithOptions(table: String, columns: Array<String>, selection: String?, selectionArgs: Array<String>?, groupBy: String?, having: String?, orderBy: String?, limit: String?): Cursor? {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit)
    }

    fun rawQuery(sql: String, selectionArgs: Array<String>?): Cursor {
        return database.rawQuery(sql, selectionArgs)
    }

    fun beginTransaction() {
        database.beginTransaction()
    }

    /**
     * Returns the number of rows deleted; a null whereClause deletes every row.
     */
    fun deleteRows(table: String?, whereClause: String?, whereArgs: Array<String>?): Int {
        return database.delete(table, whereClause, whereArgs)
    }

    fun endTransaction() {
        database.endTransaction()
    }

    fun getDatabase(): SQLiteDatabase {
        return database
    }

    /**
     * Unlike insertWithConflict, a failed insert throws SQLException instead of returning -1.
     */
    @Throws(SQLException::class)
    fun insertRow(table: String?, nullColumnHack: String?, values: ContentValues?): Long {
        return database.insertOrThrow(table, nullColumnHack, values)
    }

    /**
     * Returns the new row id, or -1 on failure; conflictAlgorithm is one of SQLiteDatabase's
     * CONFLICT_ constants.
     */
    fun insertWithConflict(table: String?, nullColumnHack: String?, values: ContentValues?, conflictAlgorithm: Int): Long {
        return database.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm)
    }

    fun isOpen(): Boolean {
        return database.isOpen
    }

    fun setTransactionSuccessful() {
        database.setTransactionSuccessful()
    }

    fun updateRows(table: String?, values: ContentValues?, whereClause: String?, whereArgs: Array<String>?): Int {
        return database.update(table, values, whereClause, whereArgs)
    }
}
