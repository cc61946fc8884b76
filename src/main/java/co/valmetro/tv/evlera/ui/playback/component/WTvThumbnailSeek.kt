package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvThumbnailSeekViewModel
import co.valmetro.evlera.ui.playback.common.compose.ThumbnailSeek
import app.playback3.ThumbnailImageInfo

@Composable
fun WTvThumbnailSeek(
    modifier: Modifier = Modifier,
    model: WTvThumbnailSeekViewModel = hiltViewModel(),
    width: Dp = 24.dp,
    height: Dp = 70.dp,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Pixel sizes are truncated to Int. For example, 24.dp at density 2.0 gives 48 px.
    val widthPx = with(density) { width.toPx().toInt() }
    val heightPx = with(density) { height.toPx().toInt() }
    // Stays 0 until the thumbnail is first measured.
    var triangleWidth by remember { mutableIntStateOf(0) }

    val config by model.thumbnailInfoFlow.collectAsStateWithLifecycle(ThumbnailImageInfo())
    val title = model.titleFlow.collectAsStateWithLifecycle(initialValue = "")
    val showThumbnail = model.flagFlow.collectAsStateWithLifecycle(initialValue = false)
    // Reads the delegated config state, so this recomputes whenever the config height changes. The
    // height is in pixels and becomes Dp here.
    val thumbnailHeight by remember { derivedStateOf { with(density) { config.height.toDp() } } }
    val thumbnailUrl = config.thumbnailUrl
    val thumbnailBitmap by model.bitmapFlow.collectAsStateWithLifecycle()
    val timeText = model.labelFlow.collectAsStateWithLifecycle()
    val liveThumbnailUrl = config.liveThumbnail?.url ?: ""

    // Keyed on the URL, so a load runs once per distinct URL, and a change cancels any load still
    // running for the old one.
    LaunchedEffect(thumbnailUrl) {
        model.loadThumbnail(context, thumbnailUrl)
    }
    // Passes the pixel sizes and the measured seek width on every recomposition
    SideEffect {
        model.updateLayoutInfo(widthPx, heightPx, triangleWidth)
    }

    Box(modifier = modifier.fillMaxSize(),) {
        // The flag starts false, so nothing shows until the flow emits true.
        if (showThumbnail.value) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .height(thumbnailHeight)
            ) {
                ThumbnailSeek(
                    Modifier
                        .wrapContentSize()
                        .onSizeChanged {
                            // Writing this state triggers recomposition, so the SideEffect below
                            // then passes the new measured width to the model.
                            triangleWidth = it.width
                        },
                    { config },
                    thumbnailBitmap,
                    model.thumbnailWidth,
                    model.thumbnailHeight,
                    timeText.value,
                    liveThumbnailUrl,
                    { title.value },
                    {
                        // Skipped when no loader is set. An empty URL is passed when there is no
                        // live thumbnail.
                        model.liveThumbnailLoader?.load(config.index, config.liveThumbnail?.url ?: "")
                    },
                )
            }
        }
    }
}
