/*
 * Declares Room queries for the Billing table, where one row is addressed by the combination of
 * productType, itemId and productId. Callers can read all rows or one product type, test for or
 * fetch one row by that triple, set its retry counter, and insert or delete rows.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import androidx.annotation.NonNull;

import co.valmetro.evlera.data.database.model.BillingModel;

import java.util.List;

@Dao
public interface BillingDao {
    @Query("SELECT * FROM Billing")
    @NonNull
    List<BillingModel> getAll();

    @Query("SELECT * FROM Billing WHERE productType = :productType")
    @NonNull
    List<BillingModel> findByProductType(@NonNull String productType);

    @Query("SELECT * FROM Billing WHERE productType = :productType AND itemId= :itemId AND productId=:productId")
    @NonNull
    BillingModel findByKey(@NonNull String productType, @NonNull String itemId, @NonNull String productId);

    /**
     * Changes only retryAttempts; when no row matches the triple, nothing is updated and no row is
     * created.
     */
    @Query("UPDATE Billing SET retryAttempts = :retryAttempts WHERE productType = :productType AND itemId= :itemId AND productId=:productId")
    void updateRetryAttempts(@NonNull String productType, @NonNull String itemId, @NonNull String productId, int retryAttempts);

    /**
     * EXISTS yields 1 or 0, which Room maps to true or false, so no row is loaded.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM Billing WHERE productType = :productType AND itemId= :itemId AND productId=:productId)")
    boolean existsByKey(@NonNull String productType, @NonNull String itemId, @NonNull String productId);

    /**
     * REPLACE removes a row that clashes on a unique key and writes the new one, so inserting the
     * same key twice keeps the latest values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull BillingModel models);

    @Query("DELETE FROM Billing WHERE productType = :productType AND itemId = :itemId AND productId=:productId")
    void deleteByKey(@NonNull String productType, @NonNull String itemId, @NonNull String productId);

    @Query("DELETE FROM Billing")
    void deleteAll();
}
