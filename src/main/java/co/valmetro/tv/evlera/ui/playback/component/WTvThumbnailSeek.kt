/*
 * Shows a centred thumbnail preview for seeking, driven by flows from the view model. The
 * thumbnail info, label, visibility flag and bitmap are each collected with lifecycle awareness,
 * so this screen recomposes whenever any of them emits. A change in the thumbnail URL asks the
 * model to load the image again. The preview only appears while the visibility flow is true, and
 * its height comes from the thumbnail info.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.valmetro.tv.evlera.ui.playback.viewmodel.WTvThumbnailSeekViewModel
import co.valmetro.evlera.ui.playback.common.compose.ThumbnailSeekView
import app.playback3.ThumbnailImageInfo

@Composable
fun WTvThumbnailSeek(
    modifier: Modifier = Modifier,
    model: WTvThumbnailSeekViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val density = LocalDensity.current

    val config by model.thumbnailInfo.collectAsStateWithLifecycle(ThumbnailImageInfo())
    val title = model.labelFlow.collectAsStateWithLifecycle(initialValue = "")
    val showThumbnail = model.isSeekVisible.collectAsStateWithLifecycle(initialValue = false)
    // Converts the configured pixel height to dp using the current density, so 180 px at density
    // 2.0 gives 90 dp; reading config inside derivedStateOf recomputes the height when the info
    // changes.
    val thumbnailHeight by remember { derivedStateOf { with(density) { config.thumbnailHeight.toDp() } } }
    val thumbnailUrl = config.thumbnailUrl
    val thumbnailBitmap by model.bitmapFlow.collectAsStateWithLifecycle()
    // When live thumbnail info is absent, both URLs become empty strings rather than null.
    val cachedUrl = config.liveThumbnail?.cachedUrl ?: ""
    val liveThumbnailUrl = config.liveThumbnail?.newUrl ?: ""

    // Keyed on the URL, so the load runs again only when the URL changes, not on every
    // recomposition.
    LaunchedEffect(thumbnailUrl) {
        model.loadThumbnail(context, thumbnailUrl)
    }
    Box(modifier = modifier.fillMaxSize(),) {
        // The outer box fills its space even while the preview is hidden.
        if (showThumbnail.value) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .height(thumbnailHeight)
            ) {
                // Config and title are passed as lambdas, so the view reads their current values;
                // the final callback does nothing.
                ThumbnailSeekView(
                    Modifier.wrapContentSize(),
                    { config },
                    thumbnailBitmap,
                    model.spriteModel.columnCount,
                    model.spriteModel.rowCount,
                    cachedUrl,
                    liveThumbnailUrl,
                    { title.value },
                    {},
                )
            }
        }
    }
}
