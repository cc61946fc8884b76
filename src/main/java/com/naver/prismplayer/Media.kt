/*
 * Holds the description of one playable media item and provides a Builder to put it together.
 * Streams are kept as an ordered list of stream sets: index 0 is the primary set and index 1 the
 * alternative. The deprecated mediaStreams and alternativeStreams inputs (on the secondary
 * constructor, copy and the Builder) are mapped onto those two slots through createStreamSet.
 * Derived values, such as the cumulative offsets of concatenated media and the display aspect
 * ratio, are recomputed on every read. toBuilder gives a Builder its own copy of the stream-set
 * list, and Builder.build() folds the legacy stream inputs and any added trackings into a new
 * Media.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.createStreamSet
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.VideoQuality

/**
 * Video Media Metadata
 */
class Media(
        val mediaStreamSets: List<MediaStreamSet>,
        val concatenatedMedia: List<Media>? = null,
        val multiTrackSet: MultiTrackSet? = null,
        val mediaTexts: List<MediaText>? = null,
        val isAd: Boolean = false,
        val durationInMsec: Long = -9223372036854775807L,
        val isLive: Boolean = false,
        val mediaAdRequest: MediaAdRequest? = null,
        val mediaApi: MediaApi = MediaApi(),
        val mediaMeta: MediaMeta = MediaMeta(),
        val mediaResource: MediaResource = MediaResource(),
        val mediaDimension: MediaDimension = MediaDimension(),
        val audioNormalizeParams: AudioNormalizeParams? = null,
        val clip: Clip? = null,
        val initialPositionMs: Long = 0L,
        val features: Set<Feature> = Feature.SUPPORTED_FEATURES,
        val extras: Map<String, Any> = emptyMap(),
        val manifestResource: ManifestResource? = null,
        val descriptors: List<Observable> = emptyList()
) {

    /**
     * Reads the streams of set 0, or an empty list when there are no sets at all.
     */
    @Deprecated("use mediaStreamSets")
    val mediaStreams: List<StreamSource>
        get() = mediaStreamSets.firstOrNull()?.streams ?: emptyList()

    /**
     * Reads the streams of set 1, or null when fewer than two sets exist.
     */
    @Deprecated("use mediaStreamSets")
    val alternativeStreams: List<StreamSource>?
        get() = mediaStreamSets.getOrNull(1)?.streams

    /**
     * Comes from mediaMeta alone; this class stores no separate source type.
     */
    val sourceType: String?
        get() = mediaMeta.providerName

    /**
     * Start offsets of each concatenated item plus the total end. Durations 1000 and 2500 give [0,
     * 1000, 3500], so the list always has one more entry than concatenatedMedia. An empty list
     * gives [0].
     */
    val cumulativeDurations: List<Long>
        get() {
            // Without concatenated media there are no offsets, not even the leading 0.
            concatenatedMedia ?: return emptyList()
            var accDuration = 0L
            // The leading 0 is the first item's start, so entry i is where item i begins and the
            // last entry is the summed duration.
            return mutableListOf<Long>().also { list ->
                list.add(0L)
                concatenatedMedia.forEach {
                    accDuration += it.durationInMsec
                    list.add(accDuration)
                }
            }
        }

    /**
     * Width and height of the highest-bitrate video stream in set 0, or (0, 0) when there is no
     * set 0 or it holds no VideoQuality track.
     */
    val displayAspectRatio: Pair<Int, Int>
        get() {
            return mediaStreamSets.firstOrNull()?.streams
                    ?.asSequence()
                    ?.filter {
                        // Non-video tracks are filtered out first, so the cast inside maxByOrNull
                        // cannot fail. When two streams share the top bitrate, maxByOrNull keeps
                        // the first one.
                        it.track is VideoQuality
                    }
                    ?.maxByOrNull {
                        (it.track as VideoQuality).bitrate
                    }?.track?.let {
                        // This check repeats the filter. It is only reached with a VideoQuality,
                        // but it lets the smart cast reach width and height.
                        if (it is VideoQuality) {
                            Pair(it.width, it.height)
                        } else null
                    } ?: Pair(0, 0)
        }

    /**
     * True only when every set is non-empty and every stream in it reports isAudioTrack. With no
     * sets at all, all() returns true.
     */
    fun areStreamsValid(): Boolean = mediaStreamSets.all {
        it.streams.run {
            !isEmpty() && all { stream -> stream.isAudioTrack }
        }
    }

    /**
     * While live, playability depends only on mediaMeta.isTimeMachine. Otherwise any provider
     * except the literal "VINGO" plays, the same string isVingo compares against.
     */
    fun canPlay(): Boolean = if (isLive) mediaMeta.isTimeMachine else mediaMeta.providerName != "VINGO"

    /**
     * Goes through the deprecated secondary constructor, so the current sets are read back as
     * mediaStreams (set 0) and alternativeStreams (set 1) and rebuilt with createStreamSet. Sets
     * beyond index 1 are not carried into the copy.
     */
    @Deprecated("use MediaBuilder", ReplaceWith("use MediaBuilder"))
    fun copy(
            mediaStreams: List<StreamSource> = this.mediaStreams,
            concatenatedMedia: List<Media>? = this.concatenatedMedia,
            alternativeStreams: List<StreamSource>? = this.alternativeStreams,
            multiTrackSet: MultiTrackSet? = this.multiTrackSet,
            mediaTexts: List<MediaText>? = this.mediaTexts,
            isAd: Boolean = this.isAd,
            durationInMsec: Long = this.durationInMsec,
            isLive: Boolean = this.isLive,
            mediaAdRequest: MediaAdRequest? = this.mediaAdRequest,
            mediaApi: MediaApi = this.mediaApi,
            mediaMeta: MediaMeta = this.mediaMeta,
            mediaResource: MediaResource = this.mediaResource,
            mediaDimension: MediaDimension = this.mediaDimension,
            audioNormalizeParams: AudioNormalizeParams? = this.audioNormalizeParams,
            clip: Clip? = this.clip,
            initialPositionMs: Long = this.initialPositionMs,
            features: Set<Feature> = this.features,
            extras: Map<String, Any> = this.extras,
            manifestResource: ManifestResource? = this.manifestResource,
            descriptors: List<Observable> = this.descriptors
    ) = Media(
            mediaStreams = mediaStreams,
            concatenatedMedia = concatenatedMedia,
            alternativeStreams = alternativeStreams,
            multiTrackSet = multiTrackSet,
            mediaTexts = mediaTexts,
            isAd = isAd,
            durationInMsec = durationInMsec,
            isLive = isLive,
            mediaAdRequest = mediaAdRequest,
            mediaApi = mediaApi,
            mediaMeta = mediaMeta,
            mediaResource = mediaResource,
            mediaDimension = mediaDimension,
            audioNormalizeParams = audioNormalizeParams,
            clip = clip,
            initialPositionMs = initialPositionMs,
            features = features,
            extras = extras,
            manifestResource = manifestResource,
            descriptors = descriptors
    )

    /**
     * True only when the dimension's projection type is one of the three listed types; any other
     * value, including a default one, gives false.
     */
    fun isSphericalProjection(): Boolean =
            arrayOf(
                    MediaProjectionType.PROJECTION_EQUIRECTANGULAR,
                    MediaProjectionType.PROJECTION_MESH,
                    MediaProjectionType.PROJECTION_CUBE
            ).contains(mediaDimension.projectionType)

    /**
     * Exact, case-sensitive match on the provider name.
     */
    fun isVingo(): Boolean = mediaMeta.providerName == "VINGO"

    /**
     * Delegates to the multi-track set and gives false when none is attached.
     */
    fun isMultiTrack() = multiTrackSet?.hasMultiTracks() ?: false

    /**
     * Maps the legacy stream lists onto set 0 and, when given, set 1. Unlike the primary
     * constructor, descriptors has no default here, so callers must always pass it.
     */
    @Deprecated("\n        constructor(\n          mediaStreamSets: List<MediaStreamSet>,\n          concatenatedMedia: List<Media>? = null,\n          multiTrackSet: MultiTrackSet? = null,\n          mediaTexts: List<MediaText>? = null,\n          isAd: Boolean = false,\n          durationInMsec: Long = Player.C.TIME_UNSET,\n          isLive: Boolean = false,\n          mediaAdRequest: MediaAdRequest? = null,\n          mediaApi: MediaApi = MediaApi(),\n          mediaMeta: MediaMeta = MediaMeta(),\n          mediaResource: MediaResource = MediaResource(),\n          mediaDimension: MediaDimension = MediaDimension(),\n          audioNormalizeParams: AudioEffectParams? = null,\n          clip: Clip? = null,\n          initialPositionMs: Long = 0L,\n          features: Set<Feature> = Feature.SUPPORTED_FEATURES,\n          extras: Map<String, Any> = emptyMap(),\n          manifestResource: ManifestResource? = null\n        ) \n        ")
    constructor(
            mediaStreams: List<StreamSource>,
            concatenatedMedia: List<Media>? = null,
            alternativeStreams: List<StreamSource>? = null,
            multiTrackSet: MultiTrackSet? = null,
            mediaTexts: List<MediaText>? = null,
            isAd: Boolean = false,
            durationInMsec: Long = -9223372036854775807L,
            isLive: Boolean = false,
            mediaAdRequest: MediaAdRequest? = null,
            mediaApi: MediaApi = MediaApi(),
            mediaMeta: MediaMeta = MediaMeta(),
            mediaResource: MediaResource = MediaResource(),
            mediaDimension: MediaDimension = MediaDimension(),
            audioNormalizeParams: AudioNormalizeParams? = null,
            clip: Clip? = null,
            initialPositionMs: Long = 0L,
            features: Set<Feature> = Feature.SUPPORTED_FEATURES,
            extras: Map<String, Any> = emptyMap(),
            manifestResource: ManifestResource? = null,
            descriptors: List<Observable>
    ) : this(
            mediaStreamSets = listOfNotNull(
                    createStreamSet(0, mediaStreams),
                    alternativeStreams?.let {
                        // A null alternativeStreams yields null, which listOfNotNull drops,
                        // leaving a single-set list.
                        createStreamSet(1, it)
                    }
            ),
            concatenatedMedia = concatenatedMedia,
            multiTrackSet = multiTrackSet,
            mediaTexts = mediaTexts,
            isAd = isAd,
            durationInMsec = durationInMsec,
            isLive = isLive,
            mediaAdRequest = mediaAdRequest,
            mediaApi = mediaApi,
            mediaMeta = mediaMeta,
            mediaResource = mediaResource,
            mediaDimension = mediaDimension,
            audioNormalizeParams = audioNormalizeParams,
            clip = clip,
            initialPositionMs = initialPositionMs,
            features = features,
            extras = extras,
            manifestResource = manifestResource,
            descriptors = descriptors
    )

    /**
     * Starts a Builder from this media. The builder's trackings and version counters start fresh,
     * so existing trackings reach build() only through mediaApi.
     */
    fun toBuilder(): Builder = Builder(
            mediaStreamSets = mutableListOf<MediaStreamSet>().also {
                // A new mutable list is needed because the Builder edits its list in place (clear,
                // add, removeAt), and those edits must not touch this Media's list.
                it.addAll(mediaStreamSets)
            },
            concatenatedMedia = concatenatedMedia,
            multiTrackSet = multiTrackSet,
            mediaTexts = mediaTexts,
            isAd = isAd,
            durationInMsec = durationInMsec,
            isLive = isLive,
            mediaAdRequest = mediaAdRequest,
            mediaApi = mediaApi,
            mediaMeta = mediaMeta,
            mediaResource = mediaResource,
            mediaDimension = mediaDimension,
            audioNormalizeParams = audioNormalizeParams,
            clip = clip,
            initialPositionMs = initialPositionMs,
            features = features,
            extras = extras,
            manifestResource = manifestResource,
            descriptors = descriptors
    )

    /**
     * Mutable mirror of the Media fields. Values can be set directly through the vars or through
     * the chaining setters, and build() reads whatever values are current at that moment.
     */
    class Builder @JvmOverloads constructor(
            var mediaStreamSets: MutableList<MediaStreamSet> = mutableListOf(),
            var concatenatedMedia: List<Media>? = null,
            var multiTrackSet: MultiTrackSet? = null,
            var mediaTexts: List<MediaText>? = null,
            var isAd: Boolean = false,
            var durationInMsec: Long = -9223372036854775807L,
            var isLive: Boolean = false,
            var mediaAdRequest: MediaAdRequest? = null,
            var mediaApi: MediaApi = MediaApi(),
            var mediaMeta: MediaMeta = MediaMeta(),
            var mediaResource: MediaResource = MediaResource(),
            var mediaDimension: MediaDimension = MediaDimension(),
            var audioNormalizeParams: AudioNormalizeParams? = null,
            var clip: Clip? = null,
            var initialPositionMs: Long = 0L,
            var features: Set<Feature> = Feature.SUPPORTED_FEATURES,
            var extras: Map<String, Any> = emptyMap(),
            var manifestResource: ManifestResource? = null,
            var descriptors: List<Observable> = emptyList()
    ) {

        // Legacy v1 input, folded into mediaStreamSets by build()
        var mediaStreams: List<StreamSource> = mutableListOf()
        // Legacy v1 input, folded into mediaStreamSets by build()
        var alternativeStreams: List<StreamSource> = emptyList()

        // Counter value taken by the last setMediaApi call, or 0 if it was never called.
        private var apiVersion = 0
        // Counter value taken by the last addMediaTracking(replace = true), or 0 if none was made.
        private var trackingVersion = 0
        // Shared source of versions, starting at 1, so a stored 0 always means "never set".
        private var versionCounter = 1
        // Trackings collected on the builder. build() merges them into mediaApi rather than
        // storing them separately.
        private val mediaTrackings = mutableListOf<MediaTracking>()

        // Copies the current set before adding, so the set held by an earlier Media is not
        // changed. Adding a feature that is already present has no effect.
        fun addFeature(feature: Feature): Builder = setFeatures(features.toMutableSet().apply {
            add(feature)
        })

        @Deprecated(
                message = "use [mediaStreamSets]"
        )
        // Takes effect only in build(), and only when mediaStreams is empty.
        fun setAlternativeStreams(alternativeStreams: List<StreamSource>): Builder = this.also {
            this.alternativeStreams = alternativeStreams
        }

        // Works on the builder's own list and hands that same instance to the new Media without
        // copying it. Calling build() twice with the same legacy inputs writes slot 0 or slot 1
        // again instead of adding more sets.
        fun build(): Media {

            // primary streams to set v2
            if (mediaStreams.isNotEmpty()) {
                // Legacy primary streams replace whatever set is at index 0. For example, [A, B]
                // becomes [new0, B]. In this branch alternativeStreams is not applied.
                if (mediaStreamSets.isNotEmpty()) {
                    mediaStreamSets.removeAt(0)
                }
                mediaStreamSets.add(0, createStreamSet(0, mediaStreams))
            } else if (alternativeStreams.isNotEmpty()) {
                // An existing set 1 is removed so the legacy alternative can take its place. With
                // exactly one set, the new set is simply appended at index 1.
                if (mediaStreamSets.size > 1) {
                    mediaStreamSets.removeAt(1)
                } else if (mediaStreamSets.isEmpty()) {
                    // Slot 0 must exist before index 1 can be inserted. mediaStreams is empty
                    // here, so the primary set is built from an empty list.
                    mediaStreamSets.add(createStreamSet(0, mediaStreams))
                }
                mediaStreamSets.add(1, createStreamSet(1, alternativeStreams))
            }

            // All fields other than mediaStreamSets and mediaApi are passed through unchanged.
            return Media(
                    mediaStreamSets = mediaStreamSets,
                    concatenatedMedia = concatenatedMedia,
                    multiTrackSet = multiTrackSet,
                    mediaTexts = mediaTexts,
                    isAd = isAd,
                    durationInMsec = durationInMsec,
                    isLive = isLive,
                    mediaAdRequest = mediaAdRequest,
                    mediaApi = when {
                        // When no tracking was added on the builder, the API object is kept
                        // exactly as it was set.
                        mediaTrackings.isEmpty() -> mediaApi
                        else -> {
                            val trackings = when {
                                // If the API carries no trackings (null or empty), the builder's
                                // trackings are used as they are.
                                mediaApi.trackings == null || mediaApi.trackings?.isEmpty() == true -> mediaTrackings
                                else -> when {
                                    // Versions come from one shared counter, so this compares call
                                    // order. Example: setMediaApi takes 1, then
                                    // addMediaTracking(replace = true) takes 2. Since 1 < 2, only
                                    // the builder's trackings are kept. In the reverse order the
                                    // API gets 2 and the tracking 1, so they are appended. With
                                    // neither call made, both stay 0 and the trackings are
                                    // appended.
                                    apiVersion < trackingVersion -> mediaTrackings
                                    else -> mediaApi.trackings!!.toMutableList().also {
                                        // The API's trackings come first and the builder's are
                                        // appended after them, in the order they were added.
                                        it.addAll(mediaTrackings)
                                    }
                                }
                            }
                            // Only trackings differ from the set mediaApi; every other field is
                            // taken from it.
                            mediaApi.copy(trackings = trackings)
                        }
                    },
                    mediaMeta = mediaMeta,
                    mediaResource = mediaResource,
                    mediaDimension = mediaDimension,
                    audioNormalizeParams = audioNormalizeParams,
                    clip = clip,
                    initialPositionMs = initialPositionMs,
                    features = features,
                    extras = extras,
                    manifestResource = manifestResource,
                    descriptors = descriptors
            )
        }

        fun setConcatenatedMedia(concatenatedMedia: List<Media>): Builder = this.also {
            this.concatenatedMedia = concatenatedMedia
        }

        fun setDescriptors(descriptors: List<Observable>): Builder = this.also {
            this.descriptors = descriptors
        }

        // With replace the given map becomes the whole extras map. Otherwise the maps are merged
        // on a copy, and new values win: {a=1} plus {a=2, b=3} gives {a=2, b=3}.
        fun addExtras(extras: Map<String, Any>, replace: Boolean = false): Builder = this.also {
            this.extras = if (replace) extras else this.extras.toMutableMap().apply {
                putAll(extras)
            }
        }

        fun setFeatures(features: Set<Feature>): Builder = this.also {
            this.features = features
        }

        fun setAudioNormalizeParams(audioNormalizeParams: AudioNormalizeParams?): Builder = this.also {
            this.audioNormalizeParams = audioNormalizeParams
        }

        fun setClip(clip: Clip?): Builder = this.also {
            this.clip = clip
        }

        fun setDurationInMsec(durationInMsec: Long): Builder = this.also {
            this.durationInMsec = durationInMsec
        }

        fun setInitialPositionMs(initialPositionMs: Long): Builder = this.also {
            this.initialPositionMs = initialPositionMs
        }

        fun setLive(isLive: Boolean): Builder = this.also {
            this.isLive = isLive
        }

        fun setManifestResource(manifestResource: ManifestResource): Builder = this.also {
            this.manifestResource = manifestResource
        }

        fun setMediaAdRequest(mediaAdRequest: MediaAdRequest?): Builder = this.also {
            this.mediaAdRequest = mediaAdRequest
        }

        // Besides storing the API, this stamps its call order for the tracking merge in build().
        fun setMediaApi(mediaApi: MediaApi): Builder = this.also {
            this.mediaApi = mediaApi
            this.apiVersion = versionCounter++
        }

        fun setMediaDimension(mediaDimension: MediaDimension): Builder = this.also {
            this.mediaDimension = mediaDimension
        }

        fun setMediaMeta(mediaMeta: MediaMeta): Builder = this.also {
            this.mediaMeta = mediaMeta
        }

        fun setMediaResource(mediaResource: MediaResource): Builder = this.also {
            this.mediaResource = mediaResource
        }

        // Sets are appended after any existing ones, and index 0 counts as primary for
        // mediaStreams and displayAspectRatio, so the order of calls matters.
        fun addMediaStreamSets(vararg mediaStreamSets: MediaStreamSet): Builder = this.also {
            if (mediaStreamSets.isNotEmpty()) {
                this.mediaStreamSets.addAll(mediaStreamSets)
            }
        }

        // Replaces the contents but keeps the same list instance, which build() later hands to the
        // Media.
        fun setMediaStreamSets(mediaStreamSets: List<MediaStreamSet>): Builder = this.also {
            this.mediaStreamSets.clear()
            this.mediaStreamSets.addAll(mediaStreamSets)
        }

        @Deprecated(
                message = "use [mediaStreamSets]"
        )
        // Takes effect only in build(), where a non-empty list overwrites set 0.
        fun setMediaStreams(mediaStreams: List<StreamSource>): Builder = this.also {
            this.mediaStreams = mediaStreams
        }

        fun setMediaTexts(mediaTexts: List<MediaText>?): Builder = this.also {
            this.mediaTexts = mediaTexts
        }

        // Without replace, the tracking is only appended and trackingVersion is left unchanged.
        // With replace, earlier builder trackings are dropped and the call order is recorded, so a
        // later build() discards the API's trackings if setMediaApi came before this call.
        fun addMediaTracking(mediaTracking: MediaTracking, replace: Boolean = false): Builder {
            this.also {
                if (replace) {
                    mediaTrackings.clear()
                    this.trackingVersion = versionCounter++
                }
                mediaTrackings.add(mediaTracking)
            }
            // The value of also is discarded; the builder is returned here so calls can be
            // chained.
            return this
        }

        // Null clears the set, after which isMultiTrack on the built media returns false.
        fun setMultiTrackSet(multiTrackSet: MultiTrackSet?): Builder = this.also {
            this.multiTrackSet = multiTrackSet
        }
    }

}
