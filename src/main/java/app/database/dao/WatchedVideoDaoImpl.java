/*
 * Keeps one playback record per video in the WatchedVideoV2 table: duration, an ended flag,
 * community, last position and an update time. The constructor builds a replacing insert adapter
 * and three shared delete statements: one for all rows, one for rows updated at or before a
 * cutoff, and one for a single video id. The suspend methods run these through
 * CoroutinesRoom.execute, each inside its own transaction. getPosition and getByVideoId read one
 * row outside a transaction. insertAll is the one method that does its work on the caller's
 * thread. The ended flag is stored as an integer and turned back into a boolean on read.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.valmetro.evlera.data.database.model.WatchedVideo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WatchedVideoDaoImpl implements WatchedVideoDao {

    public final RoomDatabase __db;

    public final EntityInsertionAdapter<WatchedVideo> __insertionAdapterOfWatchedVideo;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteOlder;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByVideoId;

    public WatchedVideoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWatchedVideo = new EntityInsertionAdapter<WatchedVideo>(__db) {
            @Override
            public String createQuery() {
                // The table is WatchedVideoV2 while the entity class is WatchedVideo; every
                // statement in this class names the V2 table.
                return "INSERT OR REPLACE INTO `WatchedVideoV2` (`videoId`,`duration`,`ended`,`communityId`,`position`,`updateAt`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WatchedVideo entity) {
                statement.bindLong(1, entity.getVideoId());
                statement.bindLong(2, entity.getDuration());
                // true is written as 1 and false as 0; getByVideoId reads any non-zero value back
                // as true.
                final int _tmp = entity.getEnded() ? 1 : 0;
                statement.bindLong(3, _tmp);
                statement.bindLong(4, entity.getCommunityId());
                statement.bindLong(5, entity.getPosition());
                statement.bindLong(6, entity.getUpdateAt());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM WatchedVideoV2";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOlder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The cutoff is inclusive: with 1000 bound, rows with updateAt 999 or 1000 are
                // deleted and a row at 1001 stays.
                final String _query = "DELETE FROM WatchedVideoV2 where updateAt <= ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByVideoId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes the rows for one videoId; if no row matches, nothing changes and no
                // error is raised.
                final String _query = "DELETE FROM WatchedVideoV2 where videoId = ?";
                return _query;
            }
        };
    }

    @Override
    public Object getPosition(final long videoId, final Continuation<? super Long> $completion) {
        // Reads only the position column, so no full WatchedVideo is built.
        final String _sql = "Select position from WatchedVideoV2 where videoId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, videoId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Long _result;
                    // Returns null both when no row has this videoId and when the stored position
                    // is NULL, so the caller cannot tell the two apart.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getLong(0);
                        }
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
    public Object getByVideoId(final long videoId, final Continuation<? super WatchedVideo> $completion) {
        final String _sql = "Select * from WatchedVideoV2 where videoId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, videoId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WatchedVideo>() {
            @Override
            public WatchedVideo call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // SELECT * fixes no column order, so all six indexes are looked up by name,
                    // and a missing column throws.
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfEnded = CursorUtil.getColumnIndexOrThrow(_cursor, "ended");
                    final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
                    final WatchedVideo _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpVideoId;
                        _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        final boolean _tmpEnded;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfEnded);
                        // Any non-zero integer counts as ended; a stored 2 reads as true, although
                        // insert itself only writes 1 or 0.
                        _tmpEnded = _tmp != 0;
                        final long _tmpCommunityId;
                        _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        final long _tmpUpdateAt;
                        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
                        // With no matching row the result is null.
                        _result = new WatchedVideo(_tmpVideoId,_tmpDuration,_tmpEnded,_tmpCommunityId,_tmpPosition,_tmpUpdateAt);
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

    /**
     * Blocks the calling thread. __db.setTransactionSuccessful() is reached only after the whole list is written. If one
     * entry throws, the rest are not written, Q() is skipped, and __db.endTransaction() still runs.
     */
    @Override
    public void insertAll(final List<WatchedVideo> watchHistories) {
        // Throws if the calling thread is inside a suspending Room transaction, where this
        // blocking write must not run.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds and runs the shared insert once per element, in list order; an empty list
            // writes nothing and the transaction still commits.
            __insertionAdapterOfWatchedVideo.insert(watchHistories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object deleteOlderThan(final long updatedBefore,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before it is bound and before the transaction starts,
                // and the finally block releases it only after endTransaction.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlder.acquire();
                int _argIndex = 1;
                // The value is compared against updateAt, so it must use the same unit and clock
                // as the values insert writes.
                _stmt.bindLong(_argIndex, updatedBefore);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Skipped when G0() throws. __db.endTransaction() in the finally runs in either case.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteOlder.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final WatchedVideo watchedVideo,
            final Continuation<? super Unit> $completion) {
        // The true flag runs this on Room's transaction dispatcher; the callable's own transaction
        // wraps the single replacing insert.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // __db.setTransactionSuccessful() is skipped if this write throws. __db.endTransaction() runs either way.
                    __insertionAdapterOfWatchedVideo.insert(watchedVideo);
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
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    // Clears the whole table, unlike deleteOlderThan and deleteByVideoId, which
                    // filter on a bound value.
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
    public Object deleteByVideoId(final long videoId, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVideoId.acquire();
                int _argIndex = 1;
                // The id is bound on every call after acquire, because the same statement object
                // serves all calls.
                _stmt.bindLong(_argIndex, videoId);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteByVideoId.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Empty, because the boolean is converted inline and all other columns are longs.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
