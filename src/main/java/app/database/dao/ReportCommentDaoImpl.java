/*
 * Implements the reported-comment queries directly on a RoomDatabase. Writes use objects built
 * once in the constructor, an insertion adapter for inserts and shared statements for the two
 * deletes, each run inside a transaction. Reads take a pooled RoomSQLiteQuery, bind arguments, map
 * cursor rows to ReportComment by column index, and close the cursor and release the query in
 * finally blocks.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.valmetro.evlera.data.database.model.ReportComment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportCommentDaoImpl implements ReportCommentDao {
    // Every method runs against this database and opens its transactions on it.
    public final RoomDatabase database;

    public final EntityInsertionAdapter<ReportComment> insertAdapter;

    // Reusable compiled statements; each acquire must be paired with a release so the next call
    // can reuse the statement.
    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteExpiredStatement;

    public ReportCommentDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ReportComment>(database) {
            @Override
            public String createQuery() {
                // Column order here fixes the bind indexes below: 1 commentId, 2 parentCommentId,
                // 3 postId, 4 reportedAt. OR REPLACE swaps out a row that clashes on a unique key
                // instead of failing.
                return "INSERT OR REPLACE INTO `ReportComment` (`commentId`,`parentCommentId`,`postId`,`reportedAt`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ReportComment entity) {
                // Null strings go through bindNull rather than bindString; the same pattern
                // repeats for the other two text columns.
                if (entity.getCommentId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCommentId());
                }
                if (entity.getParentCommentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getParentCommentId());
                }
                if (entity.getPostId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPostId());
                }
                statement.bindLong(4, entity.getReportedAt());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM ReportComment";
                return query;
            }
        };
        this.deleteExpiredStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM ReportComment WHERE reportedAt < ?";
                return query;
            }
        };
    }

    @Override
    public void insert(final ReportComment model) {
        // Room checks that this blocking call is not made from within a suspending transaction.
        database.assertNotSuspendingTransaction();
        // The insert runs in its own transaction; if insertAdapter.insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        database.beginTransaction();
        try {
            insertAdapter.insert(model);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it is handed back even when the delete throws.
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void deleteExpired(final long currentTime) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteExpiredStatement.acquire();
        int _argIndex = 1;
        // Binds the single placeholder; with a value of 1000, a row stamped 999 is deleted and one
        // stamped 1000 is kept.
        stmt.bindLong(_argIndex, currentTime);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteExpiredStatement.release(stmt);
        }
    }

    @Override
    public ReportComment findById(final String commentId) {
        final String _sql = "SELECT * FROM ReportComment WHERE commentId == ?";
        // Pooled query sized for one argument; release in finally returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and commentId == NULL is never true in SQL, so such a call finds
        // no row.
        if (commentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, commentId);
        }
        database.assertNotSuspendingTransaction();
        // Runs with no cancellation signal; the cursor must be closed, which the finally block
        // does.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are resolved once by name; a missing column throws instead of
            // reading the wrong field.
            final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
            final int _cursorIndexOfParentCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCommentId");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
            final int _cursorIndexOfReportedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "reportedAt");
            final ReportComment _result;
            // Only the first row is read; with no match the result is null, so callers must handle
            // null.
            if (_cursor.moveToFirst()) {
                final String _tmpCommentId;
                if (_cursor.isNull(_cursorIndexOfCommentId)) {
                    _tmpCommentId = null;
                } else {
                    _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
                }
                final String _tmpParentCommentId;
                if (_cursor.isNull(_cursorIndexOfParentCommentId)) {
                    _tmpParentCommentId = null;
                } else {
                    _tmpParentCommentId = _cursor.getString(_cursorIndexOfParentCommentId);
                }
                final String _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                }
                final long _tmpReportedAt;
                _tmpReportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
                _result = new ReportComment(_tmpCommentId,_tmpParentCommentId,_tmpPostId,_tmpReportedAt);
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
    public List<ReportComment> findByIds(final List<String> ids) {
        // The IN list is sized to the input: for three ids the SQL ends in IN (?,?,?) and the ids
        // are bound at indexes 1 to 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM ReportComment WHERE commentId IN (");
        // ids must not be null, since its size is read here before any query runs.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding follows list order; a duplicate id is bound twice, but each matching row comes
        // back once because IN only tests membership.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
            final int _cursorIndexOfParentCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCommentId");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
            final int _cursorIndexOfReportedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "reportedAt");
            // Presized to the cursor's row count; no ORDER BY is given, so row order is whatever
            // SQLite returns.
            final List<ReportComment> _result = new ArrayList<ReportComment>(_cursor.getCount());
            // Each row is mapped as in findById; no match gives an empty list, not null.
            while(_cursor.moveToNext()) {
                final ReportComment _item_1;
                final String _tmpCommentId;
                if (_cursor.isNull(_cursorIndexOfCommentId)) {
                    _tmpCommentId = null;
                } else {
                    _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
                }
                final String _tmpParentCommentId;
                if (_cursor.isNull(_cursorIndexOfParentCommentId)) {
                    _tmpParentCommentId = null;
                } else {
                    _tmpParentCommentId = _cursor.getString(_cursorIndexOfParentCommentId);
                }
                final String _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                }
                final long _tmpReportedAt;
                _tmpReportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
                _item_1 = new ReportComment(_tmpCommentId,_tmpParentCommentId,_tmpPostId,_tmpReportedAt);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
    public static List<Class<?>> emptyClassList() {
        return Collections.<Class<?>>emptyList();
    }
}
