/*
 * Implements BirthdayArtistHistoryDao on a RoomDatabase. The constructor builds one
 * insert-or-replace adapter and three shared delete statements. The write methods borrow these,
 * bind them, run them inside their own transaction and hand them back in finally. The lookup
 * builds a pooled query per call and maps the first matching row into a BirthdayArtistHistory, or
 * returns null. Rows carry memberId, officialName, communityId and popupOpenedAt, with the last
 * two stored as longs.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.valmetro.evlera.data.database.model.BirthdayArtistHistory;

import java.util.Collections;
import java.util.List;

public final class BirthdayArtistHistoryDaoImpl implements BirthdayArtistHistoryDao {
    public final RoomDatabase __db;

    /**
     * Binds four columns in order; memberId and officialName may be null, while communityId and
     * popupOpenedAt are primitive longs bound directly.
     */
    public final EntityInsertionAdapter<BirthdayArtistHistory> __insertionAdapterOfBirthdayArtistHistory;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByMemberId;

    public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Nothing touches the database here; each statement's SQL is compiled when it is first
     * acquired.
     */
    public BirthdayArtistHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBirthdayArtistHistory = new EntityInsertionAdapter<BirthdayArtistHistory>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `BirthdayArtistHistory` (`memberId`,`officialName`,`communityId`,`popupOpenedAt`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BirthdayArtistHistory value) {
                if (value.getMemberId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMemberId());
                }
                if (value.getOfficialName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOfficialName());
                }
                stmt.bindLong(3, value.getCommunityId());
                stmt.bindLong(4, value.getPopupOpenedAt());
            }
        };
        this.__preparedStmtOfDeleteByMemberId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // '==' is equality in SQLite, the same as '='; a null memberId bound as NULL
                // matches no row.
                final String _query = "DELETE FROM BirthdayArtistHistory WHERE memberId == ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM BirthdayArtistHistory WHERE popupOpenedAt < ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM BirthdayArtistHistory";
                return _query;
            }
        };
    }

    @Override
    public void insert(final BirthdayArtistHistory birthdayArtistHistory) {
        // Throws inside a suspending transaction; otherwise the upsert commits only if the adapter
        // call returns normally.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBirthdayArtistHistory.insert(birthdayArtistHistory);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByMemberId(final String memberId) {
        __db.assertNotSuspendingTransaction();
        // Acquire, bind, execute, then release in finally after endTransaction; without the
        // release the cached statement stays marked in use and later acquires compile fresh ones.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMemberId.acquire();
        int _argIndex = 1;
        if (memberId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, memberId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByMemberId.release(_stmt);
        }
    }

    @Override
    public void deleteBefore(final long deleteTimeAt) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
        int _argIndex = 1;
        // With deleteTimeAt = 1000, rows at 999 and below are removed and a row at exactly 1000
        // stays.
        _stmt.bindLong(_argIndex, deleteTimeAt);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBefore.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        // Clears the whole table in one transaction; no count is returned.
        __db.assertNotSuspendingTransaction();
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
    public BirthdayArtistHistory getByMemberId(final String memberId) {
        final String _sql = "SELECT * FROM BirthdayArtistHistory WHERE memberId == ?";
        // Pooled query with one argument slot; it is released in finally after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (memberId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, memberId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // SELECT * fixes no order, so indices are looked up by name; a missing column throws.
            final int _cursorIndexOfMemberId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
            final int _cursorIndexOfOfficialName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "officialName");
            final int _cursorIndexOfCommunityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
            final int _cursorIndexOfPopupOpenedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "popupOpenedAt");
            final BirthdayArtistHistory _result;
            // Only the first row is read; with no match the method returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpMemberId;
                if (_cursor.isNull(_cursorIndexOfMemberId)) {
                    _tmpMemberId = null;
                } else {
                    _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
                }
                final String _tmpOfficialName;
                if (_cursor.isNull(_cursorIndexOfOfficialName)) {
                    _tmpOfficialName = null;
                } else {
                    _tmpOfficialName = _cursor.getString(_cursorIndexOfOfficialName);
                }
                final long _tmpCommunityId;
                _tmpCommunityId = _cursor.getLong(_cursorIndexOfCommunityId);
                final long _tmpPopupOpenedAt;
                _tmpPopupOpenedAt = _cursor.getLong(_cursorIndexOfPopupOpenedAt);
                _result = new BirthdayArtistHistory(_tmpMemberId,_tmpOfficialName,_tmpCommunityId,_tmpPopupOpenedAt);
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
     * No converters are needed, since every column is a String or a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
