/*
 * Declares the queries for the BlockUser table. insert, getAll and deleteAll take a Continuation,
 * so Kotlin callers use them as suspending calls. getByMemberId blocks the calling thread.
 * observeAll returns a Flow that emits the full table again after each change.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.BlockUser;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Dao
public interface BlockUserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @org.jetbrains.annotations.Nullable
    Object insert(@org.jetbrains.annotations.NotNull BlockUser blockUser, @org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation);

    @Query("SELECT * FROM BlockUser")
    Object getAll(@org.jetbrains.annotations.NotNull Continuation<? super List<BlockUser>> continuation);

    /**
     * '==' is equality in SQLite; the method returns null when no row matches.
     */
    @Query("SELECT * FROM BlockUser WHERE memberId == :memberId")
    @org.jetbrains.annotations.Nullable
    BlockUser getByMemberId(@org.jetbrains.annotations.NotNull String memberId);

    @Query("DELETE FROM BlockUser")
    @org.jetbrains.annotations.Nullable
    Object deleteAll(@org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation);

    @Query("SELECT * FROM BlockUser")
    @org.jetbrains.annotations.NotNull
    Flow<List<BlockUser>> observeAll();
}
