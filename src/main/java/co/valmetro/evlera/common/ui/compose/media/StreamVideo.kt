/*
 * Shows a StreamVideoView inside Compose. The raw-resource overload turns the resource id into a
 * media3 raw-resource URI string and passes it to the URI overload. The URI overload gives
 * AndroidView a view factory, a remembered settings block and a reset callback. The settings block
 * applies autoplay, repeat mode, scale mode, the video and then the selected state.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.valmetro.evlera.common.ui.compose.autoplay.AndroidView
import co.valmetro.evlera.common.ui.legacy.widget.StreamVideoView
import androidx.media3.datasource.RawResourceDataSource

@Composable
fun StreamVideo(
    modifier: Modifier = Modifier,
    @RawRes rawResId: Int,
    selected: Boolean = true,
    autoPlay: Boolean = true,
    repeatMode: StreamVideoView.RepeatMode = StreamVideoView.RepeatMode.OFF,
    scaleMode: Int = 0,
    reuseView: Boolean = true,
) {
    // Only the string form of the URI is passed on, so both overloads share one code path.
    val uri = RawResourceDataSource.buildRawResourceUri(rawResId).toString()
    StreamVideo(
        modifier = modifier,
        uri = uri,
        selected = selected,
        autoPlay = autoPlay,
        repeatMode = repeatMode,
        scaleMode = scaleMode,
        reuseView = reuseView,
    )
}

@Composable
fun StreamVideo(
    modifier: Modifier = Modifier,
    uri: String,
    selected: Boolean = true,
    autoPlay: Boolean = true,
    repeatMode: StreamVideoView.RepeatMode = StreamVideoView.RepeatMode.OFF,
    scaleMode: Int = 0,
    reuseView: Boolean = true,
) {
    // The update block is rebuilt only when one of the video settings changes
    val update = remember(autoPlay, repeatMode, scaleMode, uri, selected) {
        { view: StreamVideoView ->
            view.setAutoplayEnable(autoPlay)
            view.setRepeatMode(repeatMode)
            view.setScaleMode(scaleMode)
            // The video is set after the playback settings, so those settings are already in place
            // when the URI is applied.
            view.setVideo(uri)
            view.setSelected(selected)
        }
    }
    // reuseView goes in unchanged as isDisposable, and reset is given as the release callback.
    AndroidView(
        { StreamVideoView(it) },
        modifier = modifier,
        isDisposable = reuseView,
        onRelease = { it.reset() },
        update = update
    )
}

@Preview
@Composable
private fun StreamVideoViewPreview() {
    // The preview plays a remote HLS playlist and leaves every other setting at its default.
    StreamVideo(
        modifier = Modifier.fillMaxWidth(),
        uri = "https://devstreaming-cdn.apple.com/videos/streaming/examples/img_bipbop_adv_example_ts/master.m3u8",
    )
}
