/*
 * Stores per-community recent search entries in the RecentSearches table through Room. The
 * constructor builds an insertion adapter, a deletion adapter and four shared statements once.
 * Each write method runs inside a transaction, so a failure rolls back, and then releases its
 * statement for reuse. Reads bind arguments into a pooled query, map the cursor back to
 * RecentSearchesModel and release the query in a finally block. getRecentSearches and trimToLimit
 * both work from the 30 newest entries of a community by date.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.valmetro.evlera.data.database.model.RecentSearchesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecentSearchesDaoImpl implements RecentSearchesDao {
  public final RoomDatabase database;

  /**
   * Binds in the order communityId, type, text, matching the INSERT column list; this differs from
   * the deletion adapter's order.
   */
  public final androidx.room.EntityInsertionAdapter<RecentSearchesModel> insertionAdapter;

  public final androidx.room.EntityDeletionOrUpdateAdapter<RecentSearchesModel> deletionAdapter;

  public final SharedSQLiteStatement deleteByQueryStatement;

  public final SharedSQLiteStatement deleteByCommunityIdStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement trimStatement;

  public RecentSearchesDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<RecentSearchesModel>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, RecentSearchesModel entity) {
        statement.bindLong(1, entity.getCommunityId());
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getText() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getText());
        }
        if (entity.getProfileImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProfileImageUrl());
        }
        if (entity.getProfileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProfileName());
        }
        // postCount and commentCount are nullable Longs. A null becomes SQL NULL, and a value is
        // unboxed only after the null check.
        if (entity.getPostCount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getPostCount());
        }
        if (entity.getCommentCount() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCommentCount());
        }
        // date is always bound; getRecentSearches sorts on it and trimToLimit cuts on it.
        statement.bindLong(8, entity.getDate());
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing one on a unique constraint
        // replaces it, so re-inserting a matching search with a newer date brings it to the top of
        // getRecentSearches.
        return "INSERT OR REPLACE INTO `RecentSearches` (`communityId`,`type`,`text`,`profileImageUrl`,`profileName`,`postCount`,`commentCount`,`date`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.deletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<RecentSearchesModel>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, RecentSearchesModel entity) {
        // The placeholders follow the WHERE order below, which puts text at 2 and type at 3.
        statement.bindLong(1, entity.getCommunityId());
        if (entity.getText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getText());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `RecentSearches` WHERE `communityId` = ? AND `text` = ? AND `type` = ?";
      }
    };
    this.deleteByQueryStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches the same three columns as the deletion adapter, but takes them as separate
        // arguments and binds type before text.
        return "DELETE FROM RecentSearches WHERE  communityId = ? AND type = ? AND text =?";
      }
    };
    this.deleteByCommunityIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM RecentSearches WHERE  communityId = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM RecentSearches";
      }
    };
    this.trimStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Both placeholders take the community id. The first filters the rows to delete, and the
        // second feeds the subquery that finds the date of the 30th newest entry (OFFSET 29).
        return "DELETE FROM RecentSearches WHERE communityId = ? AND date < (SELECT date FROM RecentSearches WHERE communityId = ? ORDER BY date desc LIMIT 1 OFFSET 29)";
      }
    };
  }

  @Override
  public void insert(final RecentSearchesModel recentSearches) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(recentSearches);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes each given entity in turn inside one transaction, so an exception partway through
   * rolls all of them back; an empty array deletes nothing.
   */
  @Override
  public void deleteItems(final RecentSearchesModel... recentSearches) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handleMultiple(recentSearches);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByCommunityTypeAndText(final long communityId, final String type,
      final String query) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = deleteByQueryStatement.acquire();
    stmt.bindLong(1, communityId);
    // A null type or query is bound as NULL, which matches no row because SQL equality with NULL
    // is never true.
    if (type == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, type);
    }
    if (query == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, query);
    }
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByQueryStatement.release(stmt);
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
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
  public boolean exists(final long communityId, final String type, final String query) {
    final String _sql = "SELECT EXISTS (SELECT 1 FROM RecentSearches WHERE communityId = ? AND type = ? AND text =?)";
    // Three arguments. The index is set explicitly before each bind so that it follows the
    // placeholder order communityId, type, text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, communityId);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final boolean _result;
      // SELECT EXISTS yields one row holding 0 or 1, which is turned into a boolean; an empty
      // cursor falls back to false.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void trimToLimit(final long communityId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = trimStatement.acquire();
    // Example: a community with 35 entries on distinct dates loses its 5 oldest. With 20 entries
    // the subquery finds no 30th row and yields NULL, date < NULL is never true, and nothing is
    // deleted. Entries that share the 30th entry's date are all kept, so more than 30 can remain.
    stmt.bindLong(1, communityId);
    stmt.bindLong(2, communityId);
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      trimStatement.release(stmt);
    }
  }

  /**
   * Removes every entry of one community in a single statement.
   */
  @Override
  public void deleteByCommunityId(final long communityId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = deleteByCommunityIdStatement.acquire();
    stmt.bindLong(1, communityId);
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByCommunityIdStatement.release(stmt);
    }
  }

  /**
   * Returns at most 30 entries for the community, newest date first. Older rows still exist in the
   * table until trimToLimit or a delete removes them.
   */
  @Override
  public List<RecentSearchesModel> getRecentSearches(final long communityId) {
    final String _sql = "SELECT * FROM RecentSearches WHERE communityId = ? order by date desc LIMIT 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, communityId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indices are looked up by name because of SELECT *; a missing column throws before
      // any row is read.
      final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfProfileImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImageUrl");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postCount");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final List<RecentSearchesModel> _result = new ArrayList<RecentSearchesModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecentSearchesModel _item;
        final long _tmpCommunityId;
        _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpProfileImageUrl;
        if (_cursor.isNull(_cursorIndexOfProfileImageUrl)) {
          _tmpProfileImageUrl = null;
        } else {
          _tmpProfileImageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl);
        }
        final String _tmpProfileName;
        if (_cursor.isNull(_cursorIndexOfProfileName)) {
          _tmpProfileName = null;
        } else {
          _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        }
        // The nullable counts are read as boxed Longs so that a SQL NULL stays null instead of
        // becoming a number.
        final Long _tmpPostCount;
        if (_cursor.isNull(_cursorIndexOfPostCount)) {
          _tmpPostCount = null;
        } else {
          _tmpPostCount = _cursor.getLong(_cursorIndexOfPostCount);
        }
        final Long _tmpCommentCount;
        if (_cursor.isNull(_cursorIndexOfCommentCount)) {
          _tmpCommentCount = null;
        } else {
          _tmpCommentCount = _cursor.getLong(_cursorIndexOfCommentCount);
        }
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item = new RecentSearchesModel(_tmpCommunityId,_tmpType,_tmpText,_tmpProfileImageUrl,_tmpProfileName,_tmpPostCount,_tmpCommentCount,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since all columns are longs or Strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
