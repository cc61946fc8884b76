/*
 * Keeps one last-visit timestamp per community in the CommunityVisitHistory table through Room.
 * The constructor builds a replacing insert adapter and a shared delete statement on the same
 * database handle, and the methods below use them. getByCommunityId, insert and deleteAll block
 * the calling thread. insert and deleteAll each wrap a single statement in their own transaction.
 * observeAll returns a Flow that re-runs its query each time Room marks the table as changed, so
 * writes made through insert or deleteAll lead to a fresh list being emitted.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.valmetro.evlera.data.database.model.CommunityVisitHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommunityVisitHistoryDaoImpl implements CommunityVisitHistoryDao {

    public final RoomDatabase __db;

    /**
     * Because of OR REPLACE, a row that clashes on a key of the table is replaced by the new
     * values instead of raising a constraint error.
     */
    public final EntityInsertionAdapter<CommunityVisitHistory> __insertionAdapterOfCommunityVisitHistory;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CommunityVisitHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCommunityVisitHistory = new EntityInsertionAdapter<CommunityVisitHistory>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CommunityVisitHistory` (`communityId`,`lastVisitedAt`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CommunityVisitHistory entity) {
                // Values bind by position in the order the INSERT lists its columns, so
                // communityId must stay at 1 and lastVisitedAt at 2.
                statement.bindLong(1, entity.getCommunityId());
                statement.bindLong(2, entity.getLastVisitedAt());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM CommunityVisitHistory";
                return _query;
            }
        };
    }

    @Override
    public CommunityVisitHistory getByCommunityId(final long communityId) {
        final String _sql = "SELECT * FROM CommunityVisitHistory WHERE communityId == ?";
        // Takes a pooled query object with one argument slot; the finally block below hands it
        // back with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, communityId);
        // Throws if the calling thread is inside a suspending Room transaction, where this
        // blocking read must not run.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // SELECT * fixes no column order, so indexes are found by name, and a missing column
            // throws here rather than giving a wrong read later.
            final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
            final int _cursorIndexOfLastVisitedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitedAt");
            final CommunityVisitHistory _result;
            // Only the first matching row is read; with no match the method returns null.
            if (_cursor.moveToFirst()) {
                final long _tmpCommunityId;
                _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
                final long _tmpLastVisitedAt;
                _tmpLastVisitedAt = _cursor.getLong(_cursorIndexOfLastVisitedAt);
                _result = new CommunityVisitHistory(_tmpCommunityId,_tmpLastVisitedAt);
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
    public void insert(final CommunityVisitHistory communityVisitHistory) {
        __db.assertNotSuspendingTransaction();
        // The write is kept only if setTransactionSuccessful is reached before endTransaction in
        // the finally block.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCommunityVisitHistory.insert(communityVisitHistory);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after endTransaction, so
        // it stays reserved for the whole delete and is returned even when the delete throws.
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
    public Flow<List<CommunityVisitHistory>> observeAll() {
        final String _sql = "SELECT `CommunityVisitHistory`.`communityId` AS `communityId`, `CommunityVisitHistory`.`lastVisitedAt` AS `lastVisitedAt` FROM CommunityVisitHistory";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"CommunityVisitHistory"}, new Callable<List<CommunityVisitHistory>>() {
            @Override
            public List<CommunityVisitHistory> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // getCount presizes the list; an empty table gives an empty list, not null.
                    final List<CommunityVisitHistory> _result = new ArrayList<CommunityVisitHistory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CommunityVisitHistory _item;
                        final long _tmpCommunityId;
                        // The explicit SELECT list fixes communityId at index 0 and lastVisitedAt
                        // at 1, so no name lookup is needed.
                        _tmpCommunityId = _cursor.getLong(0);
                        final long _tmpLastVisitedAt;
                        _tmpLastVisitedAt = _cursor.getLong(1);
                        _item = new CommunityVisitHistory(_tmpCommunityId,_tmpLastVisitedAt);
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
     * Empty, because both columns map straight to long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
