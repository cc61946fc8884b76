/*
 * Declares Room queries for notice visit records kept per community: fetch one by communityId
 * (null when absent), insert with replace-on-conflict, and clear the table. All three calls block.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.data.database.model.CommunityNoticeVisitHistory;

@Dao
public interface CommunityNoticeVisitHistoryDao {
    @Query("SELECT * FROM CommunityNoticeVisitHistory WHERE communityId == :communityId")
    @Nullable
    CommunityNoticeVisitHistory getByCommunityId(long communityId);

    @Insert(onConflict = 1)
    void insert(@NonNull CommunityNoticeVisitHistory history);

    @Query("DELETE FROM CommunityNoticeVisitHistory")
    void deleteAll();
}
