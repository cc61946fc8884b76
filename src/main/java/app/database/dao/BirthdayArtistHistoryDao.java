/*
 * Declares the queries for the BirthdayArtistHistory table: an upsert, a lookup and a delete by
 * memberId, a bulk clear, and pruning of entries whose popupOpenedAt is older than a cutoff.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.BirthdayArtistHistory;

@Dao
public interface BirthdayArtistHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@org.jetbrains.annotations.NotNull BirthdayArtistHistory birthdayArtistHistory);

    /**
     * The comparison is strictly less than, so a row whose popupOpenedAt equals deleteTimeAt is
     * kept.
     */
    @Query("DELETE FROM BirthdayArtistHistory WHERE popupOpenedAt < :deleteTimeAt")
    void deleteBefore(long deleteTimeAt);

    @Query("DELETE FROM BirthdayArtistHistory WHERE memberId == :memberId")
    void deleteByMemberId(@org.jetbrains.annotations.NotNull String memberId);

    @Query("DELETE FROM BirthdayArtistHistory")
    void deleteAll();

    @org.jetbrains.annotations.Nullable
    @Query("SELECT * FROM BirthdayArtistHistory WHERE memberId == :memberId")
    BirthdayArtistHistory getByMemberId(@org.jetbrains.annotations.NotNull String memberId);
}
