/*
 * Declares the Room operations on recent searches, which RecentSearchesDaoImpl implements. Entries
 * are scoped by communityId and matched by type and text. Reads return the 30 newest entries by
 * date, and trimToLimit deletes the older rows.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.RecentSearchesModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

@Dao
public interface RecentSearchesDao {
    /**
     * On a conflict the existing row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull RecentSearchesModel recentSearches);
    @Delete
    void deleteItems(@NotNull RecentSearchesModel... recentSearches);
    @NotNull
    @Query("SELECT * FROM RecentSearches WHERE communityId = :communityId order by date desc LIMIT 30")
    List<RecentSearchesModel> getRecentSearches(long communityId);
    @Query("DELETE FROM RecentSearches WHERE  communityId = :communityId AND type = :type AND text =:query")
    void deleteByCommunityTypeAndText(long communityId, @NotNull String type, @NotNull String query);
    @Query("DELETE FROM RecentSearches")
    void deleteAll();
    /**
     * Returns true when the community already has an entry with this type and text.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM RecentSearches WHERE communityId = :communityId AND type = :type AND text =:query)")
    boolean exists(long communityId, @NotNull String type, @NotNull String query);
    // Deletes the community's entries older than its 30 most recent ones.
    @Query("DELETE FROM RecentSearches WHERE communityId = :communityId AND date < (SELECT date FROM RecentSearches WHERE communityId = :communityId ORDER BY date desc LIMIT 1 OFFSET 29)")
    void trimToLimit(long communityId);
    @Query("DELETE FROM RecentSearches WHERE  communityId = :communityId")
    void deleteByCommunityId(long communityId);
}
