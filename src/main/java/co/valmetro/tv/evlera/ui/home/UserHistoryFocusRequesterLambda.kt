/*
 * Returns a callback that stores each user-history item's focus requester in the shared map.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.ui.focus.FocusRequester

/**
 * Keys are (user-history category index, absolute index); repeats overwrite.
 */
internal fun UserHistoryFocusRequesterLambda(
    focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>
): (Int, FocusRequester) -> Unit = { absoluteIndex, focusRequester ->
    focusRequesters[WTvHomeCategories.USER_HISTORY.index to absoluteIndex] = focusRequester
}
