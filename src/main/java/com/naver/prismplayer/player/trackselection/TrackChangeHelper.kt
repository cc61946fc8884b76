/*
 * Turns a media3 Tracks snapshot into typed lists of video, audio and text tracks, and turns a
 * chosen track back into an override on a DefaultTrackSelector. prepare stores the selector and
 * snapshot, rebuilds the lists through buildTracks and addAdaptiveTracks, then sets prepared and
 * hands a TrackBundle to the callback. Each track carries a flattened TrackId string holding its
 * group index and track index, and changeTrack parses that string back to build the override.
 * selectedTrackIds keeps the last chosen id per type across rebuilds, so the next prepare marks
 * that id as selecting. Before prepare, video and audio requests are only stored, and rebaseTracks
 * can replay them once the lists exist.
 */
package com.naver.prismplayer.player.trackselection

import com.naver.prismplayer.player.exocompat.exoTrackTypeOf
import com.naver.prismplayer.player.exocompat.trackTypeOf
import androidx.media3.common.Tracks
import androidx.media3.common.Format
import com.naver.prismplayer.logger.Logger

import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.quality.logTracks
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.comparisons.compareValues
import kotlin.math.abs

/**
 * Track types used here: 0 = video, 1 = audio, 2 = text.
 * Selection states used here: 0, 1 and 2 (2 = selecting).
 */
class TrackChangeHelper(
    private var requestedVideoTrack: VideoQuality2? = null,
    private var requestedAudioTrack: AudioTrack2? = null,
    private var trackSelector: androidx.media3.exoplayer.trackselection.DefaultTrackSelector? = null,
    private val dolbyVisionEnabled: Boolean = false
) {
    /**
     * Snapshot passed to prepare; validateUniqueId, createOverride and createOverrideForTracks
     * index its groups with the group index read from a track id.
     */
    private var exoTracks: Tracks? = null
    /**
     * Read only while buildTracks runs and gates cea-608 text tracks, so changing it takes effect
     * at the next prepare.
     */
    var captionEnabled = false
    /**
     * Fallback for audio formats with no language, codecs or sample MIME type: such a track is
     * kept only when its format id fully matches frameRatePattern, and that id becomes its
     * language.
     */
    var plainAudioEnabled = false

    /**
     * Set together with requestedVideoTrack on every prepared change; rebaseVideoTrack replays the
     * request only when the two differ.
     */
    private var lastVideoTrack: VideoQuality2? = null
    private var lastAudioTrack: AudioTrack2? = null

    /**
     * True from the end of prepare until clearSelection. While false, changeVideoTrack and
     * changeAudioTrack only store the request and report true.
     */
    private var prepared = false

    /**
     * normalizeTrackRoles may replace these lists with new instances, and clearTracks empties them
     * in place.
     */
    private var videoTracks: MutableList<VideoQuality2> = CopyOnWriteArrayList()
    private var audioTracks: MutableList<AudioTrack2> = CopyOnWriteArrayList()
    private var textTracks: MutableList<TextTrack> = CopyOnWriteArrayList()
    /**
     * Keyed by track type 0, 1 and 2; "none" means no explicit choice. changeTrack and
     * setPreferredMimeType write it, buildTracks and addAdaptiveTracks read it, and neither
     * clearTracks nor clearSelection resets it.
     */
    private val selectedTrackIds = mutableMapOf(
        0 to "none",
        1 to "none",
        2 to "none"
    )

    /**
     * Rebuilds every video or audio track through toBuilder and turns state 2 into 1, so the
     * adaptive entry that is about to be inserted with state 2 is the only one selecting.
     */
    private fun normalizeTrackRoles(trackType: Int, targetState: Int) {
        // Other target states leave the lists as they are.
        if (targetState != 2) {
            return
        }

        when (trackType) {
            0 -> {
                videoTracks = CopyOnWriteArrayList(videoTracks.map {
                    val normalizedState = if (it.selectionState == 2) {
                        1
                    } else {
                        it.selectionState
                    }
                    it.toBuilder().setSelectionState(normalizedState).build() as VideoQuality2
                })
            }
            1 -> {
                audioTracks = CopyOnWriteArrayList(audioTracks.map {
                    val normalizedState = if (it.selectionState == 2) {
                        1
                    } else {
                        it.selectionState
                    }
                    it.toBuilder().setSelectionState(normalizedState).build() as AudioTrack2
                })
            }
        }
    }

    /**
     * Resets the lists, selector, snapshot and all request and last-track values. selectedTrackIds
     * and both enable flags are kept, and from then on changeTrack returns false until prepare
     * runs again.
     */
    fun clearSelection() {
        clearTracks()
        prepared = false
        trackSelector = null
        exoTracks = null
        requestedVideoTrack = null
        lastVideoTrack = null
        requestedAudioTrack = null
        lastAudioTrack = null
    }

    /**
     * Only the group index is checked; getOrNull yields null for a negative or too-large index, so
     * such ids are rejected before any override is built.
     */
    private fun validateUniqueId(uniqueId: TrackId?): Boolean {
        if (uniqueId == null) {
            Logger.warn(TAG, "validateUniqueId: uniqueId is null")
            return false
        }
        val exoTracks = this.exoTracks
        if (exoTracks == null) {
            Logger.warn(TAG, "validateUniqueId: exoTracks is null")
            return false
        }
        val foundGroup = exoTracks.groups.getOrNull(uniqueId.readGroupIndex())
        if (foundGroup == null) {
            Logger.warn(TAG, "validateUniqueId: no matched group index")
            return false
        }
        return true
    }

    /**
     * Despite the name, this is true when the list for trackType already holds an adaptive entry,
     * which stops createAdaptiveTrack from adding a second one.
     */
    private fun hasSelectedTrack(trackType: Int): Boolean {
        return getTracks(trackType).any { it.isAdaptive }
    }

    /**
     * The adaptive entry is selecting (2) when there is no stored choice ("none") or the stored
     * choice is this very id; otherwise it is 0. For example, after a concrete video id was
     * stored, the adaptive entry gets 0.
     */
    private fun createAdaptiveTrack(
        trackType: Int,
        groupIndex: Int,
        sampleTrack: Track,
        preTrackSelectionFinalId: String
    ): Track? {
        if (hasSelectedTrack(trackType)) {
            return null
        }

        // Track index -1 is what AdaptiveTrackPredicate looks for and what makes createOverride
        // return null, so choosing this entry clears the overrides of that type.
        val uniqueId = TrackId(groupIndex, -1, "adaptive", trackType).toString()
        val selectionState =
            if (preTrackSelectionFinalId == "none" || preTrackSelectionFinalId == uniqueId) 2 else 0
        return when (trackType) {
            0 -> VideoQuality2(
                id = uniqueId,
                bitrate = 0,
                width = -1,
                height = -1,
                frameRate = 0f,
                selectionState = selectionState,
                isAdaptive = true,
                mimeType = sampleTrack.mimeType,
                containerMimeType = sampleTrack.containerMimeType
            )
            1 -> AudioTrack2(
                id = uniqueId,
                bitrate = 0,
                language = null,
                channelCount = 0,
                selectionState = selectionState,
                isAdaptive = true,
                mimeType = sampleTrack.mimeType
            )
            else -> null
        }
    }

    /**
     * Appends to the lists without clearing them, so prepare clears them first. Unsupported groups
     * and tracks are skipped, and track types other than 0, 1 and 2 fall through every branch and
     * are dropped.
     */
    private fun buildTracks(exoTracks: Tracks) {
        val groups = exoTracks.groups
        groups.forEachIndexed { index, trackGroup ->
            val trackType = trackTypeOf(trackGroup.type)
            val supported = trackGroup.isSupported
            if (supported) {
                val groupLength = trackGroup.length
                for (trackIndex in 0 until groupLength) {
                    val isSupported = trackGroup.isTrackSupported(trackIndex)
                    val isChecked = trackGroup.isTrackSelected(trackIndex)
                    val format = trackGroup.getTrackFormat(trackIndex)
                    if (!isSupported) {
                        Logger.error(
                            TAG,
                            "buildTracks: format is not supported for this device. " +
                                    "Format bitrate = ${format.bitrate} " +
                                    "id = ${format.id}"
                        )
                        continue
                    }

                    // The flattened id carries the group index (position in groups), the track index,
                    // format.id and the type. changeTrack parses it back with TrackId.unflatten.
                    val uniqueId = TrackId(index, trackIndex, format.id, trackType).toString()
                    // The stored choice for this type, or "none" when nothing has been stored.
                    val uniqueIdForSelect = selectedTrackIds[trackType] ?: "none"
                    // The base state here is only 2 or 0, so a track ends up 2 when media3 reports
                    // it selected or its id equals the stored choice, and 0 otherwise.
                    val selectionState =
                        getSelectionState(uniqueId, uniqueIdForSelect, (if (isChecked) 2 else 0))
                    when (trackType) {
                        // -1 marks an unset value, so a track with bitrate -1 but width 1280 is
                        // kept.
                        0 -> {
                            // skips formats flagged 0x4000 and formats without bitrate and size
                            if ((format.roleFlags and 0x4000) != 0x4000 &&
                                (format.bitrate != -1 || format.width != -1 || format.height != -1)
                            ) {
                                val track = VideoQuality2(
                                    id = uniqueId,
                                    bitrate = format.bitrate,
                                    width = format.width,
                                    height = format.height,
                                    frameRate = format.frameRate,
                                    selectionState = selectionState,
                                    isAdaptive = false,
                                    mimeType = format.sampleMimeType,
                                    codecs = format.codecs,
                                    containerMimeType = format.containerMimeType
                                )
                                videoTracks.add(track)
                            }
                        }
                        1 -> {
                            // A missing language becomes "und".
                            if (format.language != null || format.codecs != null || format.sampleMimeType != null) {
                                val track = AudioTrack2(
                                    id = uniqueId,
                                    bitrate = format.bitrate,
                                    language = getLanguageOrUndefined(format),
                                    label = format.label,
                                    channelCount = format.channelCount,
                                    selectionState = selectionState,
                                    isAdaptive = false,
                                    mimeType = format.sampleMimeType,
                                    codecs = format.codecs,
                                    sampleRate = format.sampleRate,
                                    containerMimeType = format.containerMimeType
                                )
                                audioTracks.add(track)
                            } else if (plainAudioEnabled) {
                                format.id?.let {
                                    if (it.matches(frameRatePattern)) {
                                        val track = AudioTrack2(
                                            id = uniqueId,
                                            bitrate = format.bitrate,
                                            language = format.id,
                                            label = format.label,
                                            channelCount = format.channelCount,
                                            selectionState = selectionState,
                                            isAdaptive = false,
                                            mimeType = format.sampleMimeType,
                                            codecs = format.codecs,
                                            sampleRate = format.sampleRate,
                                            containerMimeType = format.containerMimeType
                                        )
                                        audioTracks.add(track)
                                    }
                                }
                            }
                        }
                        2 -> {
                            // cea-608 tracks use format.id as their label and carry no container
                            // MIME type; every other text format is always added.
                            if ("application/cea-608" == format.sampleMimeType) {
                                if (captionEnabled) {
                                    val track = TextTrack(
                                        id = uniqueId,
                                        label = format.id,
                                        language = format.language,
                                        selectionState = selectionState
                                    )
                                    textTracks.add(track)
                                }
                            } else {
                                val track = TextTrack(
                                    id = uniqueId,
                                    label = format.label,
                                    language = getLanguageOrUndefined(format),
                                    selectionState = selectionState,
                                    containerMimeType = format.containerMimeType
                                )
                                textTracks.add(track)
                            }
                        }
                    }
                }
            }
        }
        // Runs after every concrete track is collected, because the list sizes decide whether
        // adaptive entries are added.
        addAdaptiveTracks()
    }

    /**
     * After prepare, an exact id match is tried first. Otherwise the closest track by score and
     * bitrate is chosen, and the empty check below guarantees first() finds one.
     */
    fun changeAudioTrack(audioTrack: AudioTrack2): Boolean {
        if (!prepared) {
            Logger.error(TAG, "changeAudioTrack: not prepared")
            return true.also { requestedAudioTrack = audioTrack }
        }
        if (audioTracks.isEmpty()) {
            Logger.error(TAG, "changeAudioTrack: audioTracks is empty")
            return false
        }

        // Both are set before the change, so a later rebaseAudioTrack sees them equal and does not
        // reapply the request.
        requestedAudioTrack = audioTrack
        lastAudioTrack = audioTrack

        val targetTrack = audioTracks.firstOrNullById(audioTrack.id)
        if (targetTrack != null) {
            val uniqueId = targetTrack.id
            return changeTrack(1, uniqueId)
        }

        // Highest matchScore first; ties go to the smallest bitrate gap. With a request at 128000,
        // equal-score tracks at 96000 and 192000 differ by 32000 and 64000, so 96000 wins.
        val uniqueId = audioTracks.asSequence()
            .sortedWith(
                AudioDistanceComparator(
                    AudioMatchComparator(
                        audioTrack
                    ), audioTrack
                )
            )
            .first().id
        return changeTrack(1, uniqueId)
    }

    /**
     * A null id resolves to the track with track index -1, any other id to an extra-id or full-id
     * match. It returns false with no selector or no match, and the lists are empty before
     * prepare.
     */
    fun changeTrackById(trackType: Int, uniqueId: String?): Boolean {
        val trackSelector = this.trackSelector
        if (trackSelector == null) {
            Logger.error(TAG, "changeTrack: trackSelector = $trackSelector")
            return false
        }
        val targetTrackId = getTracks(trackType).firstOrNullById(uniqueId)?.id ?: return false
        return changeTrack(trackType, targetTrackId)
    }

    /**
     * Parses and validates the id, records it as this type's choice, then replaces the selector's
     * overrides of that type. validateUniqueId has already ensured exoTracks is set, so a null
     * override here means an adaptive id, and the selector is left free to choose.
     */
    fun changeTrack(trackType: Int, uniqueId: String): Boolean {
        Logger.error(TAG, "changeTrack: uniqueId = $uniqueId")
        val trackSelector = this.trackSelector
        if (trackSelector == null) {
            Logger.error(TAG, "changeTrack: arguments are invalid (trackSelector = $trackSelector")
            return false
        }
        val trackId = TrackId.parseUniqueId(uniqueId)
        if (!validateUniqueId(trackId)) {
            return false
        }
        // Stored before the override so that the next buildTracks marks the same id as selecting,
        // as long as the group, track index and format id stay the same.
        selectedTrackIds[trackType] = uniqueId
        val override = createOverride(trackId)
        val builder = trackSelector.parameters.buildUpon()
        applyParameters(trackType, override, builder)
        return true
    }

    /**
     * Mirrors changeAudioTrack, but it returns false when no candidate is left instead of calling
     * first().
     */
    fun changeVideoTrack(videoTrack: VideoQuality2): Boolean {
        if (!prepared) {
            Logger.error(TAG, "changeVideoTrack: not prepared")
            return true.also { requestedVideoTrack = videoTrack }
        }
        if (videoTracks.isEmpty()) {
            Logger.error(TAG, "changeVideoTrack: videoTracks is empty")
            return false
        }

        Logger.error(TAG, "changeVideoTrack: videoTracks $videoTrack")

        requestedVideoTrack = videoTrack
        lastVideoTrack = videoTrack

        val targetTrack = videoTracks.firstOrNullById(videoTrack.id)
        if (targetTrack != null) {
            val uniqueId = targetTrack.id
            return changeTrack(0, uniqueId)
        }

        // Highest computeMatchScore first; ties go to the smallest bitrate difference from the
        // request.
        val uniqueId = videoTracks.asSequence()
            .sortedWith(
                VideoDistanceComparator(
                    VideoMatchComparator(
                        videoTrack
                    ), videoTrack
                )
            )
            .firstOrNull()?.id ?: return false
        return changeTrack(0, uniqueId)
    }

    /**
     * Empties the three lists in place and leaves selectedTrackIds untouched.
     */
    fun clearTracks() {
        videoTracks.clear()
        audioTracks.clear()
        textTracks.clear()
    }

    /**
     * A null id looks for the entry whose track index is -1. Any other id matches either the
     * extra-id part or the whole flattened id.
     */
    private fun <T : Track> List<T>.firstOrNullById(uniqueId: String?): T? {
        // Adaptive entries are the ones built with track index -1 in createAdaptiveTrack.
        val predicate = when (uniqueId) {
            null -> AdaptiveTrackPredicate
            else -> IdMatchPredicate(uniqueId)
        }
        return firstOrNull(predicate)
    }

    /**
     * An unknown type gives an empty list, so changeTrackById returns false for it.
     */
    private fun getTracks(trackType: Int): List<Track> {
        return when (trackType) {
            0 -> videoTracks
            1 -> audioTracks
            2 -> textTracks
            else -> emptyList()
        }
    }

    private fun getLanguageOrUndefined(format: Format): String = format.language ?: "und"

    /**
     * A match with the stored id gives 2; with no stored choice, a state of 1 is raised to 2;
     * anything else keeps the given state.
     */
    private fun getSelectionState(uniqueId: String, preTrackSelectionFinalId: String, selectionState: Int): Int {
        return when {
            uniqueId == preTrackSelectionFinalId -> 2
            preTrackSelectionFinalId == "none" && selectionState == 1 -> 2
            else -> selectionState
        }
    }

    /**
     * An adaptive entry is added only when a type has more than one concrete track, using the
     * first track's group. It is inserted at index 0 after normalizeTrackRoles runs. For example,
     * three video tracks and no stored choice give an adaptive entry in state 2, any concrete
     * track in state 2 drops to 1, and the list grows to four.
     */
    private fun addAdaptiveTracks() {
        when {
            videoTracks.size > 1 -> {
                val groupIndex = TrackId.parseUniqueId(videoTracks.first().id).readGroupIndex()
                val preTrackSelectionFinalId = selectedTrackIds[0] ?: "none"
                val videoAdaptiveTrack = createAdaptiveTrack(
                    0,
                    groupIndex,
                    videoTracks.first(),
                    preTrackSelectionFinalId
                ) as? VideoQuality2
                videoAdaptiveTrack?.let {
                    normalizeTrackRoles(0, it.selectionState)
                    videoTracks.add(0, it)
                }
            }
        }
        when {
            audioTracks.size > 1 -> {
                val groupIndex = TrackId.parseUniqueId(audioTracks.first().id).readGroupIndex()
                val preTrackSelectionFinalId = selectedTrackIds[1] ?: "none"
                val audioAdaptiveTrack = createAdaptiveTrack(
                    1,
                    groupIndex,
                    audioTracks.first(),
                    preTrackSelectionFinalId
                ) as? AudioTrack2
                audioAdaptiveTrack?.let {
                    normalizeTrackRoles(1, it.selectionState)
                    audioTracks.add(0, it)
                }
            }
        }
    }

    /**
     * Builds a single-track override on the group's media track group. It returns null when there
     * is no snapshot or the track index is -1 or -2.
     */
    private fun createOverride(uniqueId: TrackId): androidx.media3.common.TrackSelectionOverride? {
        val tracks = exoTracks ?: return null
        val groupIndex = uniqueId.readGroupIndex()
        return when (val trackIndex = uniqueId.readTrackIndex()) {
            // -1 and -2 do not point at a single track
            -1,
            -2 -> null
            else -> androidx.media3.common.TrackSelectionOverride(tracks.groups[groupIndex].mediaTrackGroup, trackIndex)
        }
    }

    /**
     * Uses the first id's group for every id and drops track indices -1 and -2. For example, track
     * indices [-1, 0, 2] in group 3 give an override on group 3 with tracks [0, 2]; an empty
     * result gives null. Group and track indices are used as given, so they must fit the current
     * exoTracks.
     */
    fun createOverrideForTracks(uniqueId: List<TrackId>): androidx.media3.common.TrackSelectionOverride? {
        if (uniqueId.isEmpty()) {
            return null
        }
        val tracks = exoTracks ?: return null
        val groupIndex = uniqueId.first().readGroupIndex()
        return uniqueId.filter { it.readTrackIndex() != -1 && it.readTrackIndex() != -2 }
            .map {
                it.readTrackIndex()
            }.takeIf { it.isNotEmpty() }?.let { trackList ->
                androidx.media3.common.TrackSelectionOverride(tracks.groups[groupIndex].mediaTrackGroup, trackList)
            }
    }

    /**
     * Clearing every override of the mapped media3 type before adding keeps at most one override
     * per type; a null override only clears.
     */
    private fun applyParameters(trackType: Int, override: androidx.media3.common.TrackSelectionOverride?, builder: androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters.Builder) {
        val trackSelector = this.trackSelector ?: return
        builder.clearOverridesOfType(exoTrackTypeOf(trackType))
        override?.let {
            builder.addOverride(it)
        }
        trackSelector.setParameters(builder)
    }

    /**
     * For an adaptive track, the preference is dolby-vision when that is enabled and null (no
     * preference) otherwise. For a concrete track, it is that track's own MIME type.
     */
    fun preferVideoMimeType(videoTrack: VideoQuality2, shouldRetain: Boolean) {
        val sampleMimeType = if (videoTrack.isAdaptive) {
            when {
                dolbyVisionEnabled -> {
                    "video/dolby-vision"
                }
                else -> null
            }
        } else {
            videoTrack.mimeType
        }
        Logger.error(TAG, "preferVideoMimeType: sampleMimeType=$sampleMimeType")
        setPreferredMimeType(sampleMimeType, shouldRetain)
    }

    /**
     * With shouldRetain, the adaptive video entry's id is stored as the video choice, so the next
     * buildTracks marks it as selecting. Without an adaptive entry, or without a selector, nothing
     * is stored.
     */
    private fun setPreferredMimeType(sampleMimeType: String?, shouldRetain: Boolean = false) {
        val trackSelector = this.trackSelector ?: return
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredVideoMimeType(sampleMimeType).build())

        if (shouldRetain) {
            videoTracks.firstOrNull {
                it.isAdaptive
            }?.let {
                selectedTrackIds[0] = it.id
            }
        }
    }

    /**
     * Order matters: buildTracks needs the lists cleared and exoTracks set, and prepared is set
     * only after the lists exist. It applies no pending request itself; rebaseTracks does that.
     */
    fun prepare(
        trackSelector: androidx.media3.exoplayer.trackselection.DefaultTrackSelector,
        exoTracks: Tracks,
        callback: ((TrackBundle) -> Unit)? = null
    ) {
        clearTracks()
        this@TrackChangeHelper.trackSelector = trackSelector
        this@TrackChangeHelper.exoTracks = exoTracks

        buildTracks(exoTracks)
        videoTracks.logTracks(TAG, " ", "VideoTracks")
        audioTracks.logTracks(TAG, " ", "AudioTracks")
        textTracks.logTracks(TAG, " ", "TextTracks")

        prepared = true
        callback?.invoke(TrackBundle(videoTracks, audioTracks, textTracks))
    }

    /**
     * Video first, then audio.
     */
    fun rebaseTracks() {
        rebaseVideoTrack(this)
        rebaseAudioTrack(this)
    }

    /**
     * Text lists never get an adaptive entry, so a null id finds nothing and returns false.
     */
    fun selectTextTrack(uniqueId: String?): Boolean {
        return changeTrackById(2, uniqueId)
    }

    /**
     * Returns the live map, so writes by the caller change what the next buildTracks treats as
     * selected.
     */
    fun getSelectedTrackIds(): MutableMap<Int, String> {
        return selectedTrackIds
    }

    companion object {
        private const val TAG = "TrackChangeHelper"

        /**
         * Replays a stored video request when it differs from the last one applied. A request with
         * bitrate3 or bitrate equal to 0, such as the adaptive entry with bitrate 0, is never
         * replayed. Before prepare the call only stores the request again.
         */
        fun rebaseVideoTrack(helper: TrackChangeHelper) {
            Logger.error(TAG, "rebaseTracks: lastVideoInfo=${helper.lastVideoTrack}, requestedVideoInfo=${helper.requestedVideoTrack}")
            val requestedVideoTrack = helper.requestedVideoTrack ?: return
            if (helper.lastVideoTrack != requestedVideoTrack) {
                if (requestedVideoTrack.bitrate3 == 0 || requestedVideoTrack.bitrate == 0) {
                    return
                }
                helper.changeVideoTrack(requestedVideoTrack)
            }
        }

        /**
         * Adaptive audio requests are never replayed, and neither is a request that was already
         * applied.
         */
        fun rebaseAudioTrack(helper: TrackChangeHelper) {
            val requestedAudioTrack = helper.requestedAudioTrack ?: return
            if (helper.lastAudioTrack != requestedAudioTrack) {
                Logger.error(TAG, "rebaseTracks: lastAudioTrackInfo=${helper.lastAudioTrack}, requestedAudioTrack=$requestedAudioTrack")
                if (requestedAudioTrack.isAdaptive) {
                    return
                }
                helper.changeAudioTrack(requestedAudioTrack)
            }
        }

        /**
         * Used with matches, so the whole format id must be digits, a slash and digits.
         */
        private val frameRatePattern = "\\d+/\\d+".toRegex()
    }

    /**
     * Looks for track index -1, the marker createAdaptiveTrack gives adaptive entries.
     */
    private object AdaptiveTrackPredicate : (Track) -> Boolean {
        override fun invoke(track: Track): Boolean =
            TrackId.parseUniqueId(track.id).readTrackIndex() == -1
    }

    /**
     * Lets a caller pass either the extra-id part alone or the whole flattened id.
     */
    private class IdMatchPredicate(private val uniqueId: String) : (Track) -> Boolean {
        override fun invoke(track: Track): Boolean =
            TrackId.parseUniqueId(track.id).readExtraId() == uniqueId || track.id == uniqueId
    }

    /**
     * Arguments are swapped, so a higher score sorts first.
     */
    private class VideoMatchComparator(private val videoTrack: VideoQuality2) : Comparator<VideoQuality2> {
        override fun compare(o1: VideoQuality2, o2: VideoQuality2): Int = compareValues(
            o2.computeMatchScore(videoTrack),
            o1.computeMatchScore(videoTrack)
        )
    }

    /**
     * Falls back to the absolute bitrate difference from the request only when the scores tie; a
     * smaller gap sorts first.
     */
    private class VideoDistanceComparator(
        private val leftComparator: Comparator<VideoQuality2>,
        private val videoTrack: VideoQuality2
    ) : Comparator<VideoQuality2> {
        override fun compare(o1: VideoQuality2, o2: VideoQuality2): Int {
            val base = leftComparator.compare(o1, o2)
            if (base == 0) {
                return compareValues(abs(videoTrack.bitrate - o1.bitrate), abs(videoTrack.bitrate - o2.bitrate))
            }
            return base
        }
    }

    /**
     * Arguments are swapped, so a higher matchScore sorts first.
     */
    private class AudioMatchComparator(private val audioTrack: AudioTrack2) : Comparator<AudioTrack2> {
        override fun compare(o1: AudioTrack2, o2: AudioTrack2): Int = compareValues(
            o2.matchScore(audioTrack),
            o1.matchScore(audioTrack)
        )
    }

    /**
     * Breaks score ties by the absolute bitrate difference from the requested audio track; a
     * smaller gap sorts first.
     */
    private class AudioDistanceComparator(
        private val leftComparator: Comparator<AudioTrack2>,
        private val audioTrack: AudioTrack2
    ) : Comparator<AudioTrack2> {
        override fun compare(o1: AudioTrack2, o2: AudioTrack2): Int {
            val base = leftComparator.compare(o1, o2)
            if (base == 0) {
                return compareValues(abs(audioTrack.bitrate - o1.bitrate), abs(audioTrack.bitrate - o2.bitrate))
            }
            return base
        }
    }
}
