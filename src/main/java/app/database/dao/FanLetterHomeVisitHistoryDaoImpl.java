/*
 * Stores and reads last-visit timestamps per community in the FanLetterHomeVisitHistory table,
 * with each call exposed as a coroutine or a Flow. Writes use the insert adapter or the shared
 * delete statement built in the constructor, and CoroutinesRoom.execute runs each of them inside
 * its own transaction. getByCommunityId reads at most one row through a pooled query that is
 * released after the read. getAll keeps its pooled query so it can run again each time Room
 * reports the table changed. Both columns are bound and read as longs.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.valmetro.evlera.data.database.model.FanLetterHomeVisitHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FanLetterHomeVisitHistoryDaoImpl implements FanLetterHomeVisitHistoryDao {

    public final RoomDatabase __db;

    public final EntityInsertionAdapter<FanLetterHomeVisitHistory> __insertionAdapterOfFanLetterHomeVisitHistory;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FanLetterHomeVisitHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFanLetterHomeVisitHistory = new EntityInsertionAdapter<FanLetterHomeVisitHistory>(__db) {
            @Override
            public String createQuery() {
                // communityId binds at index 1 and lastVisitedAt at index 2; reordering the
                // columns here requires reordering bind to match.
                return "INSERT OR REPLACE INTO `FanLetterHomeVisitHistory` (`communityId`,`lastVisitedAt`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FanLetterHomeVisitHistory entity) {
                statement.bindLong(1, entity.getCommunityId());
                statement.bindLong(2, entity.getLastVisitedAt());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM FanLetterHomeVisitHistory";
                return _query;
            }
        };
    }

    @Override
    public Object getByCommunityId(final long communityId,
            final Continuation<? super FanLetterHomeVisitHistory> $completion) {
        final String _sql = "SELECT * FROM FanLetterHomeVisitHistory WHERE communityId == ?";
        // One argument slot; the finally block inside call releases the query once the cursor has
        // been read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, communityId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag keeps this read outside a transaction; the caller resumes through
        // $completion with the row or null.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FanLetterHomeVisitHistory>() {
            @Override
            public FanLetterHomeVisitHistory call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // SELECT * fixes no column order, so positions are resolved by name, and a
                    // missing column throws instead of reading the wrong index.
                    final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
                    final int _cursorIndexOfLastVisitedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitedAt");
                    final FanLetterHomeVisitHistory _result;
                    // No match yields null; if several rows share the communityId, only the first
                    // is returned.
                    if (_cursor.moveToFirst()) {
                        final long _tmpCommunityId;
                        _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
                        final long _tmpLastVisitedAt;
                        _tmpLastVisitedAt = _cursor.getLong(_cursorIndexOfLastVisitedAt);
                        _result = new FanLetterHomeVisitHistory(_tmpCommunityId,_tmpLastVisitedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final FanLetterHomeVisitHistory fanLetterVisitHistory,
            final Continuation<? super Unit> $completion) {
        // The true flag sends the work to Room's transaction dispatcher; the callable then opens
        // its own transaction for the single insert.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // __db.setTransactionSuccessful() is skipped if this write throws. __db.endTransaction() in the finally runs
                    // either way.
                    __insertionAdapterOfFanLetterHomeVisitHistory.insert(fanLetterVisitHistory);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Taken before the transaction begins and released after it ends, so the finally
                // block returns the statement whether or not the delete succeeds.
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
        }, $completion);
    }

    @Override
    public Flow<List<FanLetterHomeVisitHistory>> getAll() {
        final String _sql = "SELECT `FanLetterHomeVisitHistory`.`communityId` AS `communityId`, `FanLetterHomeVisitHistory`.`lastVisitedAt` AS `lastVisitedAt` FROM FanLetterHomeVisitHistory";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room calls call again on each change to the named table and emits the new list; the
        // false flag reads outside a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"FanLetterHomeVisitHistory"}, new Callable<List<FanLetterHomeVisitHistory>>() {
            @Override
            public List<FanLetterHomeVisitHistory> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // An empty table gives an empty list, never null.
                    final List<FanLetterHomeVisitHistory> _result = new ArrayList<FanLetterHomeVisitHistory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FanLetterHomeVisitHistory _item;
                        final long _tmpCommunityId;
                        // Fixed indexes 0 and 1 match the column order spelled out in the SELECT
                        // above.
                        _tmpCommunityId = _cursor.getLong(0);
                        final long _tmpLastVisitedAt;
                        _tmpLastVisitedAt = _cursor.getLong(1);
                        _item = new FanLetterHomeVisitHistory(_tmpCommunityId,_tmpLastVisitedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is reused on every emission, so it is only released once the callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Empty, since both columns are longs.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
