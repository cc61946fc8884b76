/*
 * Implements ReportPostDao on a RoomDatabase, storing post ids with a long reportedAt value.
 * Writes reuse an insert-or-replace adapter and two shared delete statements built once in the
 * constructor, each run in its own transaction and released in finally. getByPostId and
 * getByPostIds build a pooled query per call, and the latter sizes its IN list to the input.
 * observeAll wraps one pooled query in a Flow that reruns it whenever the ReportPost table
 * changes. getDatabase exposes the database field through a static accessor.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.valmetro.evlera.data.database.model.ReportPost;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReportPostDaoImpl implements ReportPostDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ReportPost> __insertionAdapterOfReportPost;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

    public ReportPostDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReportPost = new EntityInsertionAdapter<ReportPost>(__db) {
            @Override
            public String createQuery() {
                // Two placeholders, bound as postId then reportedAt; a key collision replaces the
                // stored row.
                return "INSERT OR REPLACE INTO `ReportPost` (`postId`,`reportedAt`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReportPost value) {
                if (value.getPostId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPostId());
                }
                // reportedAt is a primitive long, so it is bound with no null check.
                stmt.bindLong(2, value.getReportedAt());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ReportPost";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ReportPost WHERE reportedAt < ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ReportPost reportPost) {
        // Throws inside a suspending transaction; otherwise it commits only if the adapter call
        // returns normally.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfReportPost.insert(reportPost);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteExpired(final long expiredAt) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        int _argIndex = 1;
        // Single long argument; with expiredAt = 500, a row at 499 is removed and one at 500 is
        // kept.
        _stmt.bindLong(_argIndex, expiredAt);
        __db.beginTransaction();
        try {
            // The count of removed rows is ignored, so an empty match is a silent no-op.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteExpired.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<ReportPost> getByPostIds(final List<String> ids) {
        // The SQL text depends on the list size, so it is assembled on every call rather than
        // cached in a shared statement.
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM ReportPost WHERE postId IN (");
        // A null list throws NullPointerException here, before any query runs.
        final int _inputSize = ids.size();
        // Appends one comma-separated '?' per id; for three ids the SQL ends in 'IN (?,?,?)' and
        // the argument count is 3.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids bind at 1 to n in list order; a null entry binds NULL, which matches no row under
        // IN, and duplicate ids still return each matching row only once.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPostId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
            final int _cursorIndexOfReportedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reportedAt");
            // Result order follows the cursor, not the order of ids; no match gives an empty list.
            final java.util.List<ReportPost> _result = new java.util.ArrayList<ReportPost>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ReportPost _item_1;
                final String _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                }
                final long _tmpReportedAt;
                _tmpReportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
                _item_1 = new ReportPost(_tmpPostId,_tmpReportedAt);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ReportPost getByPostId(final String postId) {
        final String _sql = "SELECT * FROM ReportPost WHERE postId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (postId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, postId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPostId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
            final int _cursorIndexOfReportedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reportedAt");
            final ReportPost _result;
            // Only the first row is mapped; no match returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                }
                final long _tmpReportedAt;
                _tmpReportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
                _result = new ReportPost(_tmpPostId,_tmpReportedAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<ReportPost>> observeAll() {
        // Columns are aliased in a fixed order, so the callable reads postId at 0 and reportedAt
        // at 1.
        final String _sql = "SELECT `ReportPost`.`postId` AS `postId`, `ReportPost`.`reportedAt` AS `reportedAt` FROM ReportPost";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means each run is not wrapped in a transaction; the table-name array sets which
        // table changes rerun the callable.
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"ReportPost"}, new Callable<List<ReportPost>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<ReportPost> call() throws Exception {
                // Runs once per emission; each run opens and closes its own cursor but keeps the
                // statement.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final java.util.List<ReportPost> _result = new java.util.ArrayList<ReportPost>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ReportPost _item;
                        final String _tmpPostId;
                        if (_cursor.isNull(0)) {
                            _tmpPostId = null;
                        } else {
                            _tmpPostId = _cursor.getString(0);
                        }
                        final long _tmpReportedAt;
                        _tmpReportedAt = _cursor.getLong(1);
                        _item = new ReportPost(_tmpPostId,_tmpReportedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * No converters are needed, since both columns map directly to String and long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns the same database instance this DAO was built with, for callers that hold only the
     * DAO.
     */
    public static RoomDatabase getDatabase(ReportPostDaoImpl daoImpl) {
        return daoImpl.__db;
    }
}
