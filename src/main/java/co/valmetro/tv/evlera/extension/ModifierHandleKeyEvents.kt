/*
 * Compose modifier extensions that turn Android key events from a remote, gamepad or keyboard into
 * callbacks. Each handler reads the native KeyEvent and returns false for any key outside its code
 * list, so that key keeps propagating. Otherwise it maps the key to one optional callback. The
 * DPad handlers call back on ACTION_DOWN and return the callback's result. The enter and media
 * handlers call back on ACTION_UP but consume the down event too.
 */
package co.valmetro.tv.evlera.extension

import android.view.KeyEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent

/**
 * Confirm keys for handleDPadEnterEvent.
 */
private val enterKeyCodes = listOf(
    KeyEvent.KEYCODE_BUTTON_A,
    KeyEvent.KEYCODE_BUTTON_SELECT,
    KeyEvent.KEYCODE_DPAD_CENTER,
    KeyEvent.KEYCODE_ENTER,
    KeyEvent.KEYCODE_NUMPAD_ENTER,
)

/**
 * Also holds the confirm and back keys. A code missing here is rejected by the contains check even
 * if a when branch names it.
 */
private val dpadKeyCodes = listOf(
    KeyEvent.KEYCODE_DPAD_LEFT,
    KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT,
    KeyEvent.KEYCODE_DPAD_RIGHT,
    KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT,
    KeyEvent.KEYCODE_DPAD_UP,
    KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP,
    KeyEvent.KEYCODE_DPAD_DOWN,
    KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN,
    KeyEvent.KEYCODE_BUTTON_A,
    KeyEvent.KEYCODE_BUTTON_SELECT,
    KeyEvent.KEYCODE_DPAD_CENTER,
    KeyEvent.KEYCODE_ENTER,
    KeyEvent.KEYCODE_NUMPAD_ENTER,
    KeyEvent.KEYCODE_ESCAPE,
    KeyEvent.KEYCODE_BACK,
    KeyEvent.KEYCODE_BUTTON_B
)

/**
 * Returns false for ACTION_UP and other actions, so those events are not consumed. On ACTION_DOWN
 * it returns whatever the callback decides.
 */
private fun invokeIfKeyDown(event: KeyEvent, runnable: () -> Boolean) = if (event.action == KeyEvent.ACTION_DOWN) runnable() else false

/**
 * Returns Unit, so the caller decides whether the event is consumed.
 */
private fun invokeIfKeyUp(event: KeyEvent, runnable: () -> Unit) {
    if (event.action == KeyEvent.ACTION_UP) runnable()
}

fun Modifier.handleDPadEnterEvent(
    onEnter: () -> Unit
) = onPreviewKeyEvent { event ->
    val keyEvent = event.nativeKeyEvent
    // Returning false here lets non-confirm keys reach the focused child.
    if (!enterKeyCodes.contains(keyEvent.keyCode)) return@onPreviewKeyEvent false
    // Both actions return true. Pressing DPAD_CENTER swallows the down event with no call, then
    // the up event runs onEnter once.
    if (keyEvent.action == KeyEvent.ACTION_UP) onEnter()
    true
}

fun Modifier.handleDPadKeyEvents(
    onLeft: (() -> Boolean)? = null,
    onRight: (() -> Boolean)? = null,
    onUp: (() -> Boolean)? = null,
    onDown: (() -> Boolean)? = null,
    onEnter: (() -> Boolean)? = null,
    onBack: (() -> Boolean)? = null
) = onPreviewKeyEvent { event ->
    val keyEvent = event.nativeKeyEvent
    if (!dpadKeyCodes.contains(keyEvent.keyCode)) return@onPreviewKeyEvent false

    // Picks the callback for the key. When that callback is null, ?: false leaves the event
    // unconsumed.
    when (keyEvent.keyCode) {
        KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP -> onUp
        KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN -> onDown
        KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT -> onLeft
        KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT -> onRight
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_NUMPAD_ENTER,
        KeyEvent.KEYCODE_BUTTON_A,
        KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_BUTTON_SELECT -> onEnter
        KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B -> onBack
        else -> null
    }?.let { runnable ->
        invokeIfKeyDown(keyEvent) { runnable() }
    } ?: false
}

/**
 * Uses onKeyEvent rather than onPreviewKeyEvent, so it only sees keys that the focused descendants
 * did not consume.
 */
fun Modifier.handleDPadKeyReleaseEvents(
    onLeft: (() -> Boolean)? = null,
    onRight: (() -> Boolean)? = null,
    onUp: (() -> Boolean)? = null,
    onDown: (() -> Boolean)? = null,
    onEnter: (() -> Boolean)? = null,
    onBack: (() -> Boolean)? = null
) = onKeyEvent { event ->
    val keyEvent = event.nativeKeyEvent
    if (!dpadKeyCodes.contains(keyEvent.keyCode)) return@onKeyEvent false

    when (keyEvent.keyCode) {
        KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP -> onUp
        KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN -> onDown
        KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT -> onLeft
        KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT -> onRight
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_NUMPAD_ENTER,
        KeyEvent.KEYCODE_BUTTON_A,
        KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_BUTTON_SELECT -> onEnter
        KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B -> onBack
        else -> null
    }?.let { runnable ->
        invokeIfKeyDown(keyEvent) { runnable() }
    } ?: false
}


/**
 * Here DPAD left and right mean rewind and fast-forward, and the confirm keys mean play/pause.
 */
private val mediaKeyCodes = listOf(
    KeyEvent.KEYCODE_BUTTON_START,
    KeyEvent.KEYCODE_BUTTON_SELECT,
    KeyEvent.KEYCODE_BUTTON_A,
    KeyEvent.KEYCODE_ENTER,
    KeyEvent.KEYCODE_DPAD_CENTER,
    KeyEvent.KEYCODE_NUMPAD_ENTER,
    KeyEvent.KEYCODE_BUTTON_R1,
    KeyEvent.KEYCODE_BUTTON_L1,
    KeyEvent.KEYCODE_DPAD_RIGHT,
    KeyEvent.KEYCODE_BUTTON_R2,
    KeyEvent.KEYCODE_DPAD_LEFT,
    KeyEvent.KEYCODE_BUTTON_L2,
)

fun Modifier.handleMediaKeyEvents(
    onPlayPause: (() -> Unit)? = null,
    onNext: (() -> Unit)? = null,
    onPrevious: (() -> Unit)? = null,
    onFastForward: (() -> Unit)? = null,
    onRewind: (() -> Unit)? = null
) = onPreviewKeyEvent { event ->
    val keyEvent = event.nativeKeyEvent
    if (!mediaKeyCodes.contains(keyEvent.keyCode)) return@onPreviewKeyEvent false

    // For example, BUTTON_R2 maps to onFastForward. A null onFastForward skips the let block and
    // falls through to false.
    when (keyEvent.keyCode) {
        KeyEvent.KEYCODE_BUTTON_START,
        KeyEvent.KEYCODE_BUTTON_SELECT,
        KeyEvent.KEYCODE_BUTTON_A,
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_NUMPAD_ENTER -> onPlayPause
        KeyEvent.KEYCODE_BUTTON_L1 -> onPrevious
        KeyEvent.KEYCODE_BUTTON_R1 -> onNext
        KeyEvent.KEYCODE_DPAD_RIGHT,
        KeyEvent.KEYCODE_BUTTON_R2 -> onFastForward
        KeyEvent.KEYCODE_DPAD_LEFT,
        KeyEvent.KEYCODE_BUTTON_L2 -> onRewind
        else -> null
    }?.let { runnable ->
        invokeIfKeyUp(keyEvent) { runnable() }
        // Returns true for both down and up whenever a callback exists, so the down event never
        // reaches children even though the callback runs only on release.
        return@onPreviewKeyEvent true
    }
    false
}
