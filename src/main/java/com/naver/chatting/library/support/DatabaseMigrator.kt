/*
 * Migrates SQLite tables in two ways. recreateTable rebuilds one table in place under a new schema
 * and leaves out the listed columns. copyRows moves selected rows from the old database into the
 * new one and can then drop the source table. Row copying reads through a cursor on the old
 * database and builds ContentValues from the stored type of each cell. All inserts for one call
 * run inside a single transaction on the new database. getColumnType needs the cursor to be an
 * SQLiteCursor so it can inspect the underlying window.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import java.sql.SQLException

class DatabaseMigrator(val mOldDatabase: SQLiteDatabase, val mNewDatabase: SQLiteDatabase) {

    @Throws(SQLException::class)
    fun recreateTable(database: SQLiteDatabase, createSQL: String, table: String, columnsToRemove: Array<String>) {
        val startTime = System.currentTimeMillis()

        val columns = getColumnNames(table, database)
        // Columns are matched by exact name, and names that are not present are ignored. For
        // example, [a, b, c] minus [b, x] gives "a,c".
        val newTableColumns = columns.minus(columnsToRemove.toList())
        val columnNames = TextUtils.join(",", newTableColumns)

        database.execSQL("ALTER TABLE $table RENAME TO ${table}_old;")
        database.execSQL(createSQL)
        database.execSQL("INSERT INTO $table($columnNames) SELECT $columnNames FROM ${table}_old;")
        database.execSQL("DROP TABLE ${table}_old;")
    }

    /**
     * Only column names found in the cursor are copied. NULL cells, and any type other than
     * integer, float or string (such as blob), are left out of the result, so the inserted row
     * takes the column default for them.
     */
    fun copyColumnValues(columns: Array<String>, cursor: Cursor): ContentValues {
        val cv = ContentValues()
        for (i in columns.indices) {
            val columnIndex = cursor.getColumnIndex(columns[i])
            if (columnIndex == -1) continue

            when (getColumnType(cursor, columnIndex)) {
                TYPE_LONG -> cv.put(columns[i], cursor.getLong(columnIndex))
                TYPE_STRING -> cv.put(columns[i], cursor.getString(columnIndex))
                TYPE_FLOAT -> cv.put(columns[i], cursor.getFloat(columnIndex))
                TYPE_NULL -> {
                }
            }
        }
        return cv
    }

    fun getColumnNames(table: String, db: SQLiteDatabase): MutableList<String> {
        val columnNames = mutableListOf<String>()
        val cursor = db.rawQuery("pragma table_info($table);", null)
        while (cursor.moveToNext()) {
            columnNames.add(cursor.getString(cursor.getColumnIndex("name")))
        }
        cursor.close()
        return columnNames
    }

    fun copyRows(dropOldTable: Boolean, oldTableName: String, newTableName: String, oldColumns: Array<String>, newColumns: Array<String>,
                 selection: String, selectionArgs: Array<String>) {
        // The query runs outside the try block, so a failing query reaches the caller, while
        // failures during copying are caught below.
        val cursor = mOldDatabase.query(oldTableName, oldColumns, selection, selectionArgs, null, null, null)
        var committed = false
        try {
            mNewDatabase.beginTransaction()
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val cv = copyColumnValues(newColumns, cursor)
                    // newColumns are looked up by name in a cursor built from oldColumns, so only
                    // names found in both lists get copied.
                    mNewDatabase.insertWithOnConflict(newTableName, null, cv, CONFLICT_REPLACE)
                } while (cursor.moveToNext())
            }
            // This is reached even when the cursor has no rows, so an empty selection still
            // commits and, with dropOldTable set, still drops the source table.
            mNewDatabase.setTransactionSuccessful()
            committed = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // If setTransactionSuccessful was not called, endTransaction rolls back, so one failed
            // insert discards every row copied in this call.
            mNewDatabase.endTransaction()
            cursor?.close()
        }
        // dropOldTable is applied only when the copy committed.
        if (dropOldTable && committed) {
            dropTable(oldTableName)
        }
    }

    fun dropTable(table: String?) {
        // Runs against the old database. IF EXISTS keeps a repeated call from failing once the
        // table is gone.
        mOldDatabase.execSQL("DROP TABLE IF EXISTS $table")
    }

    companion object {
        /**
         * Conflict algorithm passed to insertWithOnConflict (4 = SQLiteDatabase.CONFLICT_IGNORE)
         */
        const val CONFLICT_REPLACE = 4

        const val TYPE_NULL = Cursor.FIELD_TYPE_NULL
        const val TYPE_LONG = Cursor.FIELD_TYPE_INTEGER
        const val TYPE_FLOAT = Cursor.FIELD_TYPE_FLOAT
        const val TYPE_STRING = Cursor.FIELD_TYPE_STRING

        /**
         * Cursor의 column type 을 알아낸다.
         *
         *  * [Cursor.FIELD_TYPE_NULL]
         *  * [Cursor.FIELD_TYPE_INTEGER]
         *  * [Cursor.FIELD_TYPE_FLOAT]
         *  * [Cursor.FIELD_TYPE_STRING]
         *  * [Cursor.FIELD_TYPE_BLOB]
         *
         * @param cursor Cursor
         * @param index 컬럼 인덱스
         * @return column type id
         */
        fun getColumnType(cursor: Cursor, index: Int): Int {
            // The cast throws ClassCastException for any cursor that is not an SQLiteCursor. NULL
            // is checked first, and -1 is returned when no type matches.
            val w = (cursor as SQLiteCursor).window
            val pos = cursor.position
            return if (w.isNull(pos, index)) Cursor.FIELD_TYPE_NULL else if (w.isLong(pos, index)) Cursor.FIELD_TYPE_INTEGER else if (w.isFloat(pos, index)) Cursor.FIELD_TYPE_FLOAT else if (w.isString(pos, index)) Cursor.FIELD_TYPE_STRING else if (w.isBlob(pos, index)) Cursor.FIELD_TYPE_BLOB else -1
        }

    }
}
