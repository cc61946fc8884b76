package app.database.dao;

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

    public final EntityInsertionAdapter<BirthdayArtistHistory> __insertionAdapterOfBirthdayArtistHistory;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByMemberId;

    public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BirthdayArtistHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBirthdayArtistHistory = new EntityInsertionAdapter<BirthdayArtistHistory>(__db) {
            @Override
            public String e() {
                // This column list fixes the binds: memberId 1, officialName 2, communityId 3,
                // popupOpenedAt 4.
                return "INSERT OR REPLACE INTO `BirthdayArtistHistory` (`memberId`,`officialName`,`communityId`,`popupOpenedAt`) VALUES (?,?,?,?)";
            }

            @Override
            public void i(t8.k_2 stmt, BirthdayArtistHistory value) {
                if (value.getMemberId() == null) {
                    stmt.f3(1);
                } else {
                    stmt.n2(1, value.getMemberId());
                }
                if (value.getOfficialName() == null) {
                    stmt.f3(2);
                } else {
                    stmt.n2(2, value.getOfficialName());
                }
                // communityId and popupOpenedAt are primitives and are always written. Only the
                // two strings can be NULL.
                stmt.E2(3, value.getCommunityId());
                stmt.E2(4, value.getPopupOpenedAt());
            }
        };
        this.__preparedStmtOfDeleteByMemberId = new SharedSQLiteStatement(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM BirthdayArtistHistory WHERE memberId == ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM BirthdayArtistHistory WHERE popupOpenedAt < ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM BirthdayArtistHistory";
                return _query;
            }
        };
    }

    @Override
    public void insert(final BirthdayArtistHistory birthdayArtistHistory) {
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfBirthdayArtistHistory.k(birthdayArtistHistory);
            __db.Q();
        } finally {
            __db.k();
        }
    }

    /**
     * A null memberId matches no row, because `==` against NULL is never true in SQL.
     */
    @Override
    public void deleteByMemberId(final String memberId) {
        __db.d();
        final t8.k_2 _stmt = __preparedStmtOfDeleteByMemberId.b();
        int _argIndex = 1;
        if (memberId == null) {
            _stmt.f3(_argIndex);
        } else {
            _stmt.n2(_argIndex, memberId);
        }
        __db.e();
        try {
            _stmt.G0();
            __db.Q();
        } finally {
            __db.k();
            __preparedStmtOfDeleteByMemberId.h(_stmt);
        }
    }

    /**
     * Deletes rows opened strictly before deleteTimeAt. For example, with deleteTimeAt 1000, a row
     * at 999 is deleted and a row at 1000 stays.
     */
    @Override
    public void deleteBefore(final long deleteTimeAt) {
        __db.d();
        final t8.k_2 _stmt = __preparedStmtOfDeleteBefore.b();
        int _argIndex = 1;
        _stmt.E2(_argIndex, deleteTimeAt);
        __db.e();
        try {
            _stmt.G0();
            __db.Q();
        } finally {
            __db.k();
            __preparedStmtOfDeleteBefore.h(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.d();
        final t8.k_2 _stmt = __preparedStmtOfDeleteAll.b();
        __db.e();
        try {
            _stmt.G0();
            __db.Q();
        } finally {
            __db.k();
            __preparedStmtOfDeleteAll.h(_stmt);
        }
    }

    /**
     * Returns the record for one member, or null when none exists. If several rows matched, only
     * the first would be read.
     */
    @Override
    public BirthdayArtistHistory getByMemberId(final String memberId) {
        final String _sql = "SELECT * FROM BirthdayArtistHistory WHERE memberId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (memberId == null) {
            _statement.f3(_argIndex);
        } else {
            _statement.n2(_argIndex, memberId);
        }
        __db.d();
        final Cursor _cursor = q8.b_2.f(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMemberId = q8.a_2.e(_cursor, "memberId");
            final int _cursorIndexOfOfficialName = q8.a_2.e(_cursor, "officialName");
            final int _cursorIndexOfCommunityId = q8.a_2.e(_cursor, "communityId");
            final int _cursorIndexOfPopupOpenedAt = q8.a_2.e(_cursor, "popupOpenedAt");
            final BirthdayArtistHistory _result;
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
                // Read as plain longs with no NULL check, matching the unconditional writes in the
                // insert adapter.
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
            _statement.a();
        }
    }

    /**
     * All columns are String or long, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
