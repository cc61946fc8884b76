/*
 * Implements the live-notice DAO with blocking calls that must run off the main thread. insert and
 * deleteAll each wrap one reusable compiled statement in a transaction. The lookup binds three
 * arguments to a pooled query, maps the first matching row to a LiveNoticeModel, and then returns
 * the query to the pool.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.valmetro.evlera.data.database.model.LiveNoticeModel;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveNoticeDaoImpl implements LiveNoticeDao {
  public final RoomDatabase __db;

  // Upserts all four columns; null string fields are written as SQL NULL instead of failing the
  // bind.
  public final EntityInsertionAdapter<LiveNoticeModel> __insertionAdapterOfLiveNoticeModel;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LiveNoticeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveNoticeModel = new EntityInsertionAdapter<LiveNoticeModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LiveNotice` (`videoId`,`locale`,`updatedAt`,`label`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveNoticeModel value) {
        // Slots follow the column list in createQuery: 1 is videoId, 2 is locale, 3 is updatedAt,
        // 4 is label.
        stmt.bindLong(1, value.getVideoId());
        if (value.getLocale() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocale());
        }
        stmt.bindLong(3, value.getUpdatedAt());
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LiveNotice";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LiveNoticeModel liveNotice) {
    // Throws when called on the main thread, so callers must move to a background thread first.
    __db.assertNotMainThread();
    // If insert fails, setTransactionSuccessful is skipped, so endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveNoticeModel.insert(liveNotice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // Acquired before the transaction and released after it in finally, so the shared DELETE is
    // returned even when the delete throws.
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
  public LiveNoticeModel findByVideoIdAndLocaleAndUpdatedAt(final long videoId,
      final String locale, final long updatedAt) {
    final String _sql = "SELECT * FROM LiveNotice WHERE videoId == ? AND locale == ? AND updatedAt == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, videoId);
    _argIndex = 2;
    // A null locale binds NULL, and SQL equality never matches NULL, so such a lookup finds no row
    // and returns null.
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, updatedAt);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * has no guaranteed column order, so each index is looked up by name; a missing
      // column throws.
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final LiveNoticeModel _result;
      // If several rows match, only the first is mapped.
      if(_cursor.moveToFirst()) {
        final long _tmpVideoId;
        _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
        final String _tmpLocale;
        // The isNull checks keep an SQL NULL as a Java null instead of reading it as a string.
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null;
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result = new LiveNoticeModel(_tmpVideoId,_tmpLocale,_tmpUpdatedAt,_tmpLabel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the statement in finally returns the pooled query even
      // when mapping throws.
      _statement.release();
    }
  }

  // Empty because all columns are longs or strings, which need no converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
