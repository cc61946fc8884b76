/*
 * Defines the Room database that stores HomeScreenChannel and ChannelMedia rows and hands out
 * their two DAOs. Callers get the database only through getInstance, which lazily builds one
 * shared instance per process. Every later call returns that instance, so all DAOs work on the
 * same connection pool.
 */
package co.valmetro.tv.evlera.data.datasource.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import co.valmetro.tv.evlera.data.datasource.local.dao.ChannelMediaDAO
import co.valmetro.tv.evlera.data.datasource.local.dao.HomeScreenChannelDAO
import co.valmetro.tv.evlera.data.datasource.local.model.ChannelMedia
import co.valmetro.tv.evlera.data.datasource.local.model.HomeScreenChannel

@Database(
    entities = [
        HomeScreenChannel::class,
        ChannelMedia::class
    ],
    version = 2,
    exportSchema = false)
abstract class HomeScreenChannelDatabase : RoomDatabase() {

    abstract fun homeScreenChannelDAO(): HomeScreenChannelDAO
    abstract fun channelMediaDAO(): ChannelMediaDAO

    companion object {
        /**
         * Volatile makes an instance written inside the lock visible to threads that read it on
         * the unlocked fast path.
         */
        @Volatile
        private var INSTANCE: HomeScreenChannelDatabase? = null

        private val TAG = javaClass.name
        /**
         * The class's simple name becomes the on-disk database file name.
         */
        private val DATABASE_NAME = HomeScreenChannelDatabase::class.java.simpleName

        fun getInstance(applicationContext: Context): HomeScreenChannelDatabase {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a separate database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(applicationContext, HomeScreenChannelDatabase::class.java, DATABASE_NAME)
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }

}
