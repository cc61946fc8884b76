/*
 * Saves a key/value pair in user_metadata. The insert adds the pair, and if a conflict makes it
 * ignored, the update on user_data_key overwrites the stored value.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import chat.data.SqliteWrapper

/**
 * 로컬디비에 앱의 메타데이터를 저장하는 내부아작스
 *
 * @property key
 */
internal class UpsertMetaDataTransaction(
    private val key: String,
    private val value: String,
    tClass: Class<Void>,
    database: SqliteWrapper) : SqliteJob<Void>(tClass, database, "upsertMetaData", true) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val cv = ContentValues()
        cv.put("user_data_key", key)
        cv.put("user_data_value", value)
        db.insertWithConflict("user_metadata", null, cv, SQLiteDatabase.CONFLICT_IGNORE)
        // Running the update after a successful insert just rewrites the same values.
        db.updateRows("user_metadata", cv,
            "user_data_key=?", arrayOf(key))
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

}
