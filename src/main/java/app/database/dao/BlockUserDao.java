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
    /**
     * insert, getAll and deleteAll take a Continuation, so they are Kotlin suspend calls.
     * getByMemberId takes none and blocks its caller.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @v30.h_2
    Object insert(@v30.g_2 BlockUser blockUser, @v30.g_2 Continuation<? super Unit> continuation);

    @Query("SELECT * FROM BlockUser")
    @v30.h_2
    Object getAll(@v30.g_2 Continuation<? super List<BlockUser>> continuation);

    @Query("SELECT * FROM BlockUser WHERE memberId == :memberId")
    @v30.h_2
    BlockUser getByMemberId(@v30.g_2 String memberId);

    @Query("DELETE FROM BlockUser")
    @v30.h_2
    Object deleteAll(@v30.g_2 Continuation<? super Unit> continuation);

    /**
     * Unlike the one-shot getAll, this emits the whole table and then emits again after each
     * change to it.
     */
    @Query("SELECT * FROM BlockUser")
    @v30.g_2
    Flow<List<BlockUser>> observeAll();
}
