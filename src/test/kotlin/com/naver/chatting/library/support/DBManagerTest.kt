/*
 * Exercises DBManager's local store for one channel on Robolectric's SQLite. The tests save
 * messages whose numbers have gaps, then read back counts, the last message, deletions and the
 * sync number. DBManager is a singleton: initialize sets it up for user "me" before getInstance
 * returns it. Each test saves the channel row before it saves any messages.
 */
package com.naver.chatting.library.support

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatChannel
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.RequestDirection
import com.naver.chatting.library.model.UserKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/** The channel chat's local store: DBManager over the chat database and its query jobs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DBManagerTest {
    private val channel = ChannelKey("channel-1")
    private lateinit var db: DBManager

    @Before
    fun open() {
        DBManager.initialize(RuntimeEnvironment.getApplication(), UserKey("me"), null)
        db = DBManager.getInstance()
    }

    /**
     * Uses no for both numbers and sets both dates to no seconds after the epoch, so a higher
     * number is also a later time.
     */
    private fun message(no: Int) =
        ChatMessage(channel, no, no, 1, "text $no", null, UserKey("other"), 0, 2, Date(1000L * no), Date(1000L * no))

    private fun channelRow() = ChatChannel(channel, "room", 2, "GROUP", 0, Date(0), Date(0), null, null, 0, 0, 1,
        null, null, 0, true, true, false, 0, 0)

    @Test
    fun savesMessagesAndReadsTheChannelBack() {
        db.saveChannel(channelRow())
        assertTrue(db.saveMessages(listOf(1, 2, 3, 5).map(::message)))

        assertEquals("room", db.getChannel(channel)!!.name)
        assertEquals(4, db.getMessageCount(channel))
        assertEquals(5, db.getLastMessage(channel)!!.messageNo)
        assertEquals("text 5", db.getLastMessage(channel)!!.message)
        // Counts around message 3 among 1, 2, 3 and 5. Toward earlier messages the count is three
        // (1, 2, 3); toward recent ones it is two (3, 5). The pivot is counted in both directions.
        assertEquals(3, db.countMessages(channel, RequestDirection.TO_PREVIOUS, 3))
        assertEquals(2, db.countMessages(channel, RequestDirection.TO_RECENT, 3))

        db.deleteMessage(channel, 5)
        // Once 5 is deleted, 3 is the highest number left.
        assertEquals(3, db.getLastMessage(channel)!!.messageNo)
        db.deleteChannel(channel)
        assertNull(db.getChannel(channel))
        assertEquals(0, db.getMessageCount(channel))
    }

    @Test
    fun syncNumberFollowsTheUnbrokenRunAndNeverGoesBack() {
        db.saveChannel(channelRow())
        db.saveMessages(listOf(1, 2, 3, 5, 6).map(::message))

        // With 1, 2, 3, 5 and 6 saved, the sync number stops at 3, the end of the unbroken run.
        // Messages 5 and 6 sit behind the gap.
        db.syncLastMessageNo(channel)
        assertEquals(3, db.getLastSyncMessageNo(channel))

        // A lower number is ignored, so the sync number only moves forward.
        db.updateMessageSyncNo(channel, 2)
        assertEquals(3, db.getLastSyncMessageNo(channel))

        db.saveMessages(listOf(message(4)))
        // Saving 4 fills the gap, so 1 to 6 are unbroken and the sync number jumps to 6.
        db.syncLastMessageNo(channel)
        assertEquals(6, db.getLastSyncMessageNo(channel))
    }
}
