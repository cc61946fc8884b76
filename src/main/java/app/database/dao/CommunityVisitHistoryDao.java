/*
 * Declares Room access for visit records kept per community. It offers a blocking lookup by
 * communityId that yields null when nothing matches, an insert, and a table-wide delete.
 * observeAll is a Flow that emits the whole table as a list.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.data.database.model.CommunityVisitHistory;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface CommunityVisitHistoryDao {
    @Query("SELECT * FROM CommunityVisitHistory WHERE communityId == :communityId")
    @Nullable
    CommunityVisitHistory getByCommunityId(long communityId);

    @Insert(onConflict = 1)
    void insert(@NonNull CommunityVisitHistory history);

    @Query("DELETE FROM CommunityVisitHistory")
    void deleteAll();

    @Query("SELECT * FROM CommunityVisitHistory")
    @NonNull
    Flow<List<CommunityVisitHistory>> observeAll();
}
