/*
 * Declares Room access to stored chat reports: a replacing insert, a lookup by chatId, and removal
 * of either all reports or expired ones.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.ReportChat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Dao
public interface ReportChatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull ReportChat reportChat);

    @Nullable
    @Query("SELECT * FROM ReportChat WHERE chatId == :chatId")
    List<ReportChat> getByChatId(@NotNull String chatId);

    @Query("DELETE FROM ReportChat")
    void deleteAll();
    /**
     * Deletes reports whose reportedAt is strictly before expiredAt; a report at exactly the
     * cutoff is kept.
     */
    @Query("DELETE FROM ReportChat WHERE reportedAt < :expiredAt")
    void deleteExpired(long expiredAt);
}
