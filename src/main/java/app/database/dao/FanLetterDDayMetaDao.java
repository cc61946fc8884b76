/*
 * Declares the Room queries for FanLetterDDayMeta rows: a suspend lookup by communityId, a Flow of
 * all rows, a replacing insert and a full delete.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.FanLetterDDayMeta;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface FanLetterDDayMetaDao {
    @Query("SELECT * FROM FanLetterDDayMeta WHERE communityId == :communityId")
    Object getByCommunityId(long communityId, Continuation<? super FanLetterDDayMeta> continuation);

    @Query("SELECT * FROM FanLetterDDayMeta")
    Flow<List<FanLetterDDayMeta>> getAll();

    /**
     * Strategy 1 is REPLACE, matching the INSERT OR REPLACE the implementation uses.
     */
    @Insert(onConflict = 1)
    Object insert(FanLetterDDayMeta fanLetterVisitHistory, Continuation<? super Unit> continuation);

    @Query("DELETE FROM FanLetterDDayMeta")
    Object deleteAll(Continuation<? super Unit> continuation);
}
