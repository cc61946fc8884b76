/*
 * Persists the upload state of posting videos in the PostingVideo table through Room. The
 * constructor builds one insertion adapter and five shared statements, and these are reused by
 * every call. Each write method binds its arguments, runs its statement inside a transaction and
 * then hands the statement back for reuse. The three read methods bind into a pooled query, walk
 * the cursor and rebuild PostingVideoModel objects field by field; they close the cursor and
 * release the query even if mapping throws. A row is created by insert and then changed in place
 * by updateFileSessionInfo and the two completed-path updates, all keyed by the integer id that
 * callers pass as notiId.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.valmetro.evlera.data.database.model.PostingVideoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PostingVideoDaoImpl implements PostingVideoDao {
  /**
   * Owns the connection; every method below uses it for the suspending-transaction check, for
   * transactions and for queries.
   */
  public final RoomDatabase database;

  /**
   * Binds a PostingVideoModel into the 14-placeholder INSERT below; the bind indices must follow
   * the column order written in its createQuery.
   */
  public final androidx.room.EntityInsertionAdapter<PostingVideoModel> insertionAdapter;

  /**
   * Holders for reusable compiled statements. Each write method acquires one, binds it, runs it
   * and releases it in a finally block so that a later call can reuse it.
   */
  public final SharedSQLiteStatement updateProgressStatement;

  public final SharedSQLiteStatement updateCompleteFilePath1Statement;

  public final SharedSQLiteStatement updateCompleteFilePath2Statement;

  public final SharedSQLiteStatement deleteByIdStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Only builds the adapter and the statement holders; no SQL runs until one of the methods below
   * is called.
   */
  public PostingVideoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<PostingVideoModel>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, PostingVideoModel entity) {
        // The id is bound exactly as the model holds it, so the caller chooses it; an id that is
        // already in the table makes the INSERT OR ABORT fail.
        statement.bindLong(1, entity.getId());
        // Nullable strings are bound as SQL NULL instead of being passed to bindString, and the
        // same pattern repeats for each String column.
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        statement.bindLong(3, entity.getCommunityId());
        if (entity.getToken() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getToken());
        }
        statement.bindLong(5, entity.getServiceId());
        if (entity.getVideoId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getVideoId());
        }
        statement.bindLong(7, entity.getExpireTime());
        statement.bindLong(8, entity.getChunkIndex());
        if (entity.getSessionKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSessionKey());
        }
        if (entity.getServer() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getServer());
        }
        // percent is written only here; none of the update statements in this class change it, so
        // it keeps its inserted value.
        statement.bindLong(11, entity.getPercent());
        if (entity.getCurrentFilePath() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCurrentFilePath());
        }
        if (entity.getCompleteFilePath1() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCompleteFilePath1());
        }
        if (entity.getCompleteFilePath2() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCompleteFilePath2());
        }
      }

      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict makes the statement throw instead of replacing or
        // skipping the row, and insert() then rolls back its transaction.
        return "INSERT OR ABORT INTO `PostingVideo` (`id`,`userId`,`communityId`,`token`,`serviceId`,`videoId`,`expireTime`,`chunkIndex`,`sessionKey`,`server`,`percent`,`currentFilePath`,`completeFilePath1`,`completeFilePath2`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.updateProgressStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholders in order: 1 currentFilePath, 2 chunkIndex, 3 sessionKey, 4 server, 5 id.
        // updateFileSessionInfo binds to exactly these positions.
        return "UPDATE PostingVideo SET currentFilePath = ?, chunkIndex = ?, sessionKey = ?, server= ? WHERE id = ?";
      }
    };
    this.updateCompleteFilePath1Statement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The two completed-path statements differ only in the column they set; each takes the
        // path at placeholder 1 and the id at placeholder 2.
        return "UPDATE PostingVideo SET completeFilePath1 = ? WHERE id = ?";
      }
    };
    this.updateCompleteFilePath2Statement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE PostingVideo SET completeFilePath2 = ? WHERE id = ?";
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM PostingVideo WHERE id = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row in PostingVideo.
        return "DELETE FROM PostingVideo";
      }
    };
  }

  @Override
  public void insert(final PostingVideoModel postingVideo) {
    // This is Room's check that a blocking call is not made during a coroutine-based transaction,
    // and every method here runs it before any database work.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back before the exception reaches the caller.
      insertionAdapter.insert(postingVideo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Rewrites the in-progress upload fields of row notiId in one statement, leaving percent and
   * both completed paths alone. If no row has that id, zero rows change and no error is raised,
   * because the affected-row count is discarded.
   */
  @Override
  public void updateFileSessionInfo(final int notiId, final String path,
      final int chunkIndex, final String sessionKey, final String server) {
    database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It must be paired with the release in the
    // finally block, which runs only after the transaction ends.
    final SupportSQLiteStatement stmt = updateProgressStatement.acquire();
    if (path == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, path);
    }
    stmt.bindLong(2, chunkIndex);
    if (sessionKey == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, sessionKey);
    }
    if (server == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, server);
    }
    // The id goes to the last placeholder because the WHERE clause follows the four SET columns.
    stmt.bindLong(5, notiId);
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction so the statement goes back to its holder whether the update
      // committed or threw.
      updateProgressStatement.release(stmt);
    }
  }

  /**
   * Stores completed path 1 for row notiId; a null path sets the column to NULL.
   */
  @Override
  public void updateCompleteFilePath1(final int notiId, final String completeFilePath) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = updateCompleteFilePath1Statement.acquire();
    if (completeFilePath == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, completeFilePath);
    }
    stmt.bindLong(2, notiId);
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateCompleteFilePath1Statement.release(stmt);
    }
  }

  /**
   * Works like updateCompleteFilePath1 but writes completeFilePath2. The two columns are set
   * independently, so either can be filled first.
   */
  @Override
  public void updateCompleteFilePath2(final int notiId, final String completeFilePath) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = updateCompleteFilePath2Statement.acquire();
    if (completeFilePath == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, completeFilePath);
    }
    stmt.bindLong(2, notiId);
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateCompleteFilePath2Statement.release(stmt);
    }
  }

  /**
   * Removes the row whose id is notiId; a missing id deletes nothing and does not fail.
   */
  @Override
  public void deleteById(final int notiId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = deleteByIdStatement.acquire();
    stmt.bindLong(1, notiId);
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(stmt);
    }
  }

  /**
   * Empties the whole table in one transaction; there is no argument to bind.
   */
  @Override
  public void clear() {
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

  /**
   * Returns every row in whatever order SQLite yields them, since the query has no ORDER BY; an
   * empty table gives an empty list, not null.
   */
  @Override
  public List<PostingVideoModel> getAll() {
    // The columns are listed explicitly so their positions are fixed. The loop below reads them by
    // index 0 to 13, so reordering this list means changing every getter index.
    final String _sql = "SELECT `PostingVideo`.`id` AS `id`, `PostingVideo`.`userId` AS `userId`, `PostingVideo`.`communityId` AS `communityId`, `PostingVideo`.`token` AS `token`, `PostingVideo`.`serviceId` AS `serviceId`, `PostingVideo`.`videoId` AS `videoId`, `PostingVideo`.`expireTime` AS `expireTime`, `PostingVideo`.`chunkIndex` AS `chunkIndex`, `PostingVideo`.`sessionKey` AS `sessionKey`, `PostingVideo`.`server` AS `server`, `PostingVideo`.`percent` AS `percent`, `PostingVideo`.`currentFilePath` AS `currentFilePath`, `PostingVideo`.`completeFilePath1` AS `completeFilePath1`, `PostingVideo`.`completeFilePath2` AS `completeFilePath2` FROM PostingVideo";
    // Pooled query object with zero arguments; it must be released once the cursor is closed,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The cursor's row count only sizes the list up front; rows are still added one by one as
      // the cursor advances.
      final List<PostingVideoModel> _result = new ArrayList<PostingVideoModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PostingVideoModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpUserId;
        // Primitive fields are read without an isNull check, while each String field checks isNull
        // first so that a SQL NULL becomes a Java null.
        if (_cursor.isNull(1)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(1);
        }
        final long _tmpCommunityId;
        _tmpCommunityId = _cursor.getLong(2);
        final String _tmpToken;
        if (_cursor.isNull(3)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(3);
        }
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(4);
        final String _tmpVideoId;
        if (_cursor.isNull(5)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(5);
        }
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(6);
        final int _tmpChunkIndex;
        _tmpChunkIndex = _cursor.getInt(7);
        final String _tmpSessionKey;
        if (_cursor.isNull(8)) {
          _tmpSessionKey = null;
        } else {
          _tmpSessionKey = _cursor.getString(8);
        }
        final String _tmpServer;
        if (_cursor.isNull(9)) {
          _tmpServer = null;
        } else {
          _tmpServer = _cursor.getString(9);
        }
        final int _tmpPercent;
        _tmpPercent = _cursor.getInt(10);
        final String _tmpCurrentFilePath;
        if (_cursor.isNull(11)) {
          _tmpCurrentFilePath = null;
        } else {
          _tmpCurrentFilePath = _cursor.getString(11);
        }
        final String _tmpCompleteFilePath1;
        if (_cursor.isNull(12)) {
          _tmpCompleteFilePath1 = null;
        } else {
          _tmpCompleteFilePath1 = _cursor.getString(12);
        }
        final String _tmpCompleteFilePath2;
        if (_cursor.isNull(13)) {
          _tmpCompleteFilePath2 = null;
        } else {
          _tmpCompleteFilePath2 = _cursor.getString(13);
        }
        // The constructor arguments follow the table's column order, and the same 14-value call
        // appears in findByUserId and findById.
        _item = new PostingVideoModel(_tmpId,_tmpUserId,_tmpCommunityId,_tmpToken,_tmpServiceId,_tmpVideoId,_tmpExpireTime,_tmpChunkIndex,_tmpSessionKey,_tmpServer,_tmpPercent,_tmpCurrentFilePath,_tmpCompleteFilePath1,_tmpCompleteFilePath2);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if building a
      // model threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows for one user. A null userId is bound as NULL, and because userId = NULL is
   * never true in SQL, that call returns an empty list rather than rows whose userId is null.
   */
  @Override
  public List<PostingVideoModel> findByUserId(final String userId) {
    final String _sql = "SELECT * FROM PostingVideo WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name once before the
      // loop; a missing column throws here instead of being misread.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfChunkIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chunkIndex");
      final int _cursorIndexOfSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionKey");
      final int _cursorIndexOfServer = CursorUtil.getColumnIndexOrThrow(_cursor, "server");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfCurrentFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "currentFilePath");
      final int _cursorIndexOfCompleteFilePath1 = CursorUtil.getColumnIndexOrThrow(_cursor, "completeFilePath1");
      final int _cursorIndexOfCompleteFilePath2 = CursorUtil.getColumnIndexOrThrow(_cursor, "completeFilePath2");
      final List<PostingVideoModel> _result = new ArrayList<PostingVideoModel>(_cursor.getCount());
      // Each row is mapped the same way as in getAll, except through the indices looked up above.
      while (_cursor.moveToNext()) {
        final PostingVideoModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final long _tmpCommunityId;
        _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        final int _tmpChunkIndex;
        _tmpChunkIndex = _cursor.getInt(_cursorIndexOfChunkIndex);
        final String _tmpSessionKey;
        if (_cursor.isNull(_cursorIndexOfSessionKey)) {
          _tmpSessionKey = null;
        } else {
          _tmpSessionKey = _cursor.getString(_cursorIndexOfSessionKey);
        }
        final String _tmpServer;
        if (_cursor.isNull(_cursorIndexOfServer)) {
          _tmpServer = null;
        } else {
          _tmpServer = _cursor.getString(_cursorIndexOfServer);
        }
        final int _tmpPercent;
        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
        final String _tmpCurrentFilePath;
        if (_cursor.isNull(_cursorIndexOfCurrentFilePath)) {
          _tmpCurrentFilePath = null;
        } else {
          _tmpCurrentFilePath = _cursor.getString(_cursorIndexOfCurrentFilePath);
        }
        final String _tmpCompleteFilePath1;
        if (_cursor.isNull(_cursorIndexOfCompleteFilePath1)) {
          _tmpCompleteFilePath1 = null;
        } else {
          _tmpCompleteFilePath1 = _cursor.getString(_cursorIndexOfCompleteFilePath1);
        }
        final String _tmpCompleteFilePath2;
        if (_cursor.isNull(_cursorIndexOfCompleteFilePath2)) {
          _tmpCompleteFilePath2 = null;
        } else {
          _tmpCompleteFilePath2 = _cursor.getString(_cursorIndexOfCompleteFilePath2);
        }
        _item = new PostingVideoModel(_tmpId,_tmpUserId,_tmpCommunityId,_tmpToken,_tmpServiceId,_tmpVideoId,_tmpExpireTime,_tmpChunkIndex,_tmpSessionKey,_tmpServer,_tmpPercent,_tmpCurrentFilePath,_tmpCompleteFilePath1,_tmpCompleteFilePath2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by id and returns null when no row matches; SQLite treats == the same as =.
   */
  @Override
  public PostingVideoModel findById(final int notiId) {
    final String _sql = "SELECT * FROM PostingVideo WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notiId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfChunkIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chunkIndex");
      final int _cursorIndexOfSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionKey");
      final int _cursorIndexOfServer = CursorUtil.getColumnIndexOrThrow(_cursor, "server");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfCurrentFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "currentFilePath");
      final int _cursorIndexOfCompleteFilePath1 = CursorUtil.getColumnIndexOrThrow(_cursor, "completeFilePath1");
      final int _cursorIndexOfCompleteFilePath2 = CursorUtil.getColumnIndexOrThrow(_cursor, "completeFilePath2");
      final PostingVideoModel _result;
      // moveToFirst is false on an empty result, which leads to the null return; when rows exist,
      // only the first is read.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final long _tmpCommunityId;
        _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        final int _tmpChunkIndex;
        _tmpChunkIndex = _cursor.getInt(_cursorIndexOfChunkIndex);
        final String _tmpSessionKey;
        if (_cursor.isNull(_cursorIndexOfSessionKey)) {
          _tmpSessionKey = null;
        } else {
          _tmpSessionKey = _cursor.getString(_cursorIndexOfSessionKey);
        }
        final String _tmpServer;
        if (_cursor.isNull(_cursorIndexOfServer)) {
          _tmpServer = null;
        } else {
          _tmpServer = _cursor.getString(_cursorIndexOfServer);
        }
        final int _tmpPercent;
        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
        final String _tmpCurrentFilePath;
        if (_cursor.isNull(_cursorIndexOfCurrentFilePath)) {
          _tmpCurrentFilePath = null;
        } else {
          _tmpCurrentFilePath = _cursor.getString(_cursorIndexOfCurrentFilePath);
        }
        final String _tmpCompleteFilePath1;
        if (_cursor.isNull(_cursorIndexOfCompleteFilePath1)) {
          _tmpCompleteFilePath1 = null;
        } else {
          _tmpCompleteFilePath1 = _cursor.getString(_cursorIndexOfCompleteFilePath1);
        }
        final String _tmpCompleteFilePath2;
        if (_cursor.isNull(_cursorIndexOfCompleteFilePath2)) {
          _tmpCompleteFilePath2 = null;
        } else {
          _tmpCompleteFilePath2 = _cursor.getString(_cursorIndexOfCompleteFilePath2);
        }
        _result = new PostingVideoModel(_tmpId,_tmpUserId,_tmpCommunityId,_tmpToken,_tmpServiceId,_tmpVideoId,_tmpExpireTime,_tmpChunkIndex,_tmpSessionKey,_tmpServer,_tmpPercent,_tmpCurrentFilePath,_tmpCompleteFilePath1,_tmpCompleteFilePath2);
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
   * Every column maps to a primitive or a String, so no type converters are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
