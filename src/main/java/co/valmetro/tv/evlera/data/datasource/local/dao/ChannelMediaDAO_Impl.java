/*
 * Implements the ChannelMediaDAO interface on a Room database for ChannelMedia rows, mapping the
 * entity's seventeen fields to the columns of the `ChannelMedia` table in one set order. The
 * constructor builds four reusable pieces: an insert adapter, a delete adapter, an update adapter
 * and a shared truncate statement. Their SQL and bind methods set that column order, and each
 * write method runs its piece inside its own transaction on the shared database. The three read
 * methods take a pooled query object, run it, and map every cursor row back through the same
 * column names into a new ChannelMedia. They then close the cursor and return the query to the
 * pool. Adding or renaming a column means changing the insert SQL, both bind methods, the update
 * SQL and all three read mappings together.
 */
package co.valmetro.tv.evlera.data.datasource.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.valmetro.tv.evlera.data.datasource.local.model.ChannelMedia;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelMediaDAO_Impl implements ChannelMediaDAO {
  // The one database handle shared by every adapter, statement and query below; every transaction
  // in this class begins and ends on it.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE; built once in the constructor and reused by
  // insert.
  private final EntityInsertionAdapter<ChannelMedia> __insertionAdapterOfChannelMedia;

  // Removes rows by matching the entity's id; used only by delete.
  private final EntityDeletionOrUpdateAdapter<ChannelMedia> __deletionAdapterOfChannelMedia;

  // Rewrites every column of the row whose id equals the entity's id; used only by update.
  private final EntityDeletionOrUpdateAdapter<ChannelMedia> __updateAdapterOfChannelMedia;

  // Holds the table-wide DELETE. It is acquired and released around each truncate call so the
  // compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfTruncate;

  // Only builds the adapters and the shared statement; no SQL runs here, because each one compiles
  // its query from createQuery when it is first used.
  public ChannelMediaDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelMedia = new EntityInsertionAdapter<ChannelMedia>(__db) {
      @Override
      public String createQuery() {
        // Seventeen columns and seventeen placeholders. The bind method below fills them in this
        // exact order, so each name's position here must match its bind index. When a new row
        // conflicts with an existing one on a unique or primary key constraint, OR REPLACE deletes
        // the old row and stores the new one instead of failing.
        return "INSERT OR REPLACE INTO `ChannelMedia` (`id`,`channelId`,`communityId`,`body`,`type`,`thumbnailPath`,`videoId`,`playTime`,`playPosition`,`title`,`level`,`likeCount`,`playCount`,`createdAt`,`releaseAt`,`isNew`,`isWatchNext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMedia value) {
        // Bind indexes are one-based. bindString does not accept null, so a null reference field
        // is written as SQL NULL through bindNull instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        // Numeric fields are bound with bindLong and have no null check; the read methods read
        // them back with getInt.
        stmt.bindLong(3, value.getCommunityId());
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnailPath());
        }
        stmt.bindLong(7, value.getVideoId());
        stmt.bindLong(8, value.getPlayTime());
        stmt.bindLong(9, value.getPlayPosition());
        if (value.getTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitle());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLevel());
        }
        stmt.bindLong(12, value.getLikeCount());
        stmt.bindLong(13, value.getPlayCount());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreatedAt());
        }
        if (value.getReleaseAt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getReleaseAt());
        }
        final int _tmp;
        // Booleans are stored as integers, with true as 1 and false as 0.
        _tmp = value.isNew() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isWatchNext() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
      }
    };
    this.__deletionAdapterOfChannelMedia = new EntityDeletionOrUpdateAdapter<ChannelMedia>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound. A null id binds NULL, and since `id = NULL` is never true in SQL,
        // deleting such an entity removes no row.
        return "DELETE FROM `ChannelMedia` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMedia value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfChannelMedia = new EntityDeletionOrUpdateAdapter<ChannelMedia>(__db) {
      @Override
      public String createQuery() {
        // Eighteen placeholders. The first seventeen set every column in the insert order, and the
        // eighteenth, bound from the same id, selects the row. Because the id is written back
        // unchanged, this path cannot move a row to a new id. OR ABORT makes a constraint
        // violation end the statement with an error, which the transaction in update then rolls
        // back.
        return "UPDATE OR ABORT `ChannelMedia` SET `id` = ?,`channelId` = ?,`communityId` = ?,`body` = ?,`type` = ?,`thumbnailPath` = ?,`videoId` = ?,`playTime` = ?,`playPosition` = ?,`title` = ?,`level` = ?,`likeCount` = ?,`playCount` = ?,`createdAt` = ?,`releaseAt` = ?,`isNew` = ?,`isWatchNext` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMedia value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        stmt.bindLong(3, value.getCommunityId());
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnailPath());
        }
        stmt.bindLong(7, value.getVideoId());
        stmt.bindLong(8, value.getPlayTime());
        stmt.bindLong(9, value.getPlayPosition());
        if (value.getTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitle());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLevel());
        }
        stmt.bindLong(12, value.getLikeCount());
        stmt.bindLong(13, value.getPlayCount());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreatedAt());
        }
        if (value.getReleaseAt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getReleaseAt());
        }
        final int _tmp;
        _tmp = value.isNew() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isWatchNext() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        // Index 18 repeats the id for the WHERE clause; with a null id the condition matches
        // nothing and no row changes.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId());
        }
      }
    };
    this.__preparedStmtOfTruncate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed. The lowercase table name still
        // reaches `ChannelMedia` because SQLite compares table names without regard to case.
        final String _query = "DELETE FROM channelmedia";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ChannelMedia... medias) {
    // Room's check that this blocking call is not made from within a suspending transaction; it
    // throws in that case before any work starts.
    __db.assertNotSuspendingTransaction();
    // Every row passed in is written in one transaction, so a failure on any element also rolls
    // back the elements written before it.
    __db.beginTransaction();
    try {
      // Binds and executes the insert once per element; an empty array writes nothing, and the
      // transaction commits with no change.
      __insertionAdapterOfChannelMedia.insert(medias);
      // Marks success only after every row is written; if insert throws, this step is skipped.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path. It commits when success was marked and otherwise rolls back, so no
      // transaction is left open on the handle.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChannelMedia media) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity's id and runs the delete; a media with no matching row leaves the table
      // unchanged and raises no error.
      __deletionAdapterOfChannelMedia.handle(media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChannelMedia media) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the full-row update keyed by id. Unlike insert, if no row has that id nothing changes
      // and no row is added.
      __updateAdapterOfChannelMedia.handle(media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void truncate() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before the transaction starts. The finally
    // block gives it back after the transaction ends, so the same compiled statement can serve
    // later calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncate.acquire();
    __db.beginTransaction();
    try {
      // Runs the DELETE; an already empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncate.release(_stmt);
    }
  }

  @Override
  public List<ChannelMedia> selectAll() {
    final String _sql = "SELECT * FROM channelmedia";
    // Takes a pooled query object sized for zero arguments; it must be released in the finally
    // block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cursor copy and no cancellation signal, which gives a live cursor
    // that the finally block closes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // rather than reading the wrong one, so these names must match the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
      final int _cursorIndexOfPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "playPosition");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfReleaseAt = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseAt");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfIsWatchNext = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatchNext");
      // The row count is only an initial capacity; an empty table gives an empty list, never null.
      final List<ChannelMedia> _result = new ArrayList<ChannelMedia>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelMedia _item;
        final String _tmpId;
        // getString yields null for a SQL NULL, so nullable text fields come back as they were
        // stored.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        final int _tmpCommunityId;
        _tmpCommunityId = _cursor.getInt(_cursorIndexOfCommunityId);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpThumbnailPath;
        _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        final int _tmpPlayTime;
        _tmpPlayTime = _cursor.getInt(_cursorIndexOfPlayTime);
        final int _tmpPlayPosition;
        _tmpPlayPosition = _cursor.getInt(_cursorIndexOfPlayPosition);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpReleaseAt;
        _tmpReleaseAt = _cursor.getString(_cursorIndexOfReleaseAt);
        final boolean _tmpIsNew;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNew);
        // Any nonzero integer reads as true: a stored 2 gives true and a stored 0 gives false.
        _tmpIsNew = _tmp != 0;
        final boolean _tmpIsWatchNext;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWatchNext);
        _tmpIsWatchNext = _tmp_1 != 0;
        // Arguments follow the ChannelMedia constructor's parameter order, which matches the
        // column order used for writing. Swapping two values of the same type here would compile
        // but put them in the wrong fields.
        _item = new ChannelMedia(_tmpId,_tmpChannelId,_tmpCommunityId,_tmpBody,_tmpType,_tmpThumbnailPath,_tmpVideoId,_tmpPlayTime,_tmpPlayPosition,_tmpTitle,_tmpLevel,_tmpLikeCount,_tmpPlayCount,_tmpCreatedAt,_tmpReleaseAt,_tmpIsNew,_tmpIsWatchNext);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to its pool after the cursor is closed; the result list is
      // already complete and stays valid.
      _statement.release();
    }
  }

  @Override
  public ChannelMedia selectWhereId(final String id) {
    // LIMIT 1 stops after the first match, so at most one row is mapped.
    final String _sql = "SELECT * FROM channelmedia WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` matches no row, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
      final int _cursorIndexOfPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "playPosition");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfReleaseAt = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseAt");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfIsWatchNext = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatchNext");
      final ChannelMedia _result;
      // moveToFirst is false when no row matched, which takes the null branch below.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        final int _tmpCommunityId;
        _tmpCommunityId = _cursor.getInt(_cursorIndexOfCommunityId);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpThumbnailPath;
        _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        final int _tmpPlayTime;
        _tmpPlayTime = _cursor.getInt(_cursorIndexOfPlayTime);
        final int _tmpPlayPosition;
        _tmpPlayPosition = _cursor.getInt(_cursorIndexOfPlayPosition);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpReleaseAt;
        _tmpReleaseAt = _cursor.getString(_cursorIndexOfReleaseAt);
        final boolean _tmpIsNew;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNew);
        _tmpIsNew = _tmp != 0;
        final boolean _tmpIsWatchNext;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWatchNext);
        _tmpIsWatchNext = _tmp_1 != 0;
        _result = new ChannelMedia(_tmpId,_tmpChannelId,_tmpCommunityId,_tmpBody,_tmpType,_tmpThumbnailPath,_tmpVideoId,_tmpPlayTime,_tmpPlayPosition,_tmpTitle,_tmpLevel,_tmpLikeCount,_tmpPlayCount,_tmpCreatedAt,_tmpReleaseAt,_tmpIsNew,_tmpIsWatchNext);
      } else {
        // Callers get null rather than an exception when no row has this id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelMedia> selectWhereChannelId(final String channelId) {
    // Unlike selectWhereId there is no LIMIT, so every row with this channelId is returned.
    final String _sql = "SELECT * FROM channelmedia WHERE channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null channelId the condition `channelId = NULL` is never true. The result is then an
    // empty list, not the rows whose channelId is NULL.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
      final int _cursorIndexOfPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "playPosition");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfReleaseAt = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseAt");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfIsWatchNext = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatchNext");
      // Each row is mapped the same way as in selectAll; zero matches give an empty list.
      final List<ChannelMedia> _result = new ArrayList<ChannelMedia>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelMedia _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        final int _tmpCommunityId;
        _tmpCommunityId = _cursor.getInt(_cursorIndexOfCommunityId);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpThumbnailPath;
        _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        final int _tmpPlayTime;
        _tmpPlayTime = _cursor.getInt(_cursorIndexOfPlayTime);
        final int _tmpPlayPosition;
        _tmpPlayPosition = _cursor.getInt(_cursorIndexOfPlayPosition);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpReleaseAt;
        _tmpReleaseAt = _cursor.getString(_cursorIndexOfReleaseAt);
        final boolean _tmpIsNew;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNew);
        _tmpIsNew = _tmp != 0;
        final boolean _tmpIsWatchNext;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWatchNext);
        _tmpIsWatchNext = _tmp_1 != 0;
        _item = new ChannelMedia(_tmpId,_tmpChannelId,_tmpCommunityId,_tmpBody,_tmpType,_tmpThumbnailPath,_tmpVideoId,_tmpPlayTime,_tmpPlayPosition,_tmpTitle,_tmpLevel,_tmpLikeCount,_tmpPlayCount,_tmpCreatedAt,_tmpReleaseAt,_tmpIsNew,_tmpIsWatchNext);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
