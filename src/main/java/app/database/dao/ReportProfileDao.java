/*
 * Declares the queries for the ReportProfile table: an upsert, lookups by one memberId or a list
 * of memberIds, and a bulk clear.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.ReportProfile;

import java.util.List;

@Dao
public interface ReportProfileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@org.jetbrains.annotations.NotNull ReportProfile reportProfile);

    /**
     * The IN list is sized to ids at call time; a null id in the list matches no row.
     */
    @org.jetbrains.annotations.Nullable
    @Query("SELECT * FROM ReportProfile WHERE memberId IN (:ids)")
    List<ReportProfile> getByMemberIds(@org.jetbrains.annotations.NotNull List<String> ids);

    @Query("DELETE FROM ReportProfile")
    void deleteAll();

    @org.jetbrains.annotations.Nullable
    @Query("SELECT * FROM ReportProfile WHERE memberId == :memberId")
    ReportProfile getByMemberId(@org.jetbrains.annotations.NotNull String memberId);
}
