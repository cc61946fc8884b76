/*
 * Declares Room access for moment-view rows keyed by community and member. It offers two Flows
 * that re-emit when the table changes, blocking list and single-row lookups, an existence check,
 * an upsert and a delete of all rows.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.MomentViewModel;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlinx.coroutines.flow.Flow;

@Dao
public interface MomentViewDao {
    @NonNull
    @Query("SELECT * FROM MomentView")
    Flow<List<MomentViewModel>> observeAll();

    /**
     * Same filter as findByCommunityId, but observed; an unknown community emits an empty list.
     */
    @NonNull
    @Query("SELECT * FROM MomentView WHERE communityId = :communityId")
    Flow<List<MomentViewModel>> observeByCommunityId(long communityId);

    @NonNull
    @Query("SELECT * FROM MomentView")
    List<MomentViewModel> getAll();

    @NonNull
    @Query("SELECT * FROM MomentView WHERE communityId = :communityId")
    List<MomentViewModel> findByCommunityId(long communityId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull MomentViewModel momentView);

    /**
     * Returns null when the pair has no row; if several rows match, the first one read is
     * returned.
     */
    @Nullable
    @Query("SELECT * FROM MomentView WHERE communityId = :communityId AND memberId= :memberId")
    MomentViewModel findByCommunityIdAndMemberId(long communityId, @NonNull String memberId);

    /**
     * Checks presence without fetching the row; SQL EXISTS yields 1 or 0.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM MomentView WHERE communityId = :communityId AND memberId= :memberId)")
    boolean existsByCommunityIdAndMemberId(long communityId, @NonNull String memberId);

    @Query("DELETE FROM MomentView")
    void deleteAll();
}
