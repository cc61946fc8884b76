/*
 * Declares Room access for a string key-value table: read one entry by key (null when absent),
 * delete one key or every entry, and insert or replace an entry. All four calls block.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.data.database.model.UserKeyValueModel;

@Dao
public interface UserKeyValueDao {
    @Query("DELETE FROM UserKeyValue")
    void deleteAll();

    @Query("SELECT * FROM UserKeyValue WHERE userKey = :key")
    @Nullable
    UserKeyValueModel getByKey(@NonNull String key);

    @Query("DELETE FROM UserKeyValue WHERE userKey = :key")
    void deleteByKey(@NonNull String key);

    @Insert(onConflict = 1)
    void insert(@NonNull UserKeyValueModel model);
}
