/*
 * Lazy-list item content that draws the recent media my-artist posts as a WTvMediaPostRow, titled
 * with the recent media string resource. The row gets a registrar that writes into the shared
 * focus map and a selector that updates the shared last-focused position and preview thumbnail.
 * Through these two objects this row's focus and preview feed into the same state as every other
 * home row.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import co.valmetro.tv.evlera.media.WTvMediaPostRow
import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState
import co.valmetro.evlera.base.model.community.post.Post
import kotlin.Pair
import co.valmetro.tv.evlera.ui.home.RecentMediaMyArtistFocusRegistrar
import co.valmetro.tv.evlera.ui.home.RecentMediaMyArtistSelector

internal class RecentMediaPostRowItem(
    private val onPostClick: (Post) -> Float,
    private val onAction: (Any) -> Unit,
    private val lastFocusedItem: MutableState<Pair<Int, Int>>,
    private val thumbnail: MutableState<HomeMediaContent>,
    private val onBack: () -> Unit,
    private val uiState: State<WTvHomeViewState>,
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
) : @Composable (TvLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: TvLazyListItemScope) {
        WTvMediaPostRow(
            uiState.value.recentMediaMyArtistList,
            stringResource(R.string.home_recent_media_title),
            onPostClick,
            RecentMediaMyArtistFocusRegistrar(focusRequesters),
            onAction,
            remember(lastFocusedItem, thumbnail)
            { RecentMediaMyArtistSelector(lastFocusedItem, thumbnail) },
            onBack,
        )
    }
}
