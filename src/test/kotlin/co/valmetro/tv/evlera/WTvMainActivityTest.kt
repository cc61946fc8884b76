package co.valmetro.tv.evlera

import android.view.KeyEvent
import backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files

/**
 * The TV jobs, each run from the app's start (TvScreen.launch: the manifest's application and launcher activity,
 * no touch mode, the remote's keys into the view root) against the backend stand-in. Drawn as a device draws
 * (as the start command), which also keeps these app starts in a sandbox of their own: the start installs
 * process-wide singletons (PrismPlayer's first configuration wins) that other test classes install themselves.
 */
@RunWith(TvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WTvMainActivityTest {
    private var backend = StubBackend.start()

    @After
    fun stop() = backend.stop()

    private fun signedIn() = TvScreen.signedIn(backend)

    /** Restarts the backend stand-in on a copy of its data, changed by [edit]. */
    private fun restartBackend(edit: (File) -> Unit) {
        val data = Files.createTempDirectory("backend-data").toFile()
        File("stubs/backend/data").copyRecursively(data)
        edit(data)
        backend.stop()
        backend = StubBackend.start(dataDir = data)
    }

    /**
     * QR login: Sign in shows a QR code; once a phone confirms it, home opens with the server's rows (its lives).
     * Home: select on the Home tab enters the rows; right moves through the top row's new media and select opens
     * the one shown (the third's product); back home, left at a row's start opens the side menu and BACK closes it, the
     * Home tab focused again (right selects the next tab). Down to the ended lives, select opens one without an error.
     */
    @Test
    fun aConfirmedQrCodeSignsInAndHomeShowsTheLivesOfTheServer() {
        val screen = signedIn()
        assertTrue(screen.await("Evening live").none { it.contains("network connection") })
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Tour film (2 parts)")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("Evening live")
        screen.press(KeyEvent.KEYCODE_DPAD_LEFT)
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.await("My artists")
        screen.press(KeyEvent.KEYCODE_DPAD_LEFT)
        screen.await("Evening live")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(4) { screen.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        screen.await("Ended live")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(40) { screen.idle() }
        assertTrue(screen.texts().none { it == "Ended live" || it.contains("went wrong") })
        // Closed while the replay plays: a player left running would end into the next test's player (see close).
        screen.close()
    }

    /**
     * Main tabs and the artists: signed in, the Home tab has the focus; right selects the artists (the server's
     * communities). Down from the Artist tab enters My artists, where right moves to the second artist and select opens
     * its community (no lives: its first row has the focus); BACK returns to My artists, the second artist focused. Up to
     * the tab, select there enters My artists on the second artist again. Started
     * again on a server where the third community has no posts, down from My artists passes Recommended and the search
     * bar to All communities, where select opens the third (a community not joined): its popup's OK and BACK return to
     * All communities, the third focused. An account that joined no community sees the empty artists screen, and right
     * still selects my media; with nothing on home either, BACK goes back to the artists, home and the close-app popup.
     */
    @Test
    fun theTopBarOpensTheArtistsAndMyMedia() {
        var screen = signedIn()
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(screen.await("My artists").containsAll(listOf("Aurora Lane", "Nova Tide")))
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Harbour sessions")
        repeat(50) { if (!screen.hasFocus()) screen.idle() }
        assertTrue(screen.hasFocus())
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("My artists")
        screen.press(KeyEvent.KEYCODE_DPAD_UP)
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_CENTER) }
        screen.await("Harbour sessions")
        screen.close()

        restartBackend { File(it, "posts.json").run { writeText(readText().replace("{\"communityId\": 103}", "{\"communityId\": 102}")) } }
        screen = TvScreen.launch()
        screen.await("My media")
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.await("My artists")
        repeat(4) { screen.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        for (leave in listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK)) {
            screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
            assertTrue(screen.await("There are no posts yet.").contains("Juniper Hall"))
            repeat(20) { screen.idle() } // the popup focuses its OK 500 ms after it shows
            screen.press(leave)
            screen.await("All communities")
            screen.await("Juniper Hall") // the focused card shows its name
        }
        screen.close()

        restartBackend {
            File(it, "account.json").run { writeText(readText().replace("[101, 102]", "[]")) }
            listOf("posts.json", "products.json").forEach { name -> File(it, name).writeText("[]") }
        }
        screen = TvScreen.launch()
        screen.await("My media")
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.await("You have not joined any community yet.")
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.await("Purchase history")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("You have not joined any community yet.")
        repeat(2) { screen.press(KeyEvent.KEYCODE_BACK) }
        screen.await("Do you want to exit the app?")
    }

    /** The user watched [postId] (video [videoId] of [communityId]) on another device: the server's watch history has it. */
    private fun watchedElsewhere(communityId: Long, postId: String, videoId: Long) {
        val join = URL(backend.url + "/video/v1.0/join").openConnection() as HttpURLConnection
        join.requestMethod = "POST"
        join.doOutput = true
        join.outputStream.use { it.write("""{"communityId":$communityId,"postId":"$postId","videoId":$videoId,"mediaType":"VOD"}""".toByteArray()) }
        assertTrue(join.responseCode == 200)
    }

    /**
     * My media: its first screen, continue watching, lists what the user watched (the server's watch history). BACK
     * from home's rows to the Home tab, and BACK there opens the close-app popup (right and select: Cancel closes it).
     * Tabs Artist, My media, Artist: BACK on the Artist tab goes back a tab to My media, BACK on the My media tab into
     * My artists; BACK from there to the Artist tab, then back into home and to the Home tab (right twice reaches My
     * media again). Right from the menu reaches the list, where select opens the second post; back there (the focus on
     * it), right and select delete it from the list and the server's history. In the purchase history, select opens the
     * second purchase, and BACK and select open it again. Up from there to the top bar: over the popup opened on My
     * media, BACK leaves the app.
     */
    @Test
    fun myMediaContinuesWhatTheUserWatched() {
        watchedElsewhere(102, "102-2", 5102)
        watchedElsewhere(101, "101-2", 5002)
        backend.grantPurchase("P-101-TOUR")
        backend.grantPurchase("P-101-CLIP01")
        val screen = signedIn()
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("Do you want to exit the app?")
        // The popup takes the focus (its first button) 500 ms after it shows, timed by the clock, not by frames.
        Thread.sleep(700)
        screen.idle()
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(screen.texts().contains("Do you want to exit the app?"))
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(screen.await("Continue watching").contains("Harbour sessions #2 (acoustic)"))
        screen.press(KeyEvent.KEYCODE_DPAD_LEFT)
        screen.await("My artists")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("Continue watching")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("My artists")
        repeat(3) { screen.press(KeyEvent.KEYCODE_BACK) }
        assertTrue(screen.await("Evening live").none { it == "My artists" || it == "Continue watching" })
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        screen.await("Continue watching")
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("The acoustic harbour session.")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("Harbour sessions #2 (acoustic)")
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(20) { screen.idle() }
        assertFalse(screen.texts().contains("Harbour sessions #2 (acoustic)"))
        assertFalse(URL(backend.url + "/event-history/view/v1.0/history").readText().contains("5102"))
        screen.press(KeyEvent.KEYCODE_DPAD_LEFT)
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(2) {
            screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
            screen.await("Tour film, part 1")
            screen.press(KeyEvent.KEYCODE_BACK)
            screen.await("Purchase history")
        }
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_UP) }
        screen.press(KeyEvent.KEYCODE_BUTTON_L1)
        screen.await("Do you want to exit the app?")
        repeat(20) { screen.idle() }
        screen.press(KeyEvent.KEYCODE_BACK)
        assertTrue(screen.activity.isFinishing)
    }

    /**
     * Continue watching: an entry left on its delete side comes back on its play side, so OK plays it and deletes nothing.
     */
    @Test
    fun aContinueWatchingEntryLeftOnItsDeleteSideComesBackToPlay() {
        watchedElsewhere(102, "102-2", 5102)
        watchedElsewhere(101, "101-2", 5002)
        val screen = signedIn()
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        screen.await("Continue watching")
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        screen.press(KeyEvent.KEYCODE_DPAD_UP)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Press OK to show the controls")
        assertTrue(URL(backend.url + "/event-history/view/v1.0/history").readText().contains("5002"))
    }

    /**
     * Community: BACK on the My media tab goes back into the my-artist row (the artist screen's restored focus); select
     * opens that artist's community with its lives and recent media, and below them what the user watched of it elsewhere.
     * Its second live plays; back in the community (the play counted), that live has the focus and select plays it again.
     * Its recent media row shows 8 of its 12 posts and ends in more, which opens them all (the 9th among them); BACK
     * returns to more. Its products row ends in more (31 products): select opens the products grid, where select opens a
     * product's page and BACK goes up. Below, a PACKAGE category shows its product, and a category of 9 posts ends in
     * more, which opens the category with all 9. BACK returns to the community, and BACK again to My artists, the artist
     * focused. A first watch from a row below the recent media keeps the focus on what was played.
     */
    @Test
    fun anArtistOpensItsCommunityWithItsLivesAndWhatTheUserWatched() {
        // The reserved live (Anniversary live) went on air a week before Evening live.
        restartBackend { File(it, "posts.json").run { writeText(readText().replace("STANDBY", "ONAIR").replace("1924992000000", "1740400000000")) } }
        watchedElsewhere(101, "101-2", 5002)
        val screen = openCommunity()
        assertTrue(screen.texts().containsAll(listOf("Aurora Lane", "Live", "Evening live")))
        // The second live plays; back in the community, its thumbnail (drawn again with the play counted) has the focus.
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        repeat(2) {
            screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
            assertTrue(screen.await("Press OK to show the controls").contains("Anniversary live"))
            repeat(20) { screen.idle() }
            repeat(2) { screen.press(KeyEvent.KEYCODE_BACK) }
            screen.await("Recent media")
            repeat(20) { screen.idle() }
        }
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(8) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Practice diary #4")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("More")
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        screen.await("Continue watching")
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        repeat(8) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Only digital products")
        // The grid focuses its first product 300 ms after it shows, timed by the clock, not by frames.
        Thread.sleep(500)
        screen.idle()
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Details")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("Only digital products")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("Media products")
        // Down from the row above the products, which the screen focuses again, past the products.
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        assertTrue(screen.texts().zipWithNext().contains("Tour film" to "Tour film (2 parts)"))
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(8) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Practice diary #1")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("Diaries")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("My artists")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Evening live")

        // A first watch, at the next start with the reserved live ended with a replay: the second replay of the row below
        // the recent media plays to its end; back in the community (refreshed with a new Continue watching above that row)
        // the replay keeps the focus, and up from its row is Continue watching.
        screen.close()
        restartBackend { File(it, "posts.json").run { writeText(readText().replace("\"STANDBY\"", "\"DONE\", \"liveToVod\": true")) } }
        openCommunity(TvScreen.launch().apply { await("Evening live") }).run {
            repeat(2) { press(KeyEvent.KEYCODE_DPAD_DOWN) }
            press(KeyEvent.KEYCODE_DPAD_RIGHT)
            press(KeyEvent.KEYCODE_DPAD_CENTER)
            await("Spring live")
            // At its end the player goes back by itself once it knows the replay's length, else BACK leaves it.
            repeat(80) { idle() }
            if (texts().none { it.contains("Media products") }) press(KeyEvent.KEYCODE_BACK)
            repeat(20) { idle() }
            assertTrue(hasFocus())
            press(KeyEvent.KEYCODE_DPAD_UP)
            await("Continue watching")
            close()
        }
    }

    /** Opens the community of the [index]th of My artists, from home on [screen]. */
    private fun openCommunity(screen: TvScreen = signedIn(), index: Int = 0): TvScreen {
        screen.press(KeyEvent.KEYCODE_DPAD_UP)
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.await("My artists")
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_BACK)
        repeat(index) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Recent media")
        repeat(50) { if (!screen.hasFocus()) screen.idle() } // the community focuses its row once its data is in
        return screen
    }

    /**
     * Community switch, from the second of My artists: down and up again into its first row (the hidden top menu takes
     * no focus), up again opens the top menu of the user's communities (the list slides away and the focus enters the
     * menu on the open community), where BACK stays in this one. Up opens the menu again; left selects the first one,
     * select opens it with its lives, and up from there opens the menu on it, where right and select return to the
     * second, whose menu then opens on it again (BACK stays).
     */
    @Test
    fun theCommunityTopMenuSwitchesToAnotherCommunity() {
        val screen = openCommunity(index = 1)
        repeat(20) { screen.idle() } // the list slides in 500 ms after the community's data
        val openTopMenu = {
            screen.press(KeyEvent.KEYCODE_DPAD_UP)
            repeat(10) { screen.idle() }
        }
        val backStaysInNovaTide = {
            openTopMenu()
            screen.press(KeyEvent.KEYCODE_BACK)
            repeat(40) { screen.idle() }
            assertFalse(screen.texts().any { it.contains("Evening live") })
        }
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        screen.press(KeyEvent.KEYCODE_DPAD_UP)
        backStaysInNovaTide()
        openTopMenu()
        screen.press(KeyEvent.KEYCODE_DPAD_LEFT)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Evening live")
        repeat(50) { if (!screen.hasFocus()) screen.idle() }
        assertTrue(screen.hasFocus())
        openTopMenu()
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.await("Harbour sessions").contains("Nova Tide"))
        repeat(50) { if (!screen.hasFocus()) screen.idle() }
        backStaysInNovaTide()
        screen.close()
    }

    /**
     * Settings: down the menu to the service notices, which list the server's notices; a selected notice shows its
     * detail until BACK. On the sign-out screen BACK leaves the settings signed in; its button signs out and restarts
     * the app, which opens on the sign-in screen.
     */
    @Test
    fun theSettingsShowTheServiceNoticesAndSignOut() {
        val screen = signedIn()
        screen.await("Evening live")
        val openSettings = {
            screen.press(KeyEvent.KEYCODE_DPAD_UP)
            repeat(3) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
            screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
            screen.await("Service notices")
        }
        openSettings()
        // Screen saver: select on its timer entry focuses the timer column on the time selected (5 minutes, the default),
        // as RIGHT does, not "Start screen saver now" (whose select starts the screen saver); DOWN there focuses the next time.
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        screen.await("Screen saver timer")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf("Screen saver timer"), screen.focusedTexts())
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf("5 minutes"), screen.focusedTexts())
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(listOf("10 minutes"), screen.focusedTexts())
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_LEFT) }
        screen.press(KeyEvent.KEYCODE_DPAD_UP)
        repeat(3) { screen.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        assertTrue(screen.await("Scheduled maintenance").contains("Welcome to the TV app"))
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_CENTER) }
        screen.await("The service pauses for one hour on Sunday night.")
        screen.press(KeyEvent.KEYCODE_BACK)
        assertFalse(screen.texts().any { it.contains("pauses for one hour") })
        // The second notice, read and closed, keeps the focus: select opens it again (a notice takes one select in 300 ms, by the clock).
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_CENTER); screen.await("to watch your communities."); screen.press(KeyEvent.KEYCODE_BACK); Thread.sleep(400) }

        screen.press(KeyEvent.KEYCODE_DPAD_LEFT)
        repeat(3) { screen.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        screen.await("Do you want to sign out?")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("Continue watching")
        assertFalse(screen.activity.isFinishing)

        openSettings()
        repeat(7) { screen.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        screen.await("Do you want to sign out?")
        repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_CENTER) }
        repeat(400) { if (!screen.activity.isFinishing) screen.idle() }
        assertEquals(screen.activity.componentName, shadowOf(screen.activity).nextStartedActivity.component)
        screen.close()
        TvScreen.launch().await("Sign in")
    }
}
