/*
 * Declares blocking Room operations for posting-video rows addressed by an integer id. It covers
 * listing, lookup by id or by user, insert, deletion by id or of all rows, and targeted updates of
 * file paths and of the chunk and session fields.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.PostingVideoModel;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Dao
public interface PostingVideoDao {
    @NonNull
    @Query("SELECT * FROM PostingVideo")
    List<PostingVideoModel> getAll();

    /**
     * The notiId argument is matched against the id column; null means no such row exists.
     */
    @Nullable
    @Query("SELECT * FROM PostingVideo WHERE id == :notiId")
    PostingVideoModel findById(int notiId);

    @NonNull
    @Query("SELECT * FROM PostingVideo WHERE userId = :userId")
    List<PostingVideoModel> findByUserId(@NonNull String userId);

    /**
     * With no conflict strategy Room uses ABORT, so an insert that breaks a uniqueness constraint
     * throws instead of replacing the row.
     */
    @Insert
    void insert(@NonNull PostingVideoModel postingVideo);

    @Query("DELETE FROM PostingVideo WHERE id = :notiId")
    void deleteById(int notiId);

    @Query("DELETE FROM PostingVideo")
    void clear();

    /**
     * Rewrites only completeFilePath1 on the row with this id; an unknown id changes nothing.
     */
    @Query("UPDATE PostingVideo SET completeFilePath1 = :completeFilePath WHERE id = :notiId")
    void updateCompleteFilePath1(int notiId, @NonNull String completeFilePath);

    @Query("UPDATE PostingVideo SET completeFilePath2 = :completeFilePath WHERE id = :notiId")
    void updateCompleteFilePath2(int notiId, @NonNull String completeFilePath);

    /**
     * Sets the current path, chunk index, session key and server together in one UPDATE, so the
     * row never holds a mix of old and new values from this call.
     */
    @Query("UPDATE PostingVideo SET currentFilePath = :path, chunkIndex = :chunkIndex, sessionKey = :sessionKey, server= :server WHERE id = :notiId")
    void updateFileSessionInfo(int notiId, @NonNull String path, int chunkIndex, @NonNull String sessionKey, @NonNull String server);
}
