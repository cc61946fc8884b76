/*
 * Turns a TextSource holding raw manifest or play-info text into Media by building a matching
 * media source and handing it to baseLoader. Text that looks like XML is parsed into an MPD
 * through subscribeOnIo, and loadWithMpd wraps that MPD in a PlayInfoMediaSource. Text that looks
 * like JSON is read as live play info when it mentions streamSeq or liveId, and otherwise as the
 * first VOD play info. Any other source or text, and JSON that yields no play info, ends in
 * MediaLoader.unsupportedOperation().
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.api.playinfo.dash.MPDParser
import com.naver.prismplayer.utils.startsAndEndsWith
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.Single
import io.reactivex.SingleEmitter

class MpdSourceLoader(val baseLoader: MediaLoader) : MediaLoader {

    // XML text is parsed as an MPD manifest, JSON text as live or VOD play info.
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> = when {
        source is TextSource -> {
            // Trimming first lets text with leading or trailing whitespace pass the delimiter
            // checks below.
            val text = source.text.trim()
            when {
                text.startsAndEndsWith("<", ">") -> {
                    Single
                            .create<MPD> { emitter -> fetchMpd(text, emitter) }
                            .subscribeOnIo()
                            .flatMap { mpd -> loadWithMpd(source, param, mpd) }
                }

                // The elvis after this when covers a null live parse and also an empty VOD list,
                // where getOrNull(0) gives null.
                text.startsAndEndsWith("{", "}") -> {
                    when {
                        text.contains("streamSeq") || text.contains("liveId") ->
                            Live.playInfoOf(text)
                                    ?.let { info -> LiveMediaSource(info, source.title, source.description, source.coverUrl, source.apiStage, source.extraId) }
                                    ?.let { baseLoader.load(it, param) }

                        else ->
                            PlayInfo.from(text)
                                    .getOrNull(0)
                                    ?.let { info -> PlayInfoMediaSource(info, source.title, source.description, source.coverUrl, source.apiStage, source.extraId) }
                                    ?.let { baseLoader.load(it, param) }
                    } ?: MediaLoader.unsupportedOperation()
                }

                else -> MediaLoader.unsupportedOperation()
            }
        }

        else ->
            MediaLoader.unsupportedOperation()
    }

    /**
     * The MPD-based source gets the TextSource's title, description, cover, stage and extraId, so
     * it carries the same metadata.
     */
    private fun loadWithMpd(source: TextSource, param: MediaLoader.Parameter, mpd: MPD): Single<out Media> =
            PlayInfoMediaSource(mpd, source.title, source.description, source.coverUrl, source.apiStage, source.extraId)
                    .let { mediaSource -> baseLoader.load(mediaSource, param) }

    companion object {
        /**
         * Checks disposal before and after the parse so that a cancelled subscriber gets no
         * signal. A null parse is turned into an error by subscribing to the failing Single and
         * forwarding its throwable to the emitter.
         */
        private fun fetchMpd(text: String, emitter: SingleEmitter<MPD>) {
            if (emitter.isDisposed) {
                return
            }

            val mpd = MPDParser().parse("", text)
            if (emitter.isDisposed) {
                return
            }

            when (mpd) {
                null ->
                    MediaLoader.unsupportedOperation("MPD parsing Failed!!")
                            .ignoreElement()
                            .subscribe({ }, { emitter.onError(it) })
                else ->
                    emitter.onSuccess(mpd)
            }
        }
    }
}
