/*
 * Keeps one SQLite file holding an events table of stored log records, with an index on creation
 * time. SQLiteOpenHelper calls onCreate when the file is first made and onUpgrade when the stored
 * version is lower than DB_VERSION. An upgrade drops the table and builds it again, so every
 * stored row is lost.
 */
package app.crypto

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.util.LogManager

/**
 * nelo에서 사용하는 SQLlite를 관리합니다.
 */
class NeloDbHelper(context: Context?) : SQLiteOpenHelper(context, DB_FILENAME, null, DB_VERSION) {
    /**
     * The table is created first because the index statement refers to it.
     */
    override fun onCreate(db: SQLiteDatabase) {
        LogManager.logger.debug("Creating a new Nelo DB")
        db.execSQL(CREATE_TABLE_SQL)
        db.execSQL(CREATE_INDEX_SQL)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        LogManager.logger.debug("Upgrading")
        // No migration is done, so any version increase deletes every stored row.
        db.execSQL("DROP TABLE IF EXISTS events")
        db.execSQL(CREATE_TABLE_SQL)
        db.execSQL(CREATE_INDEX_SQL)
    }

    companion object {
        private const val DB_VERSION = 1
        private const val DB_FILENAME = "nelologdata"

        /**
         * sqlite 테이블을 생성합니다.
         */
        private const val CREATE_TABLE_SQL = "CREATE TABLE events (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " data TEXT NOT NULL," +
                " url TEXT NOT NULL," +
                " log_type INTEGER NOT NULL," +
                " upload_mark INTEGER NOT NULL," +
                " created_at INTEGER NOT NULL" +
                ");"

        /**
         * 생성일자에 대한 인덱스를 생성합니다.
         */
        private const val CREATE_INDEX_SQL = "CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);"
    }
}
