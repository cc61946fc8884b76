/*
 * Shows one community category on a TV screen as a grid of product or post cards. A view model
 * supplies the loading, success or error state plus a flow of navigation effects. Card presses
 * send effects back through the model's uiAction, and the screen collects the resulting actions
 * and opens playback or the product page. The success view records which card index last had
 * focus. It uses that index to restore focus and to drive a scrollbar beside the grid, under a
 * gradient title bar.
 */
package co.valmetro.tv.evlera.ui.community.screens.category

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.compose.scrollbar.WTvLazyVerticalScrollBar
import co.valmetro.tv.evlera.extension.handleDPadKeyReleaseEvents
import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.navigation.navigateToPlayback
import co.valmetro.tv.evlera.navigation.navigateToProductEnd
import co.valmetro.tv.evlera.ui.community.components.WTvCommunityPostView
import co.valmetro.tv.evlera.ui.community.components.WTvCommunityProductView
import co.valmetro.tv.evlera.ui.exception.WTvUiException
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot
import co.valmetro.evlera.base.model.community.extension.CategoryType
import co.valmetro.evlera.base.model.community.extension.MediaCategory
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.common.ui.compose.extension.toRoundPx
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Entry point for the category route: the back key on the D-pad pops the back stack, and the body
 * swaps between three views as the model's state changes.
 */
@Composable
fun WTvCommunityAdminCategoryScreen(
    navController: NavController,
    model: WTvCommunityAdminCategoryViewModel = hiltViewModel(),
) {
    Box(modifier = Modifier
        .handleDPadKeyReleaseEvents(onBack = {
            navController.popBackStack()
            true
        })
    ) {
        // collectAsStateWithLifecycle collects the state only while the lifecycle is at least
        // started, so the body recomposes on each new state value.
        when (val state = model.state.collectAsStateWithLifecycle().value) {
            is CategoryState.Loading -> {
                WTvLoadingView(Modifier.fillMaxSize())
            }
            is CategoryState.Success -> {
                WTvCommunityAdminCategorySuccessScreen(
                    state = state, onEffect = model.uiAction
                )
            }
            is CategoryState.Error -> {
                // The error view's retry action does not reload; it pops the back stack and leaves
                // the screen.
                WTvUiException(e = state.throwable, onRetry = { navController.popBackStack() })
            }
        }
    }

    // Keyed on Unit, so a single collector starts with the composition and lives until it leaves;
    // collectLatest cancels handling of an action when a newer one arrives.
    LaunchedEffect(Unit) {
        model.actions.collectLatest {
            // Only the two navigation effects are acted on here; every other effect type falls to
            // the else branch and is ignored.
            when (it) {
                is CategoryEffect.NavigateToPostEnd -> {
                    navController.navigateToPlayback(it.post)
                }
                is CategoryEffect.NavigateToProductEnd -> {
                    navController.navigateToProductEnd(it.product)
                }
                else -> Unit
            }
        }
    }
}

/**
 * Lays out the grid, the scrollbar and the title bar for a loaded category and forwards card
 * presses as CategoryEffect values through onEffect.
 */
@SuppressLint("AutoboxingStateCreation")
@Composable
private fun WTvCommunityAdminCategorySuccessScreen(
    state: CategoryState.Success,
    onEffect: (CategoryEffect) -> Unit,
) {
    val gridState = rememberTvLazyGridState()

    // Maps a grid index to the focus requester its card reported; products and posts share this
    // map, since a slot shows only one type.
    val focusRequesters = remember { mutableMapOf<Int, FocusRequester>() }
    // Saved with rememberSaveable, so the focused index survives recreation and focus can be
    // restored to the same card afterwards.
    var lastFocusedIndex by rememberSaveable { mutableStateOf(0) }
    LaunchedEffect(Unit) {
        // Give the grid time to lay out before restoring focus to the last focused item.
        delay(300)
        // The card at that index may not be composed yet, or its requester may not be attached;
        // any exception from requestFocus is caught, so the restore just does nothing.
        runCatching {
            focusRequesters[lastFocusedIndex]?.requestFocus()
        }
    }

    BoxWithConstraints {
        // Column count is the box's full width divided by one card width plus one 20 dp gap, with
        // at least one column. At 1920 dp wide that is about 1920 / 170 ≈ 11 package columns or
        // 1920 / 210 ≈ 9 media columns; the same density scales both sides of the division.
        val column = if (state.slot.category.type == CategoryType.PACKAGE) {
            maxOf((maxWidth).toRoundPx / ((150.dp).toRoundPx.plus((20.dp).toRoundPx)), 1)
        } else {
            maxOf((maxWidth).toRoundPx / ((190.dp).toRoundPx.plus((20.dp).toRoundPx)), 1)
        }
        Row {
            FocusGroup(modifier = Modifier.weight(1f)) {
                // The 105 dp top padding leaves room for the title bar drawn over the grid. The
                // pivot offset keeps the focused row about 21% down the viewport while scrolling.
                TvLazyVerticalGrid(
                    columns = TvGridCells.Fixed(column),
                    state = gridState,
                    contentPadding = PaddingValues(
                        start = 45.dp, top = 105.dp, end = 45.dp, bottom = 54.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    pivotOffsets = PivotOffsets(parentFraction = 0.209f),
                ) {
                    when (state.slot.category.type) {
                        CategoryType.PACKAGE -> {
                            // A null products response adds no items, so the grid stays empty.
                            state.slot.products?.let {
                                // The grid index is both the key in focusRequesters and the value
                                // stored in lastFocusedIndex, so restored focus and the scrollbar
                                // point at the same card.
                                items(it.data.size) { index ->
                                    val product = it.data[index]
                                    WTvCommunityProductView(
                                        modifier = Modifier.handleDPadEnterEvent {
                                            onEffect(CategoryEffect.NavigateToProductEnd(product))
                                        }.restorableFocus().focusable(),
                                        product = product,
                                        onFocusRequester = { fr -> focusRequesters[index] = fr },
                                        onItemFocus = {
                                            lastFocusedIndex = index
                                        },
                                    )
                                }
                            }
                        }
                        CategoryType.MEDIA -> {
                            state.slot.posts?.let {
                                // Same pattern for media posts; a null posts response leaves the
                                // grid empty, and any other category type also adds nothing.
                                items(it.data.size) { index ->
                                    val post = it.data[index]
                                    WTvCommunityPostView(
                                        modifier = Modifier.handleDPadEnterEvent {
                                            onEffect(CategoryEffect.NavigateToPostEnd(post))
                                        }.restorableFocus().focusable(),
                                        post = post,
                                        showDescription = true,
                                        onRequesterReady = { fr -> focusRequesters[index] = fr },
                                        // The card calls onClick when it gains focus.
                                        onClick = {
                                            lastFocusedIndex = index
                                        },
                                    )
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
            // The scrollbar gets the same top and bottom padding as the grid, so its track lines
            // up with the grid's visible rows.
            Spacer(modifier = Modifier.width(26.5.dp))
            // The scrollbar reads the grid state, the column count and the last focused index, so
            // it follows the focused card rather than only the scroll offset.
            WTvLazyVerticalScrollBar(
                modifier = Modifier.padding(top = 105.dp, bottom = 54.dp, end = 45.dp),
                state = gridState,
                columns = column,
                index = lastFocusedIndex,
            )
        }

        // Drawn after the Row inside the same box, so this 105 dp gradient bar sits above the
        // grid, and cards scroll under it. Long titles are cut to one line with an ellipsis.
        Text(
            text = state.slot.category.title,
            modifier = Modifier
                .fillMaxWidth()
                .height(105.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = *arrayOf(
                            Pair(0f, EvleraColors.gradientStart),
                            Pair(1f, EvleraColors.gradientEnd),
                        )
                    )
                )
                .padding(start = 45.dp, top = 45.dp),
            color = EvleraColors.titleText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = getWDSTvTypography().title
        )
    }
}

/**
 * Preview of a media category with five default posts, on a 1920 by 1080 dp screen.
 */
@Preview(device = "spec:shape=Normal,width=1920,height=1080,unit=dp,dpi=420")
@Composable
private fun WTvCommunityAdminCategorySuccessScreenPreview() {
    WTvCommunityAdminCategorySuccessScreen(
        CategoryState.Success(
            MediaCategorySlot(
                MediaCategory(type = CategoryType.MEDIA, title = "타이틀"),
                posts = WResponse<Post>().let {
                    it.data = listOf(
                        Post(), Post(), Post(), Post(), Post()
                    )
                    it
                }
            )
        ),
        onEffect = { }
    )
}

/**
 * Preview of a package category with five default products, passed as the slot's second
 * constructor argument.
 */
@Preview(device = "spec:shape=Normal,width=1920,height=1080,unit=dp,dpi=420")
@Composable
private fun WTvCommunityAdminCategorySuccessScreenPreview2() {
    WTvCommunityAdminCategorySuccessScreen(
        CategoryState.Success(
            MediaCategorySlot(
                MediaCategory(type = CategoryType.PACKAGE, title = "타이틀"),
                WResponse<Product>().let {
                    it.data = listOf(
                        Product(), Product(), Product(), Product(), Product()
                    )
                    it
                }
            )
        ),
        onEffect = { }
    )
}
