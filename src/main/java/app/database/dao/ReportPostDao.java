/*
 * Declares the queries for the ReportPost table: an upsert, lookups by one post id or a list of
 * ids, a Flow over every row, a bulk clear, and removal of entries reported before a cutoff.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.ReportPost;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface ReportPostDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@org.jetbrains.annotations.NotNull ReportPost reportPost);

    /**
     * The comparison is strictly less than, so an entry whose reportedAt equals expiredAt
     * survives.
     */
    @Query("DELETE FROM ReportPost WHERE reportedAt < :expiredAt")
    void deleteExpired(long expiredAt);

    @Query("DELETE FROM ReportPost")
    void deleteAll();

    @org.jetbrains.annotations.Nullable
    @Query("SELECT * FROM ReportPost WHERE postId IN (:ids)")
    List<ReportPost> getByPostIds(@org.jetbrains.annotations.NotNull List<String> ids);

    @org.jetbrains.annotations.Nullable
    @Query("SELECT * FROM ReportPost WHERE postId == :postId")
    ReportPost getByPostId(@org.jetbrains.annotations.NotNull String postId);

    @Query("SELECT * FROM ReportPost")
    @org.jetbrains.annotations.NotNull
    Flow<List<ReportPost>> observeAll();
}
