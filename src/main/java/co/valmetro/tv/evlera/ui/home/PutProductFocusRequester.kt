/*
 * Stores each product item's FocusRequester in the shared map under the key (RECENT_PRODUCTS
 * index, item index), replacing any requester saved earlier for that key.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.ui.focus.FocusRequester
import kotlin.Pair

internal class PutProductFocusRequester(
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>
) : (Int, FocusRequester) -> Unit {
    override fun invoke(index: Int, focusRequester: FocusRequester) {
        focusRequesters[Pair(WTvHomeCategories.RECENT_PRODUCTS.index, index)] =
            focusRequester
    }
}
