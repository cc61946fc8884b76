/*
 * Robolectric tests for the playback speed menus of two option sheets, each bound to a
 * PrismUiContext whose player is a proxy that stores the speed it is given. The sheet fragment is
 * added to a started FragmentActivity without a dialog window, so its view can be searched,
 * clicked, measured and laid out directly. A speed is chosen by clicking the option row, by
 * showing the menu through the delegate, or by invoking the delegate's onItemClick. The stored
 * speed is then compared with the expected value.
 */
package com.naver.prismplayer.ui.option

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptionDialogsTest {

    // A ready player at 1.25x whose speed can be set; everything else answers zero values.
    private class SpeedPlayer {
        /**
         * setSpeed writes here and getSpeed reads here, so a speed chosen in the menu can be
         * checked afterwards.
         */
        var speed = 1.25f
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrismPlayer::class.java)) { _, method, args ->
            when (method.name) {
                "getSpeed" -> speed
                "setSpeed" -> { speed = args[0] as Float; Unit }
                "isReady", "getIsReady" -> true
                "getState" -> PrismPlayer.State.PLAYING
                "getRenderers" -> emptyList<Any>()
                else -> when (method.returnType) {
                    // A proxy returning null for a primitive return type throws
                    // NullPointerException, so primitives get zero values. Enums get their first
                    // constant and other types get null.
                    java.lang.Boolean.TYPE -> false
                    java.lang.Long.TYPE -> 0L
                    Integer.TYPE -> 0
                    java.lang.Float.TYPE -> 0f
                    java.lang.Double.TYPE -> 0.0
                    else -> method.returnType.enumConstants?.first()
                }
            }
        } as PrismPlayer
    }

    // The default options sheet, bound to a player at 1.25x, inside a started activity.
    private fun boundSheet(speedPlayer: SpeedPlayer): Pair<DefaultDialogDelegate, View> {
        // setup() runs the activity through create, start and resume, so fragments can be
        // committed to it at once.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val delegate = DefaultDialogDelegate(PrismUiContext().apply { player = speedPlayer.player })
        // With showsDialog = false the fragment creates its view without a dialog window, and
        // requireView returns it for direct searching.
        val fragment = OptionDialogFragment.createInstance(delegate).apply { showsDialog = false }
        // commitNow runs the transaction before returning, so the fragment's view exists on the
        // next line.
        activity.supportFragmentManager.beginTransaction().add(fragment, "options").commitNow()
        return delegate to fragment.requireView()
    }

    @Test
    fun choosingAnOptionShowsItsChoicesInPlaceOfTheOptions() {
        val (_, view) = boundSheet(SpeedPlayer())

        view.findViewById<View>(R.id.playback_speed_container).performClick()

        assertEquals(View.GONE, view.findViewById<View>(R.id.options_root).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.option_menu).visibility)
    }

    @Test
    fun pickingASpeedRowChangesThePlaybackSpeed() {
        val speedPlayer = SpeedPlayer()
        val (delegate, view) = boundSheet(speedPlayer)

        delegate.showPlaybackSpeedMenu()
        // The menu's RecyclerView adapter is cast to reach the row data it holds.
        val items = (view.findViewById<RecyclerView>(R.id.option_menu).adapter as DefaultDialogDelegate.ItemAdapter).items
        // Tags are speeds times 100: the player's 1.25 shows up as the checked tag 125.
        assertEquals(listOf(125), items.filter { it.checked }.map { it.tag })
        // The click handler is called directly with the row tagged 150, and the player is expected
        // to get 150 / 100 = 1.5. The !! fails the test if no handler was set.
        delegate.onItemClick!!(view, items.first { it.tag == 150 }, 4)

        assertEquals(1.5f, speedPlayer.speed, 0f)
    }

    @Test
    fun theSpeedChoicesShowARowPerSpeed() {
        val (_, view) = boundSheet(SpeedPlayer())

        view.findViewById<View>(R.id.playback_speed_container).performClick()
        // A RecyclerView adds its row views only during layout, so without measure and layout
        // childCount stays 0. The width is fixed at 1000 and the height is capped at 3000.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // Six rows must be laid out, one for each speed choice.
        assertEquals(6, view.findViewById<RecyclerView>(R.id.option_menu).childCount)
    }

    @Test
    fun pickingASpeedInTheOptionDialogChangesThePlaybackSpeed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val speedPlayer = SpeedPlayer()
        // The second sheet is built by its own factory from the same kind of context and player.
        val dialog = OptionDialog.newInstanceWithOptions(PrismUiContext().apply { player = speedPlayer.player })
            .apply { showsDialog = false }
        activity.supportFragmentManager.beginTransaction().add(dialog, "options").commitNow()
        val view = dialog.requireView()

        view.findViewById<View>(R.id.nvp_speed_btn).performClick()
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // The row views only exist after the layout above.
        val rows = view.findViewById<ViewGroup>(R.id.nvp_option_select_list).children
        // The row is picked by the text its label shows for 1.5, so the click goes through the
        // row's own listener.
        rows.first { it.findViewById<TextView>(R.id.optionText).text == "1.5배" }.performClick()

        assertEquals(1.5f, speedPlayer.speed, 0f)
    }
}
