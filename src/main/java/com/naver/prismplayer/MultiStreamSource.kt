/*
 * Describes playback from stream sets already in hand. Three constructors take an array of stream
 * sets, a single stream or a list of streams; the latter two wrap each stream in its own set
 * through createStreamSet and then delegate to the first. That constructor stores the sets,
 * dimension and exclusive flag, and also writes dimension and live flag into the MediaSource3
 * properties that MultiStreamMediaLoader reads.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.createStreamSet



class MultiStreamSource : MediaSource3 {

    val mediaStreamSets: Array<MediaStreamSet>

    val dimension: MediaDimension

    val exclusive: Boolean

    /**
     * The id is the first set's streamSetId, or an empty string when the array is empty.
     */
    constructor(
        mediaStreamSets: Array<MediaStreamSet>,
        mediaDimension: MediaDimension = MediaDimension(),
        isLive: Boolean = false,
        exclusive: Boolean = false,
        description: String? = null,
        coverUrl: String? = null,
        title: String? = null
    ) : super(
        id = mediaStreamSets.firstOrNull()?.streamSetId ?: "",
        title = title,
        description = description,
        coverUrl = coverUrl
    ) {
        this.mediaStreamSets = mediaStreamSets
        this.dimension = mediaDimension
        this.exclusive = exclusive
        // MediaSource3 의 확장 속성에도 반영합니다.
        this.mediaDimension = mediaDimension
        // isLive is kept only in the MediaSource3 property, not in a field of this class.
        this.isLive = isLive
    }

    /**
     * A single stream becomes one set created with index 0.
     */
    constructor(
        mediaStream: StreamSource,
        mediaDimension: MediaDimension = MediaDimension(),
        isLive: Boolean = false,
        exclusive: Boolean = false,
        description: String? = null,
        coverUrl: String? = null,
        title: String? = null
    ) : this(
        arrayOf(createStreamSet(0, listOf(mediaStream))),
        mediaDimension,
        isLive = isLive,
        exclusive = exclusive,
        description = description,
        coverUrl = coverUrl,
        title = title
    )

    /**
     * Each list position becomes its set's index: streams a and b yield sets created with 0 and 1.
     */
    constructor(
        mediaStreams: List<StreamSource>,
        mediaDimension: MediaDimension = MediaDimension(),
        isLive: Boolean = false,
        exclusive: Boolean = false,
        description: String? = null,
        coverUrl: String? = null,
        title: String? = null
    ) : this(
        mediaStreamSets = mediaStreams.mapIndexed { i, it ->
            createStreamSet(i, listOf(it))
        }.toTypedArray(),
        mediaDimension = mediaDimension,
        isLive = isLive,
        exclusive = exclusive,
        description = description,
        coverUrl = coverUrl,
        title = title
    )
}
