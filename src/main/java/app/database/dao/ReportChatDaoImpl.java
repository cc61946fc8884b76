package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.valmetro.evlera.data.database.model.ReportChat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of ReportChatDao, in the shape of the other DAO implementations: reported
 * chat messages keyed by chatId and createdGmt, with the time they were reported. Every method
 * blocks its caller.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportChatDaoImpl implements ReportChatDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ReportChat> __insertionAdapterOfReportChat;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

    public ReportChatDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReportChat = new EntityInsertionAdapter<ReportChat>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ReportChat` (`chatId`,`createdGmt`,`reportedAt`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReportChat value) {
                if (value.getChatId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getChatId());
                }
                stmt.bindLong(2, value.getCreatedGmt());
                stmt.bindLong(3, value.getReportedAt());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ReportChat";
            }
        };
        this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ReportChat WHERE reportedAt < ?";
            }
        };
    }

    @Override
    public void insert(final ReportChat reportChat) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfReportChat.insert(reportChat);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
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
    public void deleteExpired(final long expiredAt) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        _stmt.bindLong(1, expiredAt);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteExpired.release(_stmt);
        }
    }

    @Override
    public List<ReportChat> getByChatId(final String chatId) {
        final String _sql = "SELECT * FROM ReportChat WHERE chatId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (chatId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, chatId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            final int _cursorIndexOfCreatedGmt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdGmt");
            final int _cursorIndexOfReportedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "reportedAt");
            final List<ReportChat> _result = new ArrayList<ReportChat>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpChatId;
                if (_cursor.isNull(_cursorIndexOfChatId)) {
                    _tmpChatId = null;
                } else {
                    _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
                }
                final long _tmpCreatedGmt = _cursor.getLong(_cursorIndexOfCreatedGmt);
                final long _tmpReportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
                _result.add(new ReportChat(_tmpChatId, _tmpCreatedGmt, _tmpReportedAt));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
