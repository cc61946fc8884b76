/*
 * Stores and looks up live notice labels by video id, locale and update time through the live
 * notice DAO from WRoomDatabase, with no caching of its own.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.data.database.model.LiveNoticeModel
import app.database.dao.LiveNoticeDao
import javax.inject.Inject

class LiveNoticeDBHelper @Inject constructor(private val db: WRoomDatabase) {
    private val liveNoticeDao: LiveNoticeDao
        get() = db.liveNoticeDao()

    /**
     * Callers get null when nothing matches all three values.
     */
    fun getNotice(videoId: Long, locale: String, updatedAt: Long): LiveNoticeModel? {
        return liveNoticeDao.findByVideoIdAndLocaleAndUpdatedAt(videoId, locale, updatedAt)
    }

    fun insertNotice(videoId: Long, label: String, locale: String, updatedAt: Long) {
        // The arguments are reordered for the model constructor: videoId, locale, updatedAt, then
        // label.
        liveNoticeDao.insert(LiveNoticeModel(videoId, locale, updatedAt, label))
    }

    fun deleteAll() {
        liveNoticeDao.deleteAll()
    }
}
