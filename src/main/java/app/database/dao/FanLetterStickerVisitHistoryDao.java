/*
 * Declares the Room access operations for per-community visit records. It offers a Flow that
 * re-emits the whole table, a suspend lookup by community id, a suspend upsert and a suspend
 * delete of every row.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.FanLetterStickerVisitHistory;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Dao
public interface FanLetterStickerVisitHistoryDao {
    /**
     * Emits the full table once, then again each time Room reports a change to it.
     */
    @NonNull
    @Query("SELECT * FROM FanLetterStickerVisitHistory")
    Flow<List<FanLetterStickerVisitHistory>> getAll();

    /**
     * Seen from Java as a suspend function: the Continuation receives the result, and a null
     * result means no row has that community id.
     */
    @Nullable
    @Query("SELECT * FROM FanLetterStickerVisitHistory WHERE communityId == :communityId")
    Object findByCommunityId(long communityId, @NonNull Continuation<? super FanLetterStickerVisitHistory> continuation);

    /**
     * With REPLACE, a row that clashes with an existing key is deleted and the new one is
     * inserted.
     */
    @Nullable
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(@NonNull FanLetterStickerVisitHistory fanLetterStickerVisitHistory, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    @Query("DELETE FROM FanLetterStickerVisitHistory")
    Object deleteAll(@NonNull Continuation<? super Unit> continuation);
}
