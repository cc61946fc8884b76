/*
 * Provides blocking data access for reported profiles. The constructor prepares one INSERT OR
 * REPLACE adapter and one shared DELETE statement, and insert and deleteAll reuse them inside
 * transactions. The two lookups build a pooled RoomSQLiteQuery, bind the member ids, and map rows
 * to ReportProfile objects by column name. getByMemberIds builds its SQL on every call, because
 * the IN list needs one placeholder per id. Each method asserts that it is not inside a suspending
 * Room transaction before touching the database.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.valmetro.evlera.data.database.model.ReportProfile;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReportProfileDaoImpl implements ReportProfileDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ReportProfile> __insertionAdapterOfReportProfile;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ReportProfileDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // A row whose key conflicts with an existing one replaces it. memberId binds as NULL when it
    // is absent, because bindString cannot take null.
    this.__insertionAdapterOfReportProfile = new EntityInsertionAdapter<ReportProfile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ReportProfile` (`memberId`,`reportedAt`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ReportProfile entity) {
        if (entity.getMemberId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMemberId());
        }
        // Index 2 is reportedAt, matching the column order in the INSERT.
        statement.bindLong(2, entity.getReportedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _sqlBuilder = new StringBuilder();
        _sqlBuilder.append("DELETE FROM ReportProfile");
        return _sqlBuilder.toString();
      }
    };
  }

  @Override
  public void insert(final ReportProfile reportProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A throw here skips setTransactionSuccessful, so endTransaction rolls the insert back.
      __insertionAdapterOfReportProfile.insert(reportProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in finally only after endTransaction, so the shared statement goes back to the pool
    // even when the delete throws.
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
  public ReportProfile getByMemberId(final String memberId) {
    final String _sql = "SELECT * FROM ReportProfile WHERE memberId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and memberId == NULL is never true in SQL, so that lookup returns
    // null.
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfReportedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "reportedAt");
      final ReportProfile _result;
      // Only the first matching row is read; with none, the result is null.
      if (_cursor.moveToFirst()) {
        final String _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
        }
        final long _tmpReportedAt;
        _tmpReportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
        _result = new ReportProfile(_tmpMemberId,_tmpReportedAt);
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
  public List<ReportProfile> getByMemberIds(final List<String> memberIds) {
    // The number of placeholders depends on the list size, so this query is built per call rather
    // than prepared once. memberIds must not be null, since size() is called on it.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ReportProfile WHERE memberId IN (");
    final int _inputSize = memberIds.size();
    // Appends one ? per id, separated by commas. For memberIds ["a","b","c"] the SQL ends in IN
    // (?,?,?) and the query takes 3 arguments. An empty list gives IN (), which SQLite accepts and
    // which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding starts at index 1 and follows list order, so the i-th id fills the i-th placeholder.
    // A null element binds NULL and matches no row.
    for (String _item : memberIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfReportedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "reportedAt");
      // Repeated ids in the input do not repeat rows, because IN matches each stored row once.
      // With no ORDER BY, row order is whatever SQLite returns, not the input order.
      final List<ReportProfile> _result = new ArrayList<ReportProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReportProfile _item_1;
        final String _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
        }
        final long _tmpReportedAt;
        _tmpReportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
        _item_1 = new ReportProfile(_tmpMemberId,_tmpReportedAt);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because both columns bind directly and need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
