package com.naver.chatting.library.support

import chat.data.SqliteWrapper

class SelectMetaDataQuery(
    private val dataKey: String,
    clazz: Class<String>,
    db: SqliteWrapper
) : SqliteJob<String>(clazz, db, QUERY_NAME, false) {

    /**
     * Looks up one value in user_metadata by user_data_key.
     */
    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        return db.queryWithOptions(
            "user_metadata",
            arrayOf("user_data_value"),
            "user_data_key=?",
            arrayOf(dataKey),
            null,
            null,
            null,
            null
        )
    }

    /**
     * Only the current row's value is returned, even if the key matches several rows.
     */
    override fun mapResult(cursor: android.database.Cursor): String? {
        return cursor.getString(0)
    }

    companion object {
        private const val QUERY_NAME = "selectMetaData"
    }
}
