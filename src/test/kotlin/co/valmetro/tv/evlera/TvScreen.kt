package co.valmetro.tv.evlera

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import backend.StubBackend
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app as a TV runs it under Robolectric: the manifest's launcher activity, started in the
 * manifest's application; what its screen shows (the Compose texts) and the remote's keys sent to it.
 */
class TvScreen(val activity: Activity, private val controller: ActivityController<out Activity>) {

    private fun roots(view: View): List<View> =
        if (view is RootForTest) listOf(view) else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } }.orEmpty()

    /**
     * Lets the app run for [millis] (coroutines on the main thread, frames, and the server's answers), then lays
     * the Compose content out as a device's draw pass does (Robolectric draws no frames).
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun idle(millis: Long = 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        roots(activity.window.decorView).forEach { (it as RootForTest).measureAndLayoutForTest() }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /**
     * Until the activity is destroyed, lays the Compose content out in each frame's traversal, after the frame's
     * composition, as a device's draw pass does ([idle] lays out only between steps; Robolectric draws no frames): an
     * effect that the composition launches then finds what the layout composes (a tab row's tabs, a lazy list's items)
     * in place, and a focus search made as an animation ends sees the places of its last frame. The layout waits in the
     * choreographer's traversal queue for the next frame, as a view's traversal does, without asking for one (a frame
     * asked for advances Robolectric's clock).
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun layoutEachFrame() {
        val choreographer = Choreographer.getInstance()
        val lock = Choreographer::class.java.getDeclaredField("mLock").apply { isAccessible = true }.get(choreographer)!!
        val queues = Choreographer::class.java.getDeclaredField("mCallbackQueues").apply { isAccessible = true }.get(choreographer) as Array<*>
        val traversals = queues[Choreographer.CALLBACK_TRAVERSAL]!!
        val add = traversals.javaClass.getDeclaredMethod("addCallbackLocked", Long::class.java, Any::class.java, Any::class.java)
            .apply { isAccessible = true }
        val layout = object : Runnable {
            override fun run() {
                if (activity.isDestroyed) return
                roots(activity.window.decorView).forEach { (it as RootForTest).measureAndLayoutForTest() }
                synchronized(lock) { add.invoke(traversals, SystemClock.uptimeMillis(), this, null) }
            }
        }
        synchronized(lock) { add.invoke(traversals, SystemClock.uptimeMillis(), layout, null) }
    }

    /** Whether an element on screen has the focus. */
    fun hasFocus(): Boolean = roots(activity.window.decorView).any { root ->
        (root as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).any { it.config.getOrNull(SemanticsProperties.Focused) == true }
    }

    /** The texts of the element that has the focus (its texts merged, as a row shows them). */
    fun focusedTexts(): List<String> = roots(activity.window.decorView).flatMap { root ->
        (root as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).filter { it.config.getOrNull(SemanticsProperties.Focused) == true }
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    /** The texts on screen, popups included, in the order of their nodes. */
    fun texts(): List<String> = roots(activity.window.decorView).flatMap { root ->
        (root as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    /**
     * A press of the remote's key [keyCode] (KeyEvent.KEYCODE_DPAD_*), into the window's view root as a device
     * sends it: the focused view (Compose's focused element) takes it, else the focus moves.
     */
    fun press(keyCode: Int) {
        val root = activity.window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        idle()
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        idle()
    }

    /**
     * Closes the app as the system does: the activity stopped and destroyed, so its screens let go of what they hold
     * (the player) and their compositions' collectors end. An app left running (a playing player) keeps dispatching to
     * Compose's main-thread dispatcher, which all app starts of a sandbox share: a dispatch posted as the sandbox
     * resets its looper is lost, and the next app start's screens never update.
     */
    fun close() {
        controller.pause().stop().destroy()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    /** Waits up to [seconds] until the screen shows a text containing [text]; returns the texts then. */
    fun await(text: String, seconds: Int = 20): List<String> {
        repeat(seconds * 1000 / 60) {
            idle()
            texts().let { shown -> if (shown.any { it.contains(text) }) return shown }
        }
        fail("\"$text\" never showed; the screen shows ${texts()}")
        throw AssertionError()
    }

    companion object {
        /** Starts the app and signs in by its QR code, confirmed on [backend] as a phone does; home then shows its rows. */
        fun signedIn(backend: StubBackend): TvScreen {
            val screen = launch()
            screen.await("Sign in")
            screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
            screen.await("Sign in with a QR code")
            assertTrue(backend.confirmLogin())
            screen.await("Evening live")
            return screen
        }

        /**
         * Starts the launcher activity that the manifest names, as the TV's launcher does, on a 1080p TV screen
         * driven by a remote (no touch mode: focused elements take the keys).
         */
        fun launch(): TvScreen {
            RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television-xhdpi")
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val activity = Class.forName(intent.component!!.className) as Class<Activity>
            val controller = Robolectric.buildActivity(activity, intent).create()
            val screen = TvScreen(controller.get(), controller).apply { layoutEachFrame() }
            controller.start().postCreate(null).resume().visible().windowFocusChanged(true)
            return screen
        }
    }
}
