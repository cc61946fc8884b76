/*
 * Provides the block-list table's data access through Room. The constructor builds one insertion
 * adapter and one shared DELETE statement, and later calls reuse both. insert, deleteAll and
 * getAll hand a Callable to CoroutinesRoom.execute with the caller's Continuation, so they act as
 * suspend calls. getByMemberId blocks on the calling thread. Each read acquires a pooled
 * RoomSQLiteQuery, binds it, maps cursor rows into BlockUser objects and releases the query.
 * observeAll returns a Flow that re-runs its query whenever the BlockUser table changes.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.valmetro.evlera.data.database.model.BlockUser;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlockUserDaoImpl implements BlockUserDao {
  /**
   * Database that every statement here runs against; it also opens and ends the transactions and
   * checks that blocking reads are not called inside a suspending transaction.
   */
  public final RoomDatabase __db;

  /**
   * Built once and reused by insert. Because the SQL is INSERT OR REPLACE, a row that breaks a
   * uniqueness constraint replaces the existing row instead of raising a constraint error.
   */
  public final EntityInsertionAdapter<BlockUser> __insertionAdapterOfBlockUser;

  /**
   * Shared statement compiled on first acquire and handed out again afterwards. Each acquire must
   * be paired with a release, as deleteAll does in its finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BlockUserDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlockUser = new EntityInsertionAdapter<BlockUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BlockUser` (`memberId`,`createdAt`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final BlockUser entity) {
        // A null memberId is bound as SQL NULL, because bindString cannot take null.
        if (entity.getMemberId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMemberId());
        }
        // Bind indexes must follow the (?,?) order in createQuery: 1 is memberId and 2 is
        // createdAt.
        statement.bindLong(2, entity.getCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _sqlBuilder = new StringBuilder();
        _sqlBuilder.append("DELETE FROM BlockUser");
        return _sqlBuilder.toString();
      }
    };
  }

  @Override
  public Object insert(final BlockUser blockUser,
      final Continuation<? super Unit> continuation) {
    // true tells CoroutinesRoom to run the callable as transactional work. The returned Object is
    // either the finished result or the coroutine suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBlockUser.insert(blockUser);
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
        // The statement is acquired before the transaction opens and released only after
        // endTransaction, so it is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Removes every row; the affected-row count it returns is ignored.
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
  public Object getAll(final Continuation<? super List<BlockUser>> continuation) {
    final String _sql = "SELECT `BlockUser`.`memberId` AS `memberId`, `BlockUser`.`createdAt` AS `createdAt` FROM BlockUser";
    // Takes 0 arguments because the SQL has no placeholders. The pooled query is released in the
    // callable's finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets the running query be aborted when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read with no transaction around it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BlockUser>>() {
      @Override
      public List<BlockUser> call() throws Exception {
        // Columns are read by position, 0 then 1, because the SELECT names memberId and createdAt
        // in that order. getByMemberId uses SELECT * and so looks its columns up by name.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<BlockUser> _result = new ArrayList<BlockUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BlockUser _item;
            final String _tmpMemberId;
            if (_cursor.isNull(0)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getString(0);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(1);
            _item = new BlockUser(_tmpMemberId,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public BlockUser getByMemberId(final String memberId) {
    // A null memberId binds NULL, and memberId == NULL is never true in SQL, so such a lookup
    // returns null.
    final String _sql = "SELECT * FROM BlockUser WHERE memberId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    // Room rejects this blocking read when the caller is inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * fixes no column order, so each index is found by name; the call throws if either
      // column is missing.
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final BlockUser _result;
      // Only the first row is read; when no row matches, the result is null.
      if (_cursor.moveToFirst()) {
        final String _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result = new BlockUser(_tmpMemberId,_tmpCreatedAt);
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
  public Flow<List<BlockUser>> observeAll() {
    final String _sql = "SELECT `BlockUser`.`memberId` AS `memberId`, `BlockUser`.`createdAt` AS `createdAt` FROM BlockUser";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the BlockUser table, and each change to it re-runs call and emits a fresh list.
    // false means no transaction is used.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BlockUser"}, new Callable<List<BlockUser>>() {
      @Override
      public List<BlockUser> call() throws Exception {
        // The cursor is closed after each emission, but _statement stays open because the next
        // emission reuses it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BlockUser> _result = new ArrayList<BlockUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BlockUser _item;
            final String _tmpMemberId;
            if (_cursor.isNull(0)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getString(0);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(1);
            _item = new BlockUser(_tmpMemberId,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every emission, so it is only released when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because no type converters are needed: both columns bind directly as a
   * string and a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
