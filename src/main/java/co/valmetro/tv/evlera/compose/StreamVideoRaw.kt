package co.valmetro.tv.evlera.compose

import android.net.Uri
import android.widget.VideoView
import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Plays the raw video [rawResId] muted and in a loop behind the empty-artist message
 * (WTvArtistSuccessEmptyArtistScreen): a platform VideoView; no player SDK is needed for a bundled
 * background clip.
 */
@Composable
fun StreamVideoRaw(
    modifier: Modifier = Modifier,
    @RawRes rawResId: Int,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            VideoView(context).apply {
                setVideoURI(Uri.parse("android.resource://${context.packageName}/$rawResId"))
                setOnPreparedListener { player ->
                    player.isLooping = true
                    player.setVolume(0f, 0f)
                    start()
                }
            }
        },
        onRelease = { it.stopPlayback() },
    )
}
