// Stand-in for the GLAD ad platform's player plug-in (glad.*), which no registry serves: the ad
// platform is not rebuilt. A GladMediaSource is loaded by the base loader as a plain source, and
// the ad platform's custom parameters are not added to the media.
package glad

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaSource3
import io.reactivex.Single

/** A source whose ads the GLAD platform serves; it plays as the wrapped source. */
open class GladMediaSource(val source: MediaSource3) : MediaSource3(source.id, source.url, source.data, source.extras, source.title, source.description, source.coverUrl)

/** Loads a [GladMediaSource] through [baseLoader]. */
class GladMediaLoader(private val baseLoader: MediaLoader) : MediaLoader {
    override fun load(source: MediaSource3, params: MediaLoader.Parameter): Single<Media> =
        baseLoader.load(if (source is GladMediaSource) source.source else source, params)
}

/** The media with the ad platform's custom parameters: none without the platform. */
fun Media.applyCustomParamsForGlad(): Media = this
