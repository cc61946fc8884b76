/*
 * Provides blocking key-value storage over the UserKeyValue table. The constructor builds an
 * INSERT OR REPLACE adapter and two shared DELETE statements, one keyed and one for the whole
 * table. Later calls acquire these statements, run them inside a transaction and release them.
 * getByKey binds the key into a pooled query and maps at most one row. Because the write uses
 * INSERT OR REPLACE, a row that breaks a uniqueness constraint replaces the stored one instead of
 * failing.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.valmetro.evlera.data.database.model.UserKeyValueModel;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserKeyValueDaoImpl implements UserKeyValueDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UserKeyValueModel> __insertionAdapterOfUserKeyValueModel;

  /**
   * Its single ? is bound on each deleteByKey call. The statement must be released before the pool
   * can hand it to another caller.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserKeyValueDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserKeyValueModel = new EntityInsertionAdapter<UserKeyValueModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserKeyValue` (`userKey`,`userValue`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final UserKeyValueModel entity) {
        // Both columns may be null on the model, and each null binds SQL NULL because bindString
        // cannot take null.
        if (entity.getUserKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserKey());
        }
        if (entity.getUserValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserValue());
        }
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _sqlBuilder = new StringBuilder();
        _sqlBuilder.append("DELETE FROM UserKeyValue WHERE userKey = ?");
        return _sqlBuilder.toString();
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _sqlBuilder = new StringBuilder();
        _sqlBuilder.append("DELETE FROM UserKeyValue");
        return _sqlBuilder.toString();
      }
    };
  }

  @Override
  public void insert(final UserKeyValueModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserKeyValueModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByKey(final String key) {
    __db.assertNotSuspendingTransaction();
    // Acquiring and binding happen before the transaction opens. The release in finally returns
    // the statement even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    int _argIndex = 1;
    // A null key binds NULL, and userKey = NULL matches nothing in SQL, so in that case nothing is
    // deleted.
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      // Deleting a key that is not stored affects 0 rows and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears every entry with one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public UserKeyValueModel getByKey(final String key) {
    final String _sql = "SELECT * FROM UserKeyValue WHERE userKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, which never equals a stored key, so the lookup returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "userKey");
      final int _cursorIndexOfUserValue = CursorUtil.getColumnIndexOrThrow(_cursor, "userValue");
      final UserKeyValueModel _result;
      // Only the first row is read, and no match gives null. The stored value may itself be null,
      // so a non-null result can still carry a null userValue.
      if (_cursor.moveToFirst()) {
        final String _tmpUserKey;
        if (_cursor.isNull(_cursorIndexOfUserKey)) {
          _tmpUserKey = null;
        } else {
          _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
        }
        final String _tmpUserValue;
        if (_cursor.isNull(_cursorIndexOfUserValue)) {
          _tmpUserValue = null;
        } else {
          _tmpUserValue = _cursor.getString(_cursorIndexOfUserValue);
        }
        _result = new UserKeyValueModel(_tmpUserKey,_tmpUserValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because both columns are plain strings and need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
