/*
 * Implements the visit-history DAO on a RoomDatabase with compiled SQL statements. Writes run
 * inside a transaction through CoroutinesRoom.execute, so callers suspend instead of blocking. The
 * single-row lookup maps at most one cursor row to an entity. getAll builds a Flow that re-runs
 * its query whenever the FanLetterStickerVisitHistory table is invalidated. The insert adapter and
 * the delete statement are built once in the constructor and reused, while each query acquires a
 * pooled RoomSQLiteQuery and must release it when done.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.valmetro.evlera.data.database.model.FanLetterStickerVisitHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FanLetterStickerVisitHistoryDaoImpl implements FanLetterStickerVisitHistoryDao {
  public final RoomDatabase __db;

  // Binds communityId and lastVisitedAt into an INSERT OR REPLACE, so a clashing row is removed
  // and the new one is stored in one statement.
  public final EntityInsertionAdapter<FanLetterStickerVisitHistory> __insertionAdapterOfFanLetterStickerVisitHistory;

  // Shared DELETE statement; acquire and release hand the same compiled statement back and forth,
  // so repeated deletes don't recompile it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FanLetterStickerVisitHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFanLetterStickerVisitHistory = new EntityInsertionAdapter<FanLetterStickerVisitHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FanLetterStickerVisitHistory` (`communityId`,`lastVisitedAt`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FanLetterStickerVisitHistory value) {
        // Bind indices are 1-based and follow the column order in createQuery: 1 is communityId, 2
        // is lastVisitedAt.
        stmt.bindLong(1, value.getCommunityId());
        stmt.bindLong(2, value.getLastVisitedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FanLetterStickerVisitHistory";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final FanLetterStickerVisitHistory fanLetterStickerVisitHistory,
      final Continuation<? super Unit> continuation) {
    // Passing true makes Room run the callable in its transaction context, so the call suspends
    // instead of blocking the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFanLetterStickerVisitHistory.insert(fanLetterStickerVisitHistory);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally, after endTransaction, so the
        // shared statement is handed back even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<FanLetterStickerVisitHistory>> getAll() {
    // Columns are aliased in a fixed order, so the mapper below reads index 0 as communityId and
    // index 1 as lastVisitedAt without looking up names.
    final String _sql = "SELECT `FanLetterStickerVisitHistory`.`communityId` AS `communityId`, `FanLetterStickerVisitHistory`.`lastVisitedAt` AS `lastVisitedAt` FROM FanLetterStickerVisitHistory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which invalidations re-run the callable; each run queries
    // afresh and emits a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"FanLetterStickerVisitHistory"}, new Callable<List<FanLetterStickerVisitHistory>>() {
      @Override
      public List<FanLetterStickerVisitHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount presizes the list; an empty table yields an empty list, not null.
          final List<FanLetterStickerVisitHistory> _result = new ArrayList<FanLetterStickerVisitHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FanLetterStickerVisitHistory _item;
            final long _tmpCommunityId;
            _tmpCommunityId = _cursor.getLong(0);
            final long _tmpLastVisitedAt;
            _tmpLastVisitedAt = _cursor.getLong(1);
            _item = new FanLetterStickerVisitHistory(_tmpCommunityId,_tmpLastVisitedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every re-run of the flow uses this same pooled statement, so it goes back to the pool only
      // when the callable object is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object findByCommunityId(final long communityId,
      final Continuation<? super FanLetterStickerVisitHistory> continuation) {
    // SELECT * gives no fixed column order, so the column indexes are resolved by name below, and
    // a missing column throws.
    final String _sql = "SELECT * FROM FanLetterStickerVisitHistory WHERE communityId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, communityId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FanLetterStickerVisitHistory>() {
      @Override
      public FanLetterStickerVisitHistory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
          final int _cursorIndexOfLastVisitedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitedAt");
          final FanLetterStickerVisitHistory _result;
          // Only the first row is read. With no match the result is null; for example, an unknown
          // community id 7 resumes the caller with null.
          if(_cursor.moveToFirst()) {
            final long _tmpCommunityId;
            _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
            final long _tmpLastVisitedAt;
            _tmpLastVisitedAt = _cursor.getLong(_cursorIndexOfLastVisitedAt);
            _result = new FanLetterStickerVisitHistory(_tmpCommunityId,_tmpLastVisitedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here because this query runs only once, unlike the statements held by the
          // flow.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empty because every column is a long, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
