/*
 * Declares Room access to stored reported comments: lookup by one or many comment ids, insert with
 * replace, and removal of every row or of those reported before a cutoff.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.data.database.model.ReportComment;

import java.util.List;

@Dao
public interface ReportCommentDao {

    @Query("SELECT * FROM ReportComment WHERE commentId == :commentId")
    @Nullable
    ReportComment findById(@NonNull String commentId);

    @Query("SELECT * FROM ReportComment WHERE commentId IN (:ids)")
    @Nullable
    List<ReportComment> findByIds(@NonNull List<String> ids);

    /**
     * Strictly below: a row whose reportedAt equals expiredAt is kept.
     */
    @Query("DELETE FROM ReportComment WHERE reportedAt < :expiredAt")
    void deleteExpired(long expiredAt);

    @Query("DELETE FROM ReportComment")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull ReportComment model);

}
