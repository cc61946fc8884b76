/*
 * Shows a full-screen screen-saver image taken from the shared view model's state and cross-fades
 * to each new image URL over two seconds. State is collected with lifecycle awareness. While the
 * URL is empty, nothing is drawn, not even the background. Coil loads each URL and shows a bundled
 * drawable until the image arrives.
 */
package co.valmetro.tv.evlera.ui

import androidx.activity.ComponentActivity
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel
import co.valmetro.evlera.common.ui.theme.EvleraColors
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

@Composable
fun WTvScreenSaver(model: WTvSharedViewModel = hiltViewModel(LocalContext.current as ComponentActivity)) {
    val context = LocalContext.current
    val uiState by model.state.collectAsStateWithLifecycle()
    
    // An empty URL skips the whole Crossfade, so no background colour is drawn either.
    if (uiState.screenSaverImageUrl.isNotEmpty()) {
        // The transition is keyed on the URL string, so a new state with an identical URL does not
        // restart the fade.
        Crossfade(
            modifier = Modifier
                .fillMaxSize()
                .background(color = EvleraColors.background()),
            targetState = uiState.screenSaverImageUrl,
            animationSpec = tween(durationMillis = 2000),
        ) { url ->
            val painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(url)
                    .crossfade(true)
                    .placeholder(R.drawable.screen_saver_01)
                    .build()
            )
            // The key(url) call ties the Image's composition identity to its URL, so the outgoing
            // and incoming images stay separate during the fade.
            key(url) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}
