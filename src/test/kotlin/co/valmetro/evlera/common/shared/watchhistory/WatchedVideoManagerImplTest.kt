/*
 * Runs WatchedVideoManagerImpl over an in-memory Room database and a scope the test owns.
 * setIntervals returns before its write is done, so record waits for every child job of the scope
 * before the test reads back. Reads go through getSnapshot and measureDelay, and waitFor and
 * awaitSync clear entries.
 */
package co.valmetro.evlera.common.shared.watchhistory

import android.app.Application
import androidx.room.Room
import co.valmetro.evlera.base.android.util.LoggerImpl
import co.valmetro.evlera.data.database.WatchedVideoDBHelper
import co.valmetro.evlera.data.database.WRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The player's progress records as the home rows and the next join read them back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchedVideoManagerImplTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WRoomDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * The explicit Job gives record a parent whose children it can join.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    private val manager = WatchedVideoManagerImpl(scope, WatchedVideoDBHelper(db, Dispatchers.IO), LoggerImpl())

    @After
    fun close() = db.close()

    /**
     * Joins every child job of the scope, so any write setIntervals launched has finished before
     * the test reads.
     */
    private fun record(videoId: Long, position: Long, duration: Long) = runBlocking {
        manager.setIntervals(videoId = videoId, communityId = 101, currentPosition = position, duration = duration, timeStamp = 1000L)
        scope.coroutineContext[Job]!!.children.toList().joinAll()
    }

    @Test
    fun progressIsKeptPerVideoUntilForgotten() = runBlocking {
        record(5001, 30, 120)
        record(5002, 119, 120)

        // Worked numbers: 30 of 120 gives progress 0.25, 119 of 120 is expected to count as ended,
        // and measureDelay for 5001 returns the stored position of 30.
        assertEquals(0.25f, manager.getSnapshot(5001)!!.progress)
        assertTrue(manager.getSnapshot(5002)!!.ended)
        assertEquals(30L, manager.measureDelay(5001))

        // After waitFor the snapshot for 5001 is gone and measureDelay falls back to 0.
        manager.waitFor(5001)
        assertNull(manager.getSnapshot(5001))
        assertEquals(0L, manager.measureDelay(5001))

        // The test expects awaitSync to clear the remaining snapshot for 5002 as well.
        manager.awaitSync()
        assertNull(manager.getSnapshot(5002))
    }
}
