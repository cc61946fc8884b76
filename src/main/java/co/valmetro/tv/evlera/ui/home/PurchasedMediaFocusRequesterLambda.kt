/*
 * Returns a callback that stores each purchased-media item's focus requester in the shared map.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.ui.focus.FocusRequester

/**
 * The key is (purchased-media category index, absolute index); a repeat index replaces the earlier
 * requester.
 */
internal fun PurchasedMediaFocusRequesterLambda(
    focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>
): (Int, FocusRequester) -> Unit = { absoluteIndex, focusRequester ->
    focusRequesters[WTvHomeCategories.PURCHASED_MEDIA.index to absoluteIndex] = focusRequester
}
