package co.valmetro.tv.evlera.ui.playback

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StubBackend
import co.valmetro.tv.evlera.TvScreen
import co.valmetro.tv.evlera.TvTestRunner
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL
import java.nio.file.Files

/**
 * The playback job from the app's start (as WTvMainActivityTest: the manifest's activity, the remote's keys, the
 * backend stand-in): a video or a live picked on home opens the playback screen, whose player (the SDK's, on Media3,
 * through the app's playback session) plays the stand-in's media file or the live's stream.
 */
@RunWith(TvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WTvPlaybackJobTest {
    private var backend = StubBackend.start()

    private lateinit var screen: TvScreen

    // The player still plays at the end: the app is closed, so the next app start of this sandbox updates its screens.
    @After
    fun stop() {
        screen.close()
        backend.stop()
    }

    private val player: PrismPlayer? get() = PlayerFocus.focused?.player

    private fun signedIn() = TvScreen.signedIn(backend)

    private fun TvScreen.until(what: String, seconds: Int = 30, done: () -> Boolean) {
        repeat(seconds * 1000 / 60) { if (done()) return else idle() }
        fail("$what never happened; the player is ${player?.state} (${player?.error}) at ${player?.currentPosition}; the screen shows ${texts()}")
    }

    // Home's recent media row starts with a video sold in a package, bought here; selected, it opens the playback screen.
    private fun playing(): TvScreen {
        backend.grantPurchase("P-102-ACOUSTIC")
        screen = signedIn()
        // The top bar's tab hands the focus down to the rows; down through the lives to the recent media.
        listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
            .forEach(screen::press)
        screen.await("Recent media")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.until("playing") { player?.state == PrismPlayer.State.PLAYING }
        return screen
    }

    /**
     * The playback screen loads the post and its play info and hands the source to the player (the video fragment's
     * collectors); the player plays the server's file and its position advances.
     */
    @Test
    fun aVideoPickedOnHomePlays() {
        val screen = playing()
        val started = player!!.currentPosition
        screen.until("the position advancing") { player!!.currentPosition >= started + 500 }
    }

    private fun TvScreen.overlayHidden() = until("the overlay hiding") { texts().none { it.contains("Press OK to show the controls") } }

    /**
     * The overlay hides after its timer; the select key shows it again (the overlay holds the focus) with the post's
     * title, the time and the time bar. RIGHT seeks ten seconds forward (the player's position and the shown time move);
     * the select key on the play/pause control (focused once shown) pauses and resumes. Back hides the overlay, and
     * again leaves the playback for home; the player is let go (the video fragment removed with the screen). The watch
     * was joined as the video played and left with back: the server's watch history (continue watching) keeps the
     * video's length and has how far it got (the position the player recorded in the watched-video table). Home gives
     * the focus back to the video's card: select offers to continue watching, and Continue plays on from there. BACK
     * twice returns home, BACK there hands the focus to the Home tab, where L1 raises the close-app popup, and BACK over
     * it leaves the app, never for the sign-in screen.
     */
    @Test
    fun theOverlayShowsTheTimeSeeksAndPausesAndBackReturnsHome() {
        val screen = playing()
        screen.overlayHidden()
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Harbour sessions #2 (acoustic)")
        screen.await(" / 0:30")
        val before = player!!.currentPosition
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.until("seeking forward") { player!!.currentPosition >= before + 9000 && player!!.state == PrismPlayer.State.PLAYING }
        screen.until("the time moving") { screen.texts().any { it.matches(Regex("0:[12]\\d / 0:30")) } }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.until("pausing") { player!!.state == PrismPlayer.State.PAUSED }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.until("resuming") { player!!.state == PrismPlayer.State.PLAYING }
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.overlayHidden()
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("Recent media", seconds = 1)
        screen.until("the player let go") { player == null }
        val left = Regex("\\{\"playTime\":30,[^}]*\"postId\":\"102-2\"[^}]*\"mediaTime\":[1-9]\\d")
        val history = URL(backend.url + "/event-history/view/v1.0/history")
        screen.until("the watch in the server's history") { left.containsMatchIn(history.readText()) }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Continue watching?")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.until("playing on", seconds = 5) { player?.state == PrismPlayer.State.PLAYING && player!!.currentPosition >= 9000 }
        listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK).forEach(screen::press)
        screen.until("the player let go") { player == null }
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.press(KeyEvent.KEYCODE_BUTTON_L1)
        screen.await("Do you want to exit the app?")
        repeat(12) { screen.idle() } // the popup takes the focus
        screen.press(KeyEvent.KEYCODE_BACK)
        assertTrue(screen.activity.isFinishing && screen.texts().none { it.startsWith("Sign in") })
    }

    /**
     * DOWN under the hidden overlay opens the next videos (the post's media group: the community's other videos); BACK
     * closes them, the video playing on. Opened again, select on the focused one (Harbour sessions #1) closes them and
     * plays it (its title on the overlay).
     */
    @Test
    fun downOpensTheNextVideosAndSelectPlaysOne() {
        val screen = playing()
        screen.overlayHidden()
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        screen.await("Related videos")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.until("the next videos closing") { screen.texts().none { it.contains("Related videos") } }
        assertEquals(PrismPlayer.State.PLAYING, player?.state)
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        screen.await("Related videos")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.until("the chosen video playing") {
            player?.state == PrismPlayer.State.PLAYING && screen.texts().let { "Harbour sessions #1" in it && "Related videos" !in it }
        }
    }

    /**
     * The resolution button (DOWN from the play/pause control) opens its panel with the media's quality: the select key
     * picks it and closes the panel; opened again, BACK closes it, the video playing on.
     */
    @Test
    fun theResolutionPanelSelectsAndBackCloses() {
        val screen = playing()
        screen.overlayHidden()
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Each closing key (select, then BACK) closes the panel; the focus is back on the play/pause control.
        listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK).forEach { close ->
            screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
            screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
            screen.await("180P")
            screen.press(close)
            screen.until("the panel closing") { screen.texts().none { it.contains("180P") } }
        }
        assertEquals(PrismPlayer.State.PLAYING, player?.state)
    }

    /** The texts of the views shown over the video (the player's caption view). */
    private fun shown(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The video served in two files (360P, 180P) with two caption files: each option button (under the play/pause
     * control; the subtitle button right of the resolution button) opens its panel. 180P plays its own file on from
     * the position; English shows the captions over the video, Off hides them; BACK closes the panel, the video playing.
     */
    @Test
    fun anotherQualityPlaysItsFileAndTheSubtitlesTurnOnAndOff() {
        val screen = playing()
        fun open(option: Int, shows: String) {
            screen.overlayHidden()
            listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN).forEach(screen::press)
            repeat(option) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
            screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
            screen.await(shows)
        }
        open(0, "180P")
        val before = player!!.currentPosition
        listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER).forEach(screen::press)
        screen.until("180P playing on") {
            player!!.videoTrack?.height == 180 && player!!.state == PrismPlayer.State.PLAYING && player!!.currentPosition > before + 1000
        }
        val caption = "The harbour, acoustic"
        open(1, "English")
        listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER).forEach(screen::press)
        screen.until("the captions showing") { caption in shown(screen.activity.window.decorView) }
        open(1, "Off")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.until("the captions hiding") { player!!.textTrack == null && caption !in shown(screen.activity.window.decorView) }
        open(1, "Off")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.until("the subtitle panel closing") { screen.texts().none { it.contains("English") } }
        assertEquals(PrismPlayer.State.PLAYING, player?.state)
    }

    /**
     * Home's live on air ("Evening live", the lives row's first card), picked: the SDK reads its live play info as the
     * live cloud's, and the player plays the live's stream.
     */
    @Test
    fun theLiveOnAirPlays() {
        screen = signedIn()
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER) // into home: the new video's button
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN) // the lives row, under the button
        screen.press(KeyEvent.KEYCODE_DPAD_LEFT) // its first card
        screen.await("Evening live")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.until("the live playing") { player?.state == PrismPlayer.State.PLAYING }
    }

    // Into home and down its rows to the ended lives, whose first (Tidewalkers live) select opens.
    private fun openEndedLive() {
        screen.await("Evening live")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(4) { screen.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        screen.await("Ended live")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
    }

    /**
     * An ended live kept as a VOD (liveToVod) plays its replay. Started again on a stand-in that kept no replay, the
     * same live shows "The live has ended.", and Continue returns home.
     */
    @Test
    fun anEndedLivePlaysItsReplayOrShowsThatItHasEnded() {
        screen = signedIn()
        openEndedLive()
        screen.until("the replay playing") { player?.state == PrismPlayer.State.PLAYING }
        screen.close()
        val data = Files.createTempDirectory("backend").toFile()
        File("stubs/backend/data").copyRecursively(data, true)
        File(data, "posts.json").run { writeText(readText().replace("\"liveToVod\": true", "\"liveToVod\": false")) }
        backend.stop()
        backend = StubBackend.start(dataDir = data)
        screen = TvScreen.launch()
        openEndedLive()
        screen.await("The live has ended.")
        repeat(80) { screen.idle() } // the popup takes the focus and keeps it
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Ended live")
    }

    /** The stand-in restarted on its data with the user out of Nova Tide (the account joins Aurora Lane only). */
    private fun outOfNovaTide() {
        val data = Files.createTempDirectory("backend").toFile()
        File("stubs/backend/data").copyRecursively(data, true)
        File(data, "account.json").run { writeText(readText().replace("[101, 102]", "[101]")) }
        backend.stop()
        backend = StubBackend.start(dataDir = data)
    }

    /**
     * Joining from playback, the user out of Nova Tide: home's new video, Nova Tide's (bought here), opens the join
     * form (common_700). Select on the empty name sends it (the key's press), and the server's refusal shows under the
     * field, which the key's release puts in typing: it takes the letters; select joins under that name, and the video
     * plays.
     */
    @Test
    fun aVideoOfACommunityNotJoinedOpensTheJoinFormAndPlaysOnceJoined() {
        outOfNovaTide()
        backend.grantPurchase("P-102-ACOUSTIC")
        screen = signedIn()
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER) // into home: the new video's button
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Enter a nickname")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Enter a profile name") // the server's 400
        listOf(KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_A).forEach(screen::press)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.until("the joined community's video playing") { player?.state == PrismPlayer.State.PLAYING }
        assertTrue(URL(backend.url + "/member/v1.0/community-102/me").readText().contains("\"profileName\":\"mina\""))
    }

    /** Home's recent media holds Aurora Lane's members-only video (common_710): playback refuses it as for members. */
    @Test
    fun aMembersOnlyVideoIsRefusedAsForMembers() {
        screen = signedIn()
        listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN).forEach(screen::press)
        screen.await("Recent media")
        repeat(3) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) } // Members' rehearsal
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("This content is for members only.")
    }
}
