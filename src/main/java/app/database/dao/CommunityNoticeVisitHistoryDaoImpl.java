/*
 * Implements the notice-visit DAO with blocking calls. The constructor builds one INSERT OR
 * REPLACE adapter and one shared DELETE statement, and later calls reuse both. insert and
 * deleteAll each run their statement inside a transaction, which rolls back if the statement
 * throws. getByCommunityId binds the id to a pooled query and maps at most one row. Each method
 * first asserts that it is not running inside a suspending Room transaction.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.valmetro.evlera.data.database.model.CommunityNoticeVisitHistory;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommunityNoticeVisitHistoryDaoImpl implements CommunityNoticeVisitHistoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CommunityNoticeVisitHistory> __insertionAdapterOfCommunityNoticeVisitHistory;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CommunityNoticeVisitHistoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Both fields are primitive longs, so bind needs no null branch. A row whose key conflicts
    // with an existing one overwrites it.
    this.__insertionAdapterOfCommunityNoticeVisitHistory = new EntityInsertionAdapter<CommunityNoticeVisitHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CommunityNoticeVisitHistory` (`communityId`,`lastVisitedAt`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CommunityNoticeVisitHistory entity) {
        // Index 1 is communityId and index 2 is lastVisitedAt, matching the column order in the
        // INSERT.
        statement.bindLong(1, entity.getCommunityId());
        statement.bindLong(2, entity.getLastVisitedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _sqlBuilder = new StringBuilder();
        _sqlBuilder.append("DELETE FROM CommunityNoticeVisitHistory");
        return _sqlBuilder.toString();
      }
    };
  }

  @Override
  public void insert(final CommunityNoticeVisitHistory history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A throw here skips setTransactionSuccessful, so endTransaction rolls the insert back.
      __insertionAdapterOfCommunityNoticeVisitHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released in finally after endTransaction, so the shared
    // statement is returned even when the delete fails.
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
  public CommunityNoticeVisitHistory getByCommunityId(final long communityId) {
    final String _sql = "SELECT * FROM CommunityNoticeVisitHistory WHERE communityId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A long cannot be null, so no NULL branch is needed here, unlike the string-keyed lookups.
    _statement.bindLong(_argIndex, communityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
      final int _cursorIndexOfLastVisitedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitedAt");
      final CommunityNoticeVisitHistory _result;
      // Reads only the first row; with no matching row the result is null.
      if (_cursor.moveToFirst()) {
        final long _tmpCommunityId;
        _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
        final long _tmpLastVisitedAt;
        _tmpLastVisitedAt = _cursor.getLong(_cursorIndexOfLastVisitedAt);
        _result = new CommunityNoticeVisitHistory(_tmpCommunityId,_tmpLastVisitedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query so that later lookups can reuse it.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
