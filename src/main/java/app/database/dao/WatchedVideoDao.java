/*
 * Declares Room access for the WatchedVideoV2 table. insertAll blocks the caller. The other calls
 * take a Continuation, so they are suspend calls whose result comes back through it. They look up
 * one video or its saved position, delete one video or all rows, or delete rows by age.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.data.database.model.WatchedVideo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface WatchedVideoDao {
    @Insert(onConflict = 1)
    void insertAll(@NonNull List<WatchedVideo> watchedVideo);

    @Insert(onConflict = 1)
    @Nullable
    Object insert(@NonNull WatchedVideo watchedVideo, @NonNull Continuation<? super Unit> continuation);

    @Query("DELETE FROM WatchedVideoV2")
    @Nullable
    Object deleteAll(@NonNull Continuation<? super Unit> continuation);

    @Query("Select * from WatchedVideoV2 where videoId = :videoId")
    @Nullable
    Object getByVideoId(long videoId, @NonNull Continuation<? super WatchedVideo> continuation);

    @Query("DELETE FROM WatchedVideoV2 where videoId = :videoId")
    @Nullable
    Object deleteByVideoId(long videoId, @NonNull Continuation<? super Unit> continuation);

    /**
     * The bound is inclusive: a row whose updateAt equals lastTime is deleted too.
     */
    @Query("DELETE FROM WatchedVideoV2 where updateAt <= :lastTime")
    Object deleteOlderThan(long lastTime, @NonNull Continuation<? super Unit> continuation);

    @Query("Select position from WatchedVideoV2 where videoId = :videoId")
    @Nullable
    Object getPosition(long videoId, @NonNull Continuation<? super Long> continuation);
}
