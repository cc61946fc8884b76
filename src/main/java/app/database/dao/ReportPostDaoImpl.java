package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.valmetro.evlera.data.database.model.ReportPost;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores reported posts as a postId with a reportedAt value. It serves them as one-off reads and
 * as a Flow.
 */
public final class ReportPostDaoImpl implements ReportPostDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ReportPost> __insertionAdapterOfReportPost;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

    public ReportPostDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReportPost = new EntityInsertionAdapter<ReportPost>(__db) {
            @Override
            public String e() {
                // postId binds at 1 and reportedAt at 2, following this column list.
                return "INSERT OR REPLACE INTO `ReportPost` (`postId`,`reportedAt`) VALUES (?,?)";
            }

            @Override
            public void i(t8.k_2 stmt, ReportPost value) {
                if (value.getPostId() == null) {
                    stmt.f3(1);
                } else {
                    stmt.n2(1, value.getPostId());
                }
                // reportedAt is a primitive and is always written.
                stmt.E2(2, value.getReportedAt());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM ReportPost";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM ReportPost WHERE reportedAt > ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ReportPost reportPost) {
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfReportPost.k(reportPost);
            __db.Q();
        } finally {
            __db.k();
        }
    }

    @Override
    public void deleteExpired(final long expiredAt) {
        __db.d();
        final t8.k_2 _stmt = __preparedStmtOfDeleteExpired.b();
        int _argIndex = 1;
        _stmt.E2(_argIndex, expiredAt);
        __db.e();
        try {
            _stmt.G0();
            __db.Q();
        } finally {
            __db.k();
            __preparedStmtOfDeleteExpired.h(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.d();
        final t8.k_2 _stmt = __preparedStmtOfDeleteAll.b();
        __db.e();
        try {
            _stmt.G0();
            __db.Q();
        } finally {
            __db.k();
            __preparedStmtOfDeleteAll.h(_stmt);
        }
    }

    /**
     * ids must not be null, because its size is read before anything else. A null element matches
     * no row under SQL IN.
     */
    @Override
    public List<ReportPost> getByPostIds(final List<String> ids) {
        final StringBuilder _stringBuilder = q8.e_2.d();
        _stringBuilder.append("SELECT * FROM ReportPost WHERE postId IN (");
        final int _inputSize = ids.size();
        q8.e_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The SQL text depends on the list size, so it is built on each call instead of being held
        // as a constant.
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Ids are bound in iteration order starting at 1. For example, three ids bind at 1, 2 and
        // 3, and the argument count is 3.
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.f3(_argIndex);
            } else {
                _statement.n2(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.d();
        final Cursor _cursor = q8.b_2.f(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPostId = q8.a_2.e(_cursor, "postId");
            final int _cursorIndexOfReportedAt = q8.a_2.e(_cursor, "reportedAt");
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
            _statement.a();
        }
    }

    /**
     * Returns the report for one post, or null when none is stored.
     */
    @Override
    public ReportPost getByPostId(final String postId) {
        final String _sql = "SELECT * FROM ReportPost WHERE postId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (postId == null) {
            _statement.f3(_argIndex);
        } else {
            _statement.n2(_argIndex, postId);
        }
        __db.d();
        final Cursor _cursor = q8.b_2.f(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPostId = q8.a_2.e(_cursor, "postId");
            final int _cursorIndexOfReportedAt = q8.a_2.e(_cursor, "reportedAt");
            final ReportPost _result;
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
            _statement.a();
        }
    }

    /**
     * Emits the current reports, then emits again whenever the ReportPost table changes. The
     * table-name array must list every table the query reads, or changes to a missing table
     * trigger no new emission.
     */
    @Override
    public kotlinx.coroutines.flow.Flow<List<ReportPost>> observeAll() {
        // Fixed aliases let call() read postId at position 0 and reportedAt at position 1.
        final String _sql = "SELECT `ReportPost`.`postId` AS `postId`, `ReportPost`.`reportedAt` AS `reportedAt` FROM ReportPost";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"ReportPost"}, new Callable<List<ReportPost>>() {
            // call() runs again on every table change, so the statement outlives any single run.
            // Its cleanup is therefore tied to finalization of this callable.
            @Override
            public void finalize() {
                _statement.a();
            }

            @Override
            public List<ReportPost> call() throws Exception {
                final Cursor _cursor = q8.b_2.f(__db, _statement, false, null);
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
                    // Each run closes only its own cursor; the statement stays for the next run.
                    _cursor.close();
                }
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public static RoomDatabase getDatabase(ReportPostDaoImpl daoImpl) {
        return daoImpl.__db;
    }
}
