package com.naver.prismplayer.videoadvertise

const val STREAM_META_KEY = "EXTRA_STREAM_META_INFO_KEY"

const val ADVERTISEMENT_CATEGORY = "ncast.advertisement"

// Stream meta info stored in the ad info extras, if present
val AdInfo.streamMetaInfo get() = extra[STREAM_META_KEY] as? StreamMetaInfo
/**
 * Each is null when extras lack a StreamMetaInfo under STREAM_META_KEY or hold another type.
 */
val AdInfo.streamChannel get() = streamMetaInfo?.channel
val AdInfo.streamCurrentEvent get() = streamMetaInfo?.currentEvent
val AdInfo.streamMetaType get() = streamMetaInfo?.streamMetaType
