package com.naver.prismplayer

/**
 * The optional behaviours of the player that a media enables through [Media.features]. A feature
 * that needs a plug-in (Dolby, Gaudio, 360 video, Cronet) is available only when that plug-in's
 * classes are on the class path.
 */
enum class Feature {
    EXO,
    OEM,
    ACTIVE_PREPARATION,
    CHUNKLESS_PREPARATION,
    VIDEO_HW_DECODER,
    AUDIO_HW_DECODER,
    AUDIO_PROCESSOR,
    AUDIO_DUMP,
    HTTP_DUMP,
    BANDWIDTH_THROTTLING,
    HLS_FAST_CONVERT,
    HLS_MANIFEST_REORDER,
    HLS_TEMPLATE,
    INDEPENDENT_SEGMENTS,
    TRICK_AUDIO_INTO_VIDEO,
    PLAYBACK_CACHE,
    OFFLINE_PLAYBACK,
    MEDIA_CAST,
    CRONET_SUPPORT,
    DOLBY_DAA,
    DOLBY_DVA,
    DVA_VIDEO_FILTER,
    GAUDIO_AUDIO_PROCESSOR,
    MD360,
    VR_PERSPECTIVE;

    fun isAvailable(): Boolean = when (this) {
        CRONET_SUPPORT -> isCronetAvailable()
        DOLBY_DAA -> isDolbyDaaAvailable()
        DOLBY_DVA, DVA_VIDEO_FILTER -> isDolbyDvaAvailable()
        GAUDIO_AUDIO_PROCESSOR -> isGaudioAudioProcessorAvailable()
        MD360, VR_PERSPECTIVE -> hasMd360ProjectionRenderer()
        else -> true
    }

    companion object {
        /**
         * What a media enables when it names no features: the engine's own defaults (the ones
         * the error interceptors switch off on a failure) and every plug-in that is present.
         * The dumps, throttling, OEM player, offline playback and the other opt-in behaviours
         * are left out.
         */
        @JvmField
        val SUPPORTED_FEATURES: Set<Feature> = setOf(
            EXO,
            CHUNKLESS_PREPARATION,
            VIDEO_HW_DECODER,
            AUDIO_HW_DECODER,
            AUDIO_PROCESSOR,
            HLS_FAST_CONVERT,
            HLS_TEMPLATE,
            INDEPENDENT_SEGMENTS,
            PLAYBACK_CACHE,
            MEDIA_CAST,
            CRONET_SUPPORT,
            DOLBY_DAA,
            DOLBY_DVA,
            GAUDIO_AUDIO_PROCESSOR,
            MD360,
        ).filter { it.isAvailable() }.toSet()
    }
}
