package co.valmetro.evlera.common.ui.compose.extension

import androidx.compose.ui.Modifier

/**
 * Live chat's click on a bubble or chip: a tap runs [onAction]; with [longPress] a long press runs
 * it too. No ripple is shown.
 */
fun Modifier.clickableWithLongPress(longPress: Boolean = false, onAction: () -> Unit): Modifier =
    wLongClickable(onClick = onAction, wLongClick = { if (longPress) onAction() })
