/*
 * Declares Room queries on FanLetterHomeVisitHistory: a suspend lookup by communityId, a Flow of
 * every row, an insert that replaces clashing rows and a delete of all rows.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.FanLetterHomeVisitHistory;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface FanLetterHomeVisitHistoryDao {
    @Query("SELECT * FROM FanLetterHomeVisitHistory WHERE communityId == :communityId")
    Object getByCommunityId(long communityId, Continuation<? super FanLetterHomeVisitHistory> continuation);

    @Query("SELECT * FROM FanLetterHomeVisitHistory")
    Flow<List<FanLetterHomeVisitHistory>> getAll();

    /**
     * Strategy 1 means REPLACE, which the implementation writes as INSERT OR REPLACE.
     */
    @Insert(onConflict = 1)
    Object insert(FanLetterHomeVisitHistory fanLetterVisitHistory, Continuation<? super Unit> continuation);

    @Query("DELETE FROM FanLetterHomeVisitHistory")
    Object deleteAll(Continuation<? super Unit> continuation);
}
