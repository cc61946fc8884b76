/*
 * Implements the moment-view DAO over a RoomDatabase. Each blocking method asserts it runs off the
 * main thread, acquires a pooled RoomSQLiteQuery, maps cursor rows to MomentViewModel, and
 * releases the query in finally. The two observe methods wrap the same mapping in a Flow that
 * re-queries whenever the MomentView table is invalidated, and they keep their query until the
 * callable is finalized. insert and deleteAll each run one reusable compiled statement inside a
 * transaction, which rolls back if the statement throws.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.valmetro.evlera.data.database.model.MomentViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MomentViewDaoImpl implements MomentViewDao {
  public final RoomDatabase __db;

  // Upserts communityId, memberId and publishedAt; a null memberId is bound as SQL NULL.
  public final EntityInsertionAdapter<MomentViewModel> __insertionAdapterOfMomentViewModel;

  // Shared compiled DELETE statement that every deleteAll call reuses through acquire and release.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MomentViewDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMomentViewModel = new EntityInsertionAdapter<MomentViewModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MomentView` (`communityId`,`memberId`,`publishedAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentViewModel value) {
        // Slots are 1-based and follow the order in createQuery: 1 is communityId, 2 is memberId,
        // 3 is publishedAt.
        stmt.bindLong(1, value.getCommunityId());
        if (value.getMemberId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMemberId());
        }
        stmt.bindLong(3, value.getPublishedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MomentView";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Throws on the main thread; callers must be on a background thread.
    __db.assertNotMainThread();
    // Acquired outside the transaction and released after endTransaction in finally, so the shared
    // statement is returned even if the delete throws.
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
  public Flow<List<MomentViewModel>> observeAll() {
    // Explicit aliases fix the column order, so rows are read by position: 0 is communityId, 1 is
    // memberId, 2 is publishedAt.
    final String _sql = "SELECT `MomentView`.`communityId` AS `communityId`, `MomentView`.`memberId` AS `memberId`, `MomentView`.`publishedAt` AS `publishedAt` FROM MomentView";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable and emits a new list each time a write invalidates the MomentView
    // table.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"MomentView"}, new Callable<List<MomentViewModel>>() {
      @Override
      public List<MomentViewModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MomentViewModel> _result = new ArrayList<MomentViewModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MomentViewModel _item;
            final long _tmpCommunityId;
            _tmpCommunityId = _cursor.getLong(0);
            final String _tmpMemberId;
            // memberId may be NULL in the table; the isNull check keeps it as a Java null.
            if (_cursor.isNull(1)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getString(1);
            }
            final long _tmpPublishedAt;
            _tmpPublishedAt = _cursor.getLong(2);
            _item = new MomentViewModel(_tmpCommunityId,_tmpMemberId,_tmpPublishedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every re-run of this flow shares the statement, so it can go back to the pool only when
      // the callable is finalized, not after each query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<MomentViewModel> findByCommunityId(final long communityId) {
    // SELECT * has no fixed column order, so indexes are resolved by name; a missing column
    // throws.
    final String _sql = "SELECT * FROM MomentView WHERE communityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, communityId);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      // getCount presizes the list; when no rows match, the result is an empty list, not null.
      final List<MomentViewModel> _result = new ArrayList<MomentViewModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MomentViewModel _item;
        final long _tmpCommunityId;
        _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
        final String _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
        }
        final long _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getLong(_cursorIndexOfPublishedAt);
        _item = new MomentViewModel(_tmpCommunityId,_tmpMemberId,_tmpPublishedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final MomentViewModel momentView) {
    __db.assertNotMainThread();
    // On failure, setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMomentViewModel.insert(momentView);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MomentViewModel findByCommunityIdAndMemberId(final long communityId,
      final String memberId) {
    final String _sql = "SELECT * FROM MomentView WHERE communityId = ? AND memberId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, communityId);
    _argIndex = 2;
    // A null memberId binds NULL, which SQL equality never matches, so the lookup returns null.
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final MomentViewModel _result;
      // Only the first row is mapped; with no match the result is null.
      if(_cursor.moveToFirst()) {
        final long _tmpCommunityId;
        _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
        final String _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
        }
        final long _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getLong(_cursorIndexOfPublishedAt);
        _result = new MomentViewModel(_tmpCommunityId,_tmpMemberId,_tmpPublishedAt);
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
  public boolean existsByCommunityIdAndMemberId(final long communityId, final String memberId) {
    // EXISTS returns one row holding 1 or 0; for example, community 3 with a matching member
    // yields 1, which maps to true.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM MomentView WHERE communityId = ? AND memberId= ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, communityId);
    _argIndex = 2;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // If no row comes back, the result falls back to false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Any non-zero integer is read as true.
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
  public Flow<List<MomentViewModel>> observeByCommunityId(final long communityId) {
    final String _sql = "SELECT * FROM MomentView WHERE communityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, communityId);
    // The communityId is bound once before the flow is built, so every re-run filters on the same
    // community.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"MomentView"}, new Callable<List<MomentViewModel>>() {
      @Override
      public List<MomentViewModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
          // Each emission is a fresh list; a community with no rows emits an empty list.
          final List<MomentViewModel> _result = new ArrayList<MomentViewModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MomentViewModel _item;
            final long _tmpCommunityId;
            _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
            final String _tmpMemberId;
            if (_cursor.isNull(_cursorIndexOfMemberId)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            }
            final long _tmpPublishedAt;
            _tmpPublishedAt = _cursor.getLong(_cursorIndexOfPublishedAt);
            _item = new MomentViewModel(_tmpCommunityId,_tmpMemberId,_tmpPublishedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released on finalize for the same reason as in observeAll: every re-run reuses this
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  public List<MomentViewModel> getAll() {
    // Same aliased SQL as observeAll, read by position, but run once and blocking.
    final String _sql = "SELECT `MomentView`.`communityId` AS `communityId`, `MomentView`.`memberId` AS `memberId`, `MomentView`.`publishedAt` AS `publishedAt` FROM MomentView";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MomentViewModel> _result = new ArrayList<MomentViewModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MomentViewModel _item;
        final long _tmpCommunityId;
        _tmpCommunityId = _cursor.getLong(0);
        final String _tmpMemberId;
        if (_cursor.isNull(1)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getString(1);
        }
        final long _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getLong(2);
        _item = new MomentViewModel(_tmpCommunityId,_tmpMemberId,_tmpPublishedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away because this query is not reused.
      _statement.release();
    }
  }

  // Empty because the columns are longs and strings, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
