/*
 * Compose screens for TV video playback that all share one WTvPlaybackViewModel. The route entry
 * reads navigation arguments and passes them to a state-driven screen. That screen hands the video
 * info to the view model and shows loading, error, a prepare popup, or the player screen,
 * depending on viewState. The player screen stacks the video view, thumbnail, overlays, option
 * panel and related-media screen in one Box, where later children draw on top. Lifecycle is
 * paired: the player screen sets the player active after each recomposition, the Success branch
 * sets it inactive on disposal, and leaving the video view stops the player.
 */
package co.valmetro.tv.evlera.ui.playback

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import co.valmetro.tv.evlera.WDSTvButton
import co.valmetro.tv.evlera.appTypography
import co.valmetro.tv.evlera.compose.WTvLoadingView
import co.valmetro.tv.evlera.popup.WTvCommonPopup
import co.valmetro.tv.evlera.ui.exception.WTvUiException
import co.valmetro.tv.evlera.ui.playback.component.WTvLiveEndOverlay
import co.valmetro.tv.evlera.ui.playback.component.WTvPlaybackErrorOverlay
import co.valmetro.tv.evlera.ui.playback.component.WTvPlaybackMediaGroupScreen
import co.valmetro.tv.evlera.ui.playback.component.WTvPlaybackOptionScreen
import co.valmetro.tv.evlera.ui.playback.component.WTvPlaybackOverlay
import co.valmetro.tv.evlera.ui.playback.component.WTvPlaybackThumbnailOverlay
import co.valmetro.tv.evlera.ui.playback.databinding.ComposeTvVideoContainerBinding
import co.valmetro.tv.evlera.ui.playback.fragment.WTvVideoFragment
import co.valmetro.tv.evlera.ui.playback.viewmodel.PlaybackState
import co.valmetro.tv.evlera.ui.playback.viewmodel.VideoError
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvPlaybackViewModel
import co.valmetro.evlera.base.model.community.post.getVideoThumbnailUrl
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.player.source.PlayerSource
import com.naver.prismplayer.player.PrismPlayer

/**
 * Renders the error layout in the IDE preview with a no-op back action.
 */
@Preview
@Composable
fun CommonErrorPreview() {
    WTvPlaybackCommonError(
        onBack = {},
        errorMessage = stringResource(R.string.playback_error_message)
    )
}

@Composable
fun WTvPlaybackCommonError(
    modifier: Modifier = Modifier,
    errorMessage: String,
    onBack: () -> Unit
) {
    // Kept across recompositions and attached to the back button, so remote D-pad focus starts on
    // the only control.
    val focusRequester = remember { FocusRequester() }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(EvleraColors.Background)
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center)
        ) {
            Text(
                style = appTypography().body,
                color = EvleraColors.TextPrimary,
                text = errorMessage
            )
            Spacer(Modifier.height(30.dp))
            WDSTvButton.DefaultButton(
                modifier = Modifier
                    .size(
                        width = 120.dp,
                        height = 40.dp
                    )
                    .align(Alignment.CenterHorizontally)
                    .focusRequester(focusRequester),
                onClick = onBack,
                label = stringResource(R.string.playback_error_back)
            )
        }
    }
    // Runs once, after the first composition, when the button's focusRequester modifier is already
    // attached.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
fun WTvPlaybackScreen(
    modifier: Modifier = Modifier,
    model: WTvPlaybackViewModel = hiltViewModel(),
    navController: NavController
) {
    // playerError starts as null, and any non-null event from commentEvents closes the screen (see
    // the effect below).
    val playbackUiState by model.screenState.collectAsStateWithLifecycle()
    val playbackScreenState by model.optionMenuFlow.collectAsStateWithLifecycle()
    val playbackSourceType by model.pc.source.collectAsStateWithLifecycle()
    val playerError by model.commentEvents.collectAsStateWithLifecycle(initialValue = null)
    // Without a video error the thumbnail comes from the post of the current source.
    val videoThumbnail by remember(playbackUiState.error, playbackUiState.liveEndOverlay) {
        // Example: with error EmptyState the post's thumbnail is used, including when only the
        // live-end overlay is showing; with a real error, that error's own thumbnail URL is used.
        derivedStateOf {
            if (playbackUiState.error == VideoError.EmptyState) {
                playbackSourceType.post.getVideoThumbnailUrl()
            } else {
                playbackUiState.error.videoThumbnailUrl
            }
        }
    }
    // Runs after every successful recomposition, so the active flag is reasserted each time, not
    // set once.
    SideEffect {
        model.setPlayerActive(true)
    }
    Box(modifier = modifier.fillMaxSize()) {
        // The native video view is only mounted once a source other than PlayerSource.empty() is
        // set.
        if (playbackSourceType != PlayerSource.empty()) {
            WTvVideoScreen(
                modifier = Modifier.fillMaxSize(),
                viewModel = model
            )
        }
        // Shown for any error or live end, drawn above the video and below the control overlay so
        // a still image replaces the stopped picture.
        if (playbackUiState.error != VideoError.EmptyState || playbackUiState.liveEndOverlay) {
            WTvPlaybackThumbnailOverlay(
                thumbnailUrl = videoThumbnail
            )
        }
        WTvPlaybackOverlay(
            modifier = Modifier.fillMaxSize(),
            model = model,
            navController = navController
        )
        // Live end takes precedence: with both set, only the thumbnail and live-end overlay
        // appear, not the error overlay.
        if (playbackUiState.error != VideoError.EmptyState && !playbackUiState.liveEndOverlay) {
            WTvPlaybackErrorOverlay(
                errorUiState = playbackUiState.error,
                navController = navController
            )
        }
        // Right-hand option panel, 335dp wide and full height; selecting an option and backing out
        // both go through the view model.
        WTvPlaybackOptionScreen(
            modifier = Modifier
                .width(335.dp)
                .fillMaxHeight()
                .background(EvleraColors.PanelBackground)
                .align(Alignment.TopEnd),
            onSelected = model::onOptionSelected,
            onBack = model::resetOptionType,
            state = playbackScreenState
        )
        // Back and up are handled the same way; both only clear the related-content loading flag.
        WTvPlaybackMediaGroupScreen(
            modifier = Modifier,
            state = playbackUiState.relatedContentState,
            onBack = { model.setRelatedLoading(false) },
            onUp = { model.setRelatedLoading(false) },
            onMediaClicked = { post ->
                model.openPost(post, navController)
            }
        )
        if (playbackUiState.liveEndOverlay) {
            WTvLiveEndOverlay(
                onConfirm = { navController.popBackStack() },
            )
        }
    }
    // Runs when the player screen leaves composition, for example when viewState moves away from
    // Success.
    DisposableEffect(Unit) {
        onDispose {
            model.reloadContext()
        }
    }
    LaunchedEffect(playerError) {
        if (playerError != null) {
            navController.popBackStack()
        }
    }
    // Keyed on the error, so each change to a non-empty error forces the player to IDLE once.
    LaunchedEffect(playbackUiState.error) {
        if (playbackUiState.error != VideoError.EmptyState) {
            model.pc.setPlayerState(PrismPlayer.State.IDLE)
        }
    }
}

/**
 * The lint check is suppressed because DisposableEffect is keyed on Unit inside the Success
 * branch.
 */
@SuppressLint("OpaqueUnitKey")
@Composable
fun WTvPlaybackScreen(
    modifier: Modifier = Modifier,
    postId: String,
    videoId: Long,
    continueWatching: Boolean,
    model: WTvPlaybackViewModel = hiltViewModel(),
    navController: NavController
) {
    val playbackState by model.viewState.collectAsStateWithLifecycle()
    // Called after every recomposition of this screen, not only the first, so setVideoInfo sees
    // the same arguments repeatedly as viewState changes.
    SideEffect {
        model.setVideoInfo(
            postId = postId,
            videoId = videoId,
            continueWatching = continueWatching
        )
    }
    Box(
        modifier = modifier
    ) {
        // Idle and any unlisted state draw nothing inside the Box.
        when (playbackState) {
            PlaybackState.Idle -> {}
            PlaybackState.Loading -> {
                WTvLoadingView(Modifier.fillMaxSize())
            }

            is PlaybackState.Error -> {
                // Retry and a community selection both just call refresh on the view model.
                WTvUiException(
                    e = (playbackState as PlaybackState.Error).throwable,
                    onClose = { navController.popBackStack() },
                    onRetry = { model.refresh() },
                    onCommunitySelected = { model.refresh() },
                    controller = navController
                )
            }

            is PlaybackState.Prepare -> {
                // Both buttons pass the same prepared videoInfo on to the view model: the first
                // with refresh false, the second with refresh true; dismissing leaves the screen.
                WTvCommonPopup(
                    title = stringResource(R.string.playback_prepare_title),
                    subTitle = stringResource(R.string.playback_prepare_subtitle),
                    onDismiss = { navController.popBackStack() },
                    onClickfirstButton = {
                        model.updateVideoInfo(
                            videoInfo = (playbackState as PlaybackState.Prepare).videoInfo,
                            refresh = false
                        )
                    },
                    onSecondButtonClick = {
                        model.updateVideoInfo(
                            videoInfo = (playbackState as PlaybackState.Prepare).videoInfo,
                            refresh = true
                        )
                    },
                    firstButtonText = stringResource(R.string.playback_prepare_confirm),
                    secondButtonText = stringResource(R.string.playback_prepare_cancel),
                )
            }

            is PlaybackState.Success -> {
                // The player overload reuses this same model instance, so the video info set here
                // drives playback.
                WTvPlaybackScreen(
                    model = model,
                    navController = navController,
                )
                // Disposed when the state leaves Success or the screen leaves, pairing with the
                // player screen's SideEffect that sets the player active.
                DisposableEffect(Unit) {
                    onDispose {
                        model.setPlayerActive(false)
                    }
                }
            }

            else -> {}
        }
    }
}

@Composable
fun WTvPlaybackScreen(
    navController: NavController
) {
    // Fallbacks apply only when the entry or its arguments are null: "" for postId, 0L for
    // videoId, true for continueWatching. With a Bundle present but a key absent, Bundle returns
    // 0L and false instead.
    val postId = navController.currentBackStackEntry?.arguments?.getString("postId") ?: ""
    val videoId = navController.currentBackStackEntry?.arguments?.getLong("videoId") ?: 0L
    val ignoreContinueWatching =
        navController.currentBackStackEntry?.arguments?.getBoolean("continueWatching") ?: true
    WTvPlaybackScreen(
        postId = postId,
        videoId = videoId,
        continueWatching = ignoreContinueWatching,
        navController = navController
    )
}

@SuppressLint("OpaqueUnitKey")
@Composable
fun WTvVideoScreen(
    modifier: Modifier = Modifier,
    viewModel: WTvPlaybackViewModel
) {
    Box(modifier = modifier) {
        // The factory inflates the layout holding the fragment container once. update runs on
        // first composition and again on recomposition, fetching the hosted WTvVideoFragment and
        // giving it the view model each time.
        AndroidViewBinding(
            modifier = Modifier,
            factory = ComposeTvVideoContainerBinding::inflate,
            update = {
                val fragment = fragmentContainer.getFragment<WTvVideoFragment>()
                fragment.setPlaybackViewModel(viewModel)
            },
        )
        // Stops the player when the video view leaves composition, for example when the source
        // becomes PlayerSource.empty().
        DisposableEffect(Unit) {
            onDispose {
                viewModel.pc.stop()
            }
        }
    }
}
