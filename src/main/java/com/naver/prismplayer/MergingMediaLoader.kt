/*
 * Loads every child of a ConcatMediaSource through the base loader at the same time and waits for
 * all results with Single.zip. It then trims the video streams to the bitrates common to all
 * results and returns the first media with the full list attached as concatenated media.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.utils.flatMapOnMain
import io.reactivex.Single

/**
 * 별도의 미디어로 구성된 번들의 로딩을 동시에 처리하는 로더입니다.
 * [ConcatMediaSource] 가 등록될 수 있도록 설계되어 있습니다.
 */
class MergingMediaLoader(private val baseLoader: MediaLoader) : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        return if (source !is ConcatMediaSource) {
            MediaLoader.invalidParameter()
        } else {
            val loadingMedias = source.sources.map {
                baseLoader.load(it, param).flatMapOnMain()
            }
            // Zip emits only after every child load succeeds, and an error from any child fails
            // the whole load.
            Single.zip(loadingMedias) { response ->
                @Suppress("UNCHECKED_CAST")
                var medias = response.toList() as List<Media>

                // keep only the video bitrates that every media offers
                val variants = mutableSetOf<Int>()
                var maxVariants = 0
                // Worked case: if the first media offers bitrates [1000, 2000, 3000], maxVariants
                // becomes 3. If a later media offers only [2000, 3000], the intersection shrinks
                // to {2000, 3000}.
                for ((index, media) in medias.withIndex()) {
                    val v = media.mediaStreams
                        .mapNotNull { (it.track as? VideoQuality2)?.bitrate3 }
                    if (index == 0) {
                        maxVariants = v.size
                        variants += v
                    } else {
                        variants.retainAll(v.toSet())
                    }
                }
                // Filtering runs only when the intersection is smaller than the first media's
                // list. Only in this branch is every media's ad request also cleared.
                if (maxVariants != variants.size) {
                    // A VideoQuality2 stream with a null bitrate is tested as -1, which never
                    // enters variants, so it is dropped.
                    medias = medias.map { media ->
                        media.toBuilder()
                            .setMediaStreamSets(media.mediaStreamSets.map { set ->
                                set.copy(streams = set.streams.filter {
                                    // Streams without a VideoQuality2 track are always kept.
                                    it.track !is VideoQuality2 ||
                                        variants.contains((it.track as VideoQuality2).bitrate3 ?: -1)
                                })
                            })
                            .setMediaAdRequest(null)
                            .build()
                    }
                }

                // The first media supplies the base fields of the result, and all results,
                // filtered or not, are attached in source order.
                medias[0].toBuilder()
                    .setConcatenatedMedia(medias)
                    .build()
            }
        }
    }
}
