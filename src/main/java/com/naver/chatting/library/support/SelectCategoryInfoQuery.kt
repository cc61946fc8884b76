package com.naver.chatting.library.support

import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.CategoryInfo

class SelectCategoryInfoQuery(
    private val categoryNo: Int,
    clazz: Class<MutableList<*>>,
    db: SqliteWrapper
) : SqliteJob<CategoryInfo>(clazz, db, QUERY_NAME, false) {

    /**
     * The projection is taken from DBManager.categoryColumns, and readCategoryInfo reads from
     * that same projection.
     */
    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        return db.queryWithOptions(
            "category_info",
            DBManager.categoryColumns,
            "category_no=?",
            arrayOf(categoryNo.toString()),
            null,
            null,
            null,
            null
        )
    }

    /**
     * ChatDataCursor wraps this same cursor at its current row.
     */
    override fun mapResult(cursor: android.database.Cursor): CategoryInfo? {
        return ChatDataCursor(cursor).readCategoryInfo()
    }

    companion object {
        private const val QUERY_NAME = "selectCategoryInfo"
    }
}
