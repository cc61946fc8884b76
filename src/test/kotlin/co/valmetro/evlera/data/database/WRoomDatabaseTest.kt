/*
 * Most tests build a fresh in-memory database, wrap it in the helper or store under test, and read
 * back through the same objects. The migration test instead writes an on-disk SQLite file with raw
 * SQL and opens it through the WRoomDatabase.getInstance singleton. For that reason closeInstance
 * runs after every test, so no test reuses a singleton that is closed or already holds another
 * test's file.
 */
package co.valmetro.evlera.data.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import co.valmetro.evlera.base.android.util.LoggerImpl
import co.valmetro.evlera.data.database.model.RecentSearchesModel
import co.valmetro.evlera.data.database.model.ReportChat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app database through the checked-in WRoomDatabase_Impl and DAO implementations, as the DB
 * helpers use it: each helper reads and writes its own table, reports expire after 30 days, and a
 * database file of schema 16 is migrated to 21 by getInstance with its rows kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WRoomDatabaseTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Milliseconds in a day, 86,400,000. The Long suffix matters: 31 * day is 2,678,400,000, which
     * would overflow Int's maximum of 2,147,483,647.
     */
    private val day = 24 * 60 * 60 * 1000L

    /**
     * Each call gives a new, empty database. allowMainThreadQueries lets the store and DAO calls
     * made directly on the test thread run without Room rejecting them.
     */
    private fun inMemory(): WRoomDatabase =
        Room.inMemoryDatabaseBuilder(context, WRoomDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun closeInstance() {
        // The safe call covers tests that never called getInstance. Clearing the field makes the
        // next getInstance open the file again.
        WRoomDatabase.instance?.close()
        WRoomDatabase.instance = null
    }

    @Test
    fun helpersReadAndWriteTheirOwnTables() = runBlocking {
        val db = inMemory()
        val blockUsers = BlockUserDBHelper(db, Dispatchers.IO, LoggerImpl())
        val noticeVisits = CommunityNoticeVisitDBHelper(db, Dispatchers.IO)
        val communityVisits = CommunityVisitDBHelper(db, Dispatchers.IO)
        val homeVisits = FanLetterHomeVisitDBHelper(db, Dispatchers.IO, LoggerImpl())

        blockUsers.insert("member-1", 100L)
        noticeVisits.insert(7L, 200L)
        communityVisits.insert(8L, 300L)
        // This helper's insert returns a Result, so getOrThrow turns a failed insert into a test
        // failure instead of a silently ignored value.
        homeVisits.insert(9L, 400L).getOrThrow()

        assertEquals(100L, blockUsers.select("member-1")!!.createdAt)
        assertEquals(listOf("member-1"), blockUsers.selectAll().map { it.memberId })
        assertEquals(200L, noticeVisits.select(7L)!!.lastVisitedAt)
        // Id 8 was written only through the community-visit helper, so a null here shows that the
        // notice-visit helper reads a separate table.
        assertNull(noticeVisits.select(8L))
        assertEquals(300L, communityVisits.select(8L)!!.lastVisitedAt)
        assertEquals(400L, homeVisits.select(9L)!!.lastVisitedAt)
        db.close()
    }

    @Test
    fun aRemovedRecentSearchIsGoneAndTheOthersStay() {
        val db = inMemory()
        val searches = RecentSearchesStore(db)
        // Both rows share communityId 7 and type "post" but differ in text. The table's key covers
        // all three columns, so both rows are kept.
        searches.insert(RecentSearchesModel(7L, "post", "cat", date = 1L))
        searches.insert(RecentSearchesModel(7L, "post", "dog", date = 2L))

        // Removal is keyed by community, type and text together, so only the "cat" row should go.
        searches.removeSearch(7L, "post", "cat")

        assertEquals(listOf("dog"), searches.getRecentSearches(7L).map { it.text })
        db.close()
    }

    @Test
    fun reportsOlderThanThirtyDaysAreDeleted() {
        val db = inMemory()
        // Timestamps are set relative to now, so 31 days back and 1 day back fall on either side
        // of the 30-day cutoff whenever the test runs.
        val now = System.currentTimeMillis()
        val posts = ReportPostDBHelper(db, Dispatchers.IO)
        val comments = ReportCommentDBHelper(db, Dispatchers.IO)
        val chats = ReportChatDBHelper(db, Dispatchers.IO)
        posts.insert("old-post", now - 31 * day)
        posts.insert("new-post", now - day)
        comments.insert("old-comment", createdAt = now - 31 * day)
        comments.insert("new-comment", createdAt = now - day)
        // The two chat reports share the id "chat" and differ in their second value. The
        // ReportChat key is (chatId, createdGmt), so both are stored, and select returns a list
        // for the id.
        chats.insert(ReportChat("chat", 1L, now - 31 * day))
        chats.insert(ReportChat("chat", 2L, now - day))

        posts.deleteOld()
        comments.deleteOld()
        chats.deleteOld()

        assertNull(posts.findPost("old-post"))
        assertNotNull(posts.findPost("new-post"))
        assertNull(comments.findComment("old-comment"))
        assertNotNull(comments.findComment("new-comment"))
        // Only the row created one day ago survives the cleanup, identified by its createdGmt of
        // 2.
        assertEquals(listOf(2L), chats.select("chat")!!.map { it.createdGmt })
        db.close()
    }

    @Test
    fun schema16FileIsMigratedTo21WithItsRows() {
        // The test relies on getInstance opening a file with this same name; otherwise the
        // migration would never see the schema-16 rows.
        val file = context.getDatabasePath("w_database")
        file.parentFile!!.mkdirs()
        // use closes this raw connection before Room opens the file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            // Billing before pointId (17) and retryAttempts (19); no UserKeyValue (18) or fan
            // letter tables (20, 21) yet.
            old.execSQL("CREATE TABLE `Billing` (`productType` TEXT NOT NULL, `itemId` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchaseOriginalJson` TEXT, `priceAmountMicros` INTEGER NOT NULL DEFAULT 0, `priceCurrencyCode` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`productType`, `itemId`, `productId`))")
            old.execSQL("CREATE TABLE `BlockUser` (`memberId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`memberId`))")
            for (table in V21_TABLES_ALSO_IN_16) old.execSQL(table)
            // priceAmountMicros and priceCurrencyCode are left out, so their column defaults of 0
            // and '' fill them as schema 16 would.
            old.execSQL("INSERT INTO `Billing` (`productType`,`itemId`,`productId`,`purchaseOriginalJson`) VALUES ('inapp','item','product','{}')")
            old.execSQL("INSERT INTO `BlockUser` VALUES ('member-1', 5)")
            // Sets SQLite's user_version, which Room reads to choose the migrations from 16 up to
            // 21.
            old.version = 16
        }

        val db = WRoomDatabase.getInstance(context)

        // Blocking DAO calls run off the main thread, as the helpers run them.
        val billing = runBlocking(Dispatchers.IO) { db.billingDao().getAll().single() }
        // productId shows the old row survived. A null pointId and a retryAttempts of 0 show that
        // the later migrations added those columns to the existing row with empty and default
        // values.
        assertEquals("product", billing.productId)
        assertNull(billing.pointId)
        assertEquals(0, billing.retryAttempts)
        // The BlockUser row written at schema 16 is still readable through the helper after
        // migration.
        assertEquals(5L, BlockUserDBHelper(db, Dispatchers.IO, LoggerImpl()).select("member-1")!!.createdAt)
        // UserKeyValue did not exist at schema 16, so a working insert and read proves a migration
        // created it.
        val keyValues = UserKeyValueDBHelper(db, Dispatchers.IO)
        runBlocking { keyValues.insertOrUpdate("key", "value") }
        assertEquals("value", runBlocking { keyValues.getValueSync("key") })
        // The file's stored version must now be 21, confirming the whole migration chain ran.
        assertTrue(runBlocking(Dispatchers.IO) { db.openHelper.readableDatabase.version } == 21)
    }

    private companion object {
        // The tables of schema 21 that schema 16 already had, as WRoomDatabase_Impl creates them.
        val V21_TABLES_ALSO_IN_16 = listOf(
            "CREATE TABLE IF NOT EXISTS `PostingVideo` (`id` INTEGER NOT NULL, `userId` TEXT, `communityId` INTEGER NOT NULL, `token` TEXT, `serviceId` INTEGER NOT NULL, `videoId` TEXT NOT NULL, `expireTime` INTEGER NOT NULL, `chunkIndex` INTEGER NOT NULL, `sessionKey` TEXT, `server` TEXT, `percent` INTEGER NOT NULL, `currentFilePath` TEXT, `completeFilePath1` TEXT, `completeFilePath2` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `WatchedVideoV2` (`videoId` INTEGER NOT NULL, `duration` INTEGER NOT NULL DEFAULT 0, `ended` INTEGER NOT NULL DEFAULT true, `communityId` INTEGER NOT NULL DEFAULT 0, `position` INTEGER NOT NULL DEFAULT 0, `updateAt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`videoId`))",
            "CREATE TABLE IF NOT EXISTS `RecentSearches` (`communityId` INTEGER NOT NULL, `type` TEXT NOT NULL, `text` TEXT NOT NULL, `profileImageUrl` TEXT, `profileName` TEXT, `postCount` INTEGER, `commentCount` INTEGER, `date` INTEGER NOT NULL, PRIMARY KEY(`communityId`, `text`, `type`))",
            "CREATE TABLE IF NOT EXISTS `CommunityVisitHistory` (`communityId` INTEGER NOT NULL, `lastVisitedAt` INTEGER NOT NULL, PRIMARY KEY(`communityId`))",
            "CREATE TABLE IF NOT EXISTS `ReportComment` (`commentId` TEXT NOT NULL, `parentCommentId` TEXT, `postId` TEXT, `reportedAt` INTEGER NOT NULL, PRIMARY KEY(`commentId`))",
            "CREATE TABLE IF NOT EXISTS `ReportPost` (`postId` TEXT NOT NULL, `reportedAt` INTEGER NOT NULL, PRIMARY KEY(`postId`))",
            "CREATE TABLE IF NOT EXISTS `ReportProfile` (`memberId` TEXT NOT NULL, `reportedAt` INTEGER NOT NULL, PRIMARY KEY(`memberId`))",
            "CREATE TABLE IF NOT EXISTS `MomentView` (`communityId` INTEGER NOT NULL, `memberId` TEXT NOT NULL, `publishedAt` INTEGER NOT NULL, PRIMARY KEY(`communityId`, `memberId`))",
            "CREATE TABLE IF NOT EXISTS `BirthdayArtistHistory` (`memberId` TEXT NOT NULL, `officialName` TEXT NOT NULL, `communityId` INTEGER NOT NULL, `popupOpenedAt` INTEGER NOT NULL, PRIMARY KEY(`memberId`))",
            "CREATE TABLE IF NOT EXISTS `LiveNotice` (`videoId` INTEGER NOT NULL, `locale` TEXT NOT NULL DEFAULT '', `updatedAt` INTEGER NOT NULL DEFAULT 0, `label` TEXT NOT NULL, PRIMARY KEY(`videoId`, `locale`, `updatedAt`))",
            "CREATE TABLE IF NOT EXISTS `CommunityNoticeVisitHistory` (`communityId` INTEGER NOT NULL, `lastVisitedAt` INTEGER NOT NULL, PRIMARY KEY(`communityId`))",
            "CREATE TABLE IF NOT EXISTS `ReportChat` (`chatId` TEXT NOT NULL, `createdGmt` INTEGER NOT NULL, `reportedAt` INTEGER NOT NULL, PRIMARY KEY(`chatId`, `createdGmt`))",
        )
    }
}
