/*
 * Implements BillingDao on a RoomDatabase. The constructor builds one insert-or-replace adapter
 * and three shared statements, and the write methods reuse them. Each read builds a pooled
 * RoomSQLiteQuery per call. Rows of the Billing table are addressed by the triple productType,
 * itemId and productId, which every keyed write and read binds in that order. Each write checks
 * that it is not inside a suspending transaction, runs in its own transaction and hands its
 * statement back in a finally block, so a failing statement still ends the transaction. Reads map
 * cursor columns into BillingModel, keeping pointId as a nullable Long and priceAmountMicros and
 * retryAttempts as primitives.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.valmetro.evlera.data.database.model.BillingModel;

import java.util.Collections;
import java.util.List;

public final class BillingDaoImpl implements BillingDao {
    /**
     * Database that every statement and query runs against; the adapter and shared statements
     * below are bound to it at construction.
     */
    public final RoomDatabase __db;

    /**
     * Binds the eight BillingModel properties in column order; a row that collides on the table's
     * key is replaced, so insert works as an upsert.
     */
    public final EntityInsertionAdapter<BillingModel> __insertionAdapterOfBillingModel;

    /**
     * Cached DELETE on the three-part key; deleteByKey must pair each acquire with a release so
     * the cached statement can be reused by the next call.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Cached UPDATE whose first placeholder is the new count and whose last three are the key, so
     * its bind order differs from the delete statement.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateRetryAttempts;

    /**
     * Only builds the adapter and statements; their SQL is compiled when each is first acquired,
     * not here.
     */
    public BillingDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBillingModel = new EntityInsertionAdapter<BillingModel>(__db) {
            @Override
            public String createQuery() {
                // The eight placeholders match the eight binds below one for one; adding a column
                // means changing both this column list and bind.
                return "INSERT OR REPLACE INTO `Billing` (`productType`,`itemId`,`productId`,`purchaseOriginalJson`,`priceAmountMicros`,`priceCurrencyCode`,`pointId`,`retryAttempts`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BillingModel value) {
                // Nullable strings are bound as SQL NULL rather than skipped, so every index from
                // 1 to 8 is always filled.
                if (value.getProductType() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getProductType());
                }
                if (value.getItemId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getItemId());
                }
                if (value.getProductId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getProductId());
                }
                if (value.getPurchaseOriginalJson() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPurchaseOriginalJson());
                }
                // priceAmountMicros is a primitive long, so it is bound with no null check;
                // retryAttempts at index 8 is handled the same way.
                stmt.bindLong(5, value.getPriceAmountMicros());
                if (value.getPriceCurrencyCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPriceCurrencyCode());
                }
                // pointId is a boxed Long: null becomes SQL NULL, and any other value is unboxed
                // into bindLong.
                if (value.getPointId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getPointId());
                }
                stmt.bindLong(8, value.getRetryAttempts());
            }
        };
        this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With '=', a key part bound as NULL compares as unknown in SQL, so a call with
                // any null argument deletes nothing.
                final String _query = "DELETE FROM Billing WHERE productType = ? AND itemId = ? AND productId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Billing";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRetryAttempts = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE Billing SET retryAttempts = ? WHERE productType = ? AND itemId= ? AND productId=?";
                return _query;
            }
        };
    }

    /**
     * Throws when called inside a suspending transaction; otherwise the upsert runs in its own
     * transaction.
     */
    @Override
    public void insert(final BillingModel billing) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBillingModel.insert(billing);
            // Marked successful only after the adapter returns; if the insert throws,
            // endTransaction in finally rolls it back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByKey(final String productType, final String itemId, final String productId) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before binding and released in finally only after
        // endTransaction, so it is never handed back while its transaction is open.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
        // Placeholders bind in SQL order: productType at 1, itemId at 2, productId at 3.
        int _argIndex = 1;
        if (productType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, productType);
        }
        _argIndex = 2;
        if (itemId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, itemId);
        }
        _argIndex = 3;
        if (productId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, productId);
        }
        __db.beginTransaction();
        try {
            // The count of removed rows is discarded, so deleting a key that is not stored is a
            // silent no-op.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByKey.release(_stmt);
        }
    }

    /**
     * Empties the Billing table in one transaction and reports no row count.
     */
    @Override
    public void deleteAll() {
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
    public void updateRetryAttempts(final String productType, final String itemId,
                                    final String productId, final int retryAttempts) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRetryAttempts.acquire();
        int _argIndex = 1;
        // The retry count takes index 1 because SET comes before WHERE in the SQL, and the key
        // parts follow at 2 to 4; for example updateRetryAttempts("a","b","c",3) binds 3, "a",
        // "b", "c".
        _stmt.bindLong(_argIndex, retryAttempts);
        _argIndex = 2;
        if (productType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, productType);
        }
        _argIndex = 3;
        if (itemId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, itemId);
        }
        _argIndex = 4;
        if (productId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, productId);
        }
        __db.beginTransaction();
        try {
            // Zero matched rows is not an error, so updating an absent key changes nothing and
            // reports nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateRetryAttempts.release(_stmt);
        }
    }

    @Override
    public BillingModel findByKey(final String productType, final String itemId,
                                  final String productId) {
        final String _sql = "SELECT * FROM Billing WHERE productType = ? AND itemId= ? AND productId=?";
        // Pooled query sized for three arguments; it must be handed back with release() once the
        // cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (productType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, productType);
        }
        _argIndex = 2;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        _argIndex = 3;
        if (productId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, productId);
        }
        // Runs after binding but before the query; binding touches no database state.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // SELECT * fixes no column order, so indices are looked up by name; a missing column
            // throws instead of reading the wrong slot.
            final int _cursorIndexOfProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
            final int _cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfPurchaseOriginalJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseOriginalJson");
            final int _cursorIndexOfPriceAmountMicros = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "priceAmountMicros");
            final int _cursorIndexOfPriceCurrencyCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "priceCurrencyCode");
            final int _cursorIndexOfPointId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
            final int _cursorIndexOfRetryAttempts = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retryAttempts");
            final BillingModel _result;
            // Only the first row is mapped; if several rows share the key the rest are ignored,
            // and no match yields null.
            if (_cursor.moveToFirst()) {
                final String _tmpProductType;
                _tmpProductType = _cursor.isNull(_cursorIndexOfProductType) ? null : _cursor.getString(_cursorIndexOfProductType);
                final String _tmpItemId;
                _tmpItemId = _cursor.isNull(_cursorIndexOfItemId) ? null : _cursor.getString(_cursorIndexOfItemId);
                final String _tmpProductId;
                _tmpProductId = _cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId);
                final String _tmpPurchaseOriginalJson;
                _tmpPurchaseOriginalJson = _cursor.isNull(_cursorIndexOfPurchaseOriginalJson) ? null : _cursor.getString(_cursorIndexOfPurchaseOriginalJson);
                final long _tmpPriceAmountMicros;
                _tmpPriceAmountMicros = _cursor.getLong(_cursorIndexOfPriceAmountMicros);
                final String _tmpPriceCurrencyCode;
                _tmpPriceCurrencyCode = _cursor.isNull(_cursorIndexOfPriceCurrencyCode) ? null : _cursor.getString(_cursorIndexOfPriceCurrencyCode);
                // pointId stays boxed, so a NULL column reaches the model as null rather than 0.
                final Long _tmpPointId;
                if (_cursor.isNull(_cursorIndexOfPointId)) {
                    _tmpPointId = null;
                } else {
                    _tmpPointId = _cursor.getLong(_cursorIndexOfPointId);
                }
                final int _tmpRetryAttempts;
                _tmpRetryAttempts = _cursor.getInt(_cursorIndexOfRetryAttempts);
                _result = new BillingModel(_tmpProductType,_tmpItemId,_tmpProductId,_tmpPurchaseOriginalJson,_tmpPriceAmountMicros,_tmpPriceCurrencyCode,_tmpPointId,_tmpRetryAttempts);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is returned to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BillingModel> getAll() {
        // Columns are aliased in a fixed order, so the loop reads them by position 0 to 7 instead
        // of by name; reordering this list means renumbering every index below.
        final String _sql = "SELECT `Billing`.`productType` AS `productType`, `Billing`.`itemId` AS `itemId`, `Billing`.`productId` AS `productId`, `Billing`.`purchaseOriginalJson` AS `purchaseOriginalJson`, `Billing`.`priceAmountMicros` AS `priceAmountMicros`, `Billing`.`priceCurrencyCode` AS `priceCurrencyCode`, `Billing`.`pointId` AS `pointId`, `Billing`.`retryAttempts` AS `retryAttempts` FROM Billing";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Pre-sized to the row count; an empty table gives an empty list, never null.
            final java.util.List<BillingModel> _result = new java.util.ArrayList<BillingModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BillingModel _item;
                final String _tmpProductType;
                if (_cursor.isNull(0)) {
                    _tmpProductType = null;
                } else {
                    _tmpProductType = _cursor.getString(0);
                }
                final String _tmpItemId;
                if (_cursor.isNull(1)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(1);
                }
                final String _tmpProductId;
                if (_cursor.isNull(2)) {
                    _tmpProductId = null;
                } else {
                    _tmpProductId = _cursor.getString(2);
                }
                final String _tmpPurchaseOriginalJson;
                if (_cursor.isNull(3)) {
                    _tmpPurchaseOriginalJson = null;
                } else {
                    _tmpPurchaseOriginalJson = _cursor.getString(3);
                }
                final long _tmpPriceAmountMicros;
                _tmpPriceAmountMicros = _cursor.getLong(4);
                final String _tmpPriceCurrencyCode;
                if (_cursor.isNull(5)) {
                    _tmpPriceCurrencyCode = null;
                } else {
                    _tmpPriceCurrencyCode = _cursor.getString(5);
                }
                final Long _tmpPointId;
                if (_cursor.isNull(6)) {
                    _tmpPointId = null;
                } else {
                    _tmpPointId = _cursor.getLong(6);
                }
                final int _tmpRetryAttempts;
                _tmpRetryAttempts = _cursor.getInt(7);
                _item = new BillingModel(_tmpProductType,_tmpItemId,_tmpProductId,_tmpPurchaseOriginalJson,_tmpPriceAmountMicros,_tmpPriceCurrencyCode,_tmpPointId,_tmpRetryAttempts);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BillingModel> findByProductType(final String productType) {
        // Returns every row with this productType in whatever order SQLite yields, since there is
        // no ORDER BY; a null argument matches nothing.
        final String _sql = "SELECT * FROM Billing WHERE productType = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (productType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, productType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfProductType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
            final int _cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfPurchaseOriginalJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseOriginalJson");
            final int _cursorIndexOfPriceAmountMicros = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "priceAmountMicros");
            final int _cursorIndexOfPriceCurrencyCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "priceCurrencyCode");
            final int _cursorIndexOfPointId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
            final int _cursorIndexOfRetryAttempts = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "retryAttempts");
            final java.util.List<BillingModel> _result = new java.util.ArrayList<BillingModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BillingModel _item;
                final String _tmpProductType;
                _tmpProductType = _cursor.isNull(_cursorIndexOfProductType) ? null : _cursor.getString(_cursorIndexOfProductType);
                final String _tmpItemId;
                _tmpItemId = _cursor.isNull(_cursorIndexOfItemId) ? null : _cursor.getString(_cursorIndexOfItemId);
                final String _tmpProductId;
                _tmpProductId = _cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId);
                final String _tmpPurchaseOriginalJson;
                _tmpPurchaseOriginalJson = _cursor.isNull(_cursorIndexOfPurchaseOriginalJson) ? null : _cursor.getString(_cursorIndexOfPurchaseOriginalJson);
                final long _tmpPriceAmountMicros;
                _tmpPriceAmountMicros = _cursor.getLong(_cursorIndexOfPriceAmountMicros);
                final String _tmpPriceCurrencyCode;
                _tmpPriceCurrencyCode = _cursor.isNull(_cursorIndexOfPriceCurrencyCode) ? null : _cursor.getString(_cursorIndexOfPriceCurrencyCode);
                final Long _tmpPointId;
                if (_cursor.isNull(_cursorIndexOfPointId)) {
                    _tmpPointId = null;
                } else {
                    _tmpPointId = _cursor.getLong(_cursorIndexOfPointId);
                }
                final int _tmpRetryAttempts;
                _tmpRetryAttempts = _cursor.getInt(_cursorIndexOfRetryAttempts);
                _item = new BillingModel(_tmpProductType,_tmpItemId,_tmpProductId,_tmpPurchaseOriginalJson,_tmpPriceAmountMicros,_tmpPriceCurrencyCode,_tmpPointId,_tmpRetryAttempts);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean existsByKey(final String productType, final String itemId,
                               final String productId) {
        // EXISTS yields exactly one row holding 1 or 0, so the result is true only when at least
        // one row matches all three key parts.
        final String _sql = "SELECT EXISTS (SELECT 1 FROM Billing WHERE productType = ? AND itemId= ? AND productId=?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (productType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, productType);
        }
        _argIndex = 2;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        _argIndex = 3;
        if (productId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, productId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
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

    /**
     * No type converters are needed, since every column maps directly to a String, long, Long or
     * int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
