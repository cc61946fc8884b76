/*
 * Each invoke creates a new state whose pair is (category index, item index), starting at item 0
 * of the RECENT_MEDIA category.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.Pair

internal object LastFocusedItemState : () -> MutableState<Pair<Int, Int>> {
    override fun invoke(): MutableState<Pair<Int, Int>> =
        mutableStateOf<Pair<Int, Int>>(
            Pair(WTvHomeCategories.RECENT_MEDIA.index, 0)
        )
}
