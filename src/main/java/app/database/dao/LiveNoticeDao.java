/*
 * Declares blocking Room operations for live-notice rows: an upsert, a delete of all rows, and a
 * lookup that must match video id, locale and update time exactly.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.LiveNoticeModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Dao
public interface LiveNoticeDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(@NonNull LiveNoticeModel liveNotice);

  @Query("DELETE FROM LiveNotice")
  void deleteAll();

  /**
   * Returns null when no row matches all three values at once.
   */
  @Query("SELECT * FROM LiveNotice WHERE videoId == :videoId AND locale == :locale AND updatedAt == :updatedAt")
  @Nullable
  LiveNoticeModel findByVideoIdAndLocaleAndUpdatedAt(long videoId, @NonNull String locale, long updatedAt);
}
