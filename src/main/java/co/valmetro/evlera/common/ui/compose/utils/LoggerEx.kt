package co.valmetro.evlera.common.ui.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import co.valmetro.evlera.base.android.util.Logger

/**
 * Log a message with an incremented composition counter, under an optional tag.
 */
@Composable
fun Logger.Composition(msg: String, tag: String = "CompositionCnt") {
    val ref = remember { MutableIntHolder(0) }
    SideEffect {
        ref.value += 1
    }
    // SideEffect runs after composition, so the first composition logs 0.
    val msgFull = "$msg (${ref.value})"
    // An empty tag logs without a tag.
    if (tag.isNotEmpty()) {
        withTag(tag).log(msgFull)
    } else {
        log(msgFull)
    }
}
