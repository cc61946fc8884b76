/*
 * Shows a swipeable carousel of banner images with dot indicators and a timed auto-advance. One
 * pager state, created in BannerPager, is shared by the optional page-change effect, the optional
 * OnSwipeAction, the pager, the indicator and the auto-scroll loop. Clicking a page passes that
 * page's banner to action.
 */
package co.valmetro.evlera.common.ui.compose.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.model.banner.Banner
import co.valmetro.evlera.common.ui.compose.extension.wClickable as clickableWithDelay
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

@Composable
fun BannerPager(
    modifier: Modifier = Modifier,
    aspectRatio: Float,
    onPageChanged: ((Long) -> Unit)? = null,
    onSwipe: ((Int, Int) -> Unit)? = null,
    bannerList: List<Banner>,
    action: (Banner) -> Unit,
) {
    val pagerState = rememberPagerState()

    if (onPageChanged != null) {
        // Keyed on the current page, so the effect reruns and reports the banner id on first
        // composition and again after every page change. getOrNull skips the report when the page
        // is out of range, as with an empty list at page 0.
        LaunchedEffect(pagerState.currentPage) {
            bannerList.getOrNull(pagerState.currentPage)?.run {
                onPageChanged(bannerId)
            }
        }
    }
    if (onSwipe != null) {
        OnSwipeAction(pagerState = pagerState, onSwipe = { first, second -> onSwipe(first, second) })
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalPager(
            count = bannerList.size,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio),
            state = pagerState,
            reverseLayout = false,
            itemSpacing = 0.dp,
            contentPadding = PaddingValues(horizontal = 0.dp)
        ) { page ->
            val banner = bannerList[page]
            WImage(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickableWithDelay {
                        action(banner)
                    },
                url = banner.imageUrl,
                imageSize = "w720"
            )
        }

        // The dots only appear for two or more banners; an empty or single-item list shows none.
        if (1 < bannerList.size) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                modifier = Modifier
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 18.dp)
                    .align(Alignment.CenterHorizontally),
                activeColor = EvleraColors.indicatorActive,
                inactiveColor = EvleraColors.indicatorInactive,
                indicatorWidth = 7.dp,
                spacing = 7.dp
            )
        }

        // Auto-scroll is always started, whether or not either callback was passed.
        SetAutoScrollEvent(pagerState)
    }
}

// Advances to the next page every 5 seconds, wrapping around to the first one.
@Composable
fun SetAutoScrollEvent(pagerState: PagerState) {
    // Keyed on Unit, so the loop starts once when this enters composition and is cancelled when it
    // leaves.
    LaunchedEffect(Unit) {
        while (true) {
            // The yield lets cancellation be seen at the top of each pass, before the wait.
            yield()
            delay(5000)
            val count = pagerState.pageCount
            // Page count is read on every pass, so list size changes take effect. With 3 pages at
            // page 2, (2 + 1) % 3 = 0 wraps to the first page. The count > 0 check avoids a modulo
            // by zero on an empty list.
            if (count > 0) pagerState.animateScrollToPage((pagerState.currentPage + 1) % count)
        }
    }
}
