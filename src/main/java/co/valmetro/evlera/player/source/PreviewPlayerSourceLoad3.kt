package co.valmetro.evlera.player.source

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaSource3
import kotlin.jvm.internal.Lambda
import io.reactivex.SingleSource

// Loads the media for a source through the captured loader, leaving its optional argument at the default.
internal class PreviewPlayerSourceLoad3(val loader: MediaLoader) : Lambda<SingleSource<out Media>>(1), Function1<MediaSource3, SingleSource<out Media>> {
    /**
     * Nothing is cached here, so every invocation asks the loader again for that source.
     */
    override fun invoke(source: MediaSource3): SingleSource<out Media> = loader.load(source)
}
