/*
 * Holds a progress indicator's visibility and active flags in Compose snapshot state, so
 * composables reading them recompose on change. Plain and snapshot getters read the same value,
 * while the guarded setters write only when the value differs.
 */
package co.valmetro.evlera.common.ui.compose.progress

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

class WProgressState(
    val indeterminate: Boolean = false, // initial visibility
    val animated: Boolean = true,       // whether the progress area consumes clicks
    val looping: Boolean = true         // initial active state of the indicator
) {
    private val visibleState = mutableStateOf(indeterminate)
    private val activeState = mutableStateOf(looping)

    fun isVisible(): Boolean = visibleState.value
    fun isVisibleSnapshot(): Boolean = visibleState.value
    fun isActive(): Boolean = activeState.value
    fun isActiveSnapshot(): Boolean = activeState.value

    fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }

    /**
     * Writes only on a real change: setActive(false) while active calls setActiveValue(false), and
     * setActive(true) when already active does nothing.
     */
    fun setActive(active: Boolean) {
        when {
            active && !isActive() -> setActiveValue(true)
            !active && isActive() -> setActiveValue(false)
        }
    }

    fun setActiveValue(active: Boolean) {
        activeState.value = active
    }

    fun updateVisibility(visible: Boolean) =
        when {
            visible -> show()
            else -> hide()
        }

    fun show() {
        if (isVisible().not()) {
            setVisible(true)
        }
    }

    fun hide() {
        if (isVisible()) {
            setVisible(false)
        }
    }

    companion object {
        /**
         * Stores the list [animated, visible, active]. Restore builds the object with visible
         * false and active true from the defaults, then applies the saved flags. For example,
         * [true, false, false] leaves it hidden and turns active off.
         */
        val saver: Saver<WProgressState, Any> =
            listSaver(
                save = { listOf(it.animated, it.isVisible(), it.isActive()) },
                restore = {
                    WProgressState(animated = it[0] as Boolean).apply {
                        updateVisibility(it[1] as Boolean)
                        setActive(it[2] as Boolean)
                    }
                }
            )
    }
}
