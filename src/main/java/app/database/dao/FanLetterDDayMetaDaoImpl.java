/*
 * Implements the FanLetterDDayMeta queries as coroutine calls on one Room database. The
 * constructor prepares a replacing insert adapter and a shared delete statement. insert and
 * deleteAll run them through CoroutinesRoom.execute with the transaction flag set, each inside its
 * own begin, commit and end block. getByCommunityId suspends until one row, or null, has been
 * read. getAll returns a Flow that reads the whole table again whenever Room reports that
 * FanLetterDDayMeta changed. The title column may be NULL, and both reads and writes carry that
 * through as a Java null.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.valmetro.evlera.data.database.model.FanLetterDDayMeta;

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

public final class FanLetterDDayMetaDaoImpl implements FanLetterDDayMetaDao {

    public final RoomDatabase __db;

    public final EntityInsertionAdapter<FanLetterDDayMeta> __insertionAdapterOfFanLetterDDayMeta;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FanLetterDDayMetaDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFanLetterDDayMeta = new EntityInsertionAdapter<FanLetterDDayMeta>(__db) {
            @Override
            public String createQuery() {
                // bind below fills the three placeholders in this order: communityId, timestamp,
                // title.
                return "INSERT OR REPLACE INTO `FanLetterDDayMeta` (`communityId`,`timestamp`,`title`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FanLetterDDayMeta entity) {
                statement.bindLong(1, entity.getCommunityId());
                statement.bindLong(2, entity.getTimestamp());
                // A null title is stored as SQL NULL, and both read paths turn NULL back into
                // null.
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM FanLetterDDayMeta";
                return _query;
            }
        };
    }

    @Override
    public Object getByCommunityId(final long communityId,
            final Continuation<? super FanLetterDDayMeta> $completion) {
        final String _sql = "SELECT * FROM FanLetterDDayMeta WHERE communityId == ?";
        // Pooled query with one argument slot; it is released in the finally of call once the read
        // has run, not when this method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, communityId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs the read outside a transaction; the row reaches the caller through
        // $completion, so the returned Object may be the suspension marker rather than the row.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FanLetterDDayMeta>() {
            @Override
            public FanLetterDDayMeta call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // Indexes are looked up by name because SELECT * fixes no column order, and a
                    // missing column throws.
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final FanLetterDDayMeta _result;
                    // If several rows match, only the first is used; if none match, the result is
                    // null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpCommunityId;
                        _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpTitle;
                        // Checking isNull first maps a stored NULL to a Java null before getString
                        // is tried.
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _result = new FanLetterDDayMeta(_tmpCommunityId,_tmpTimestamp,_tmpTitle);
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
    public Object insert(final FanLetterDDayMeta fanLetterVisitHistory,
            final Continuation<? super Unit> $completion) {
        // The true flag makes Room run this on its transaction dispatcher; the callable still
        // opens its own transaction around the single insert.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // __db.setTransactionSuccessful() is skipped if this write throws. __db.endTransaction() runs either way.
                    __insertionAdapterOfFanLetterDDayMeta.insert(fanLetterVisitHistory);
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
                // Acquired before the transaction begins and given back after endTransaction, so
                // the shared statement stays reserved for the whole delete and is returned even if
                // the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    // Removes every row; the count of deleted rows is discarded.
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
    public Flow<List<FanLetterDDayMeta>> getAll() {
        final String _sql = "SELECT `FanLetterDDayMeta`.`communityId` AS `communityId`, `FanLetterDDayMeta`.`timestamp` AS `timestamp`, `FanLetterDDayMeta`.`title` AS `title` FROM FanLetterDDayMeta";
        // No arguments are bound; the table name passed to createFlow below decides when call runs
        // again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"FanLetterDDayMeta"}, new Callable<List<FanLetterDDayMeta>>() {
            @Override
            public List<FanLetterDDayMeta> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // getCount presizes the list, and an empty table yields an empty list.
                    final List<FanLetterDDayMeta> _result = new ArrayList<FanLetterDDayMeta>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FanLetterDDayMeta _item;
                        final long _tmpCommunityId;
                        // Indexes 0 to 2 follow the explicit column order in the SELECT, so no
                        // name lookup is needed.
                        _tmpCommunityId = _cursor.getLong(0);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(1);
                        final String _tmpTitle;
                        if (_cursor.isNull(2)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(2);
                        }
                        _item = new FanLetterDDayMeta(_tmpCommunityId,_tmpTimestamp,_tmpTitle);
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
     * Empty, since long and String columns need no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
