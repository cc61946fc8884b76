/*
 * Gathers names carrying the nvod: prefix as compile-time string constants, so other code can
 * refer to these vendor names through one shared constant instead of repeating literals.
 */
package com.naver.prismplayer.api.playinfo.dash

object NVODConstants {
    /**
     * Case matters in these values: videoId starts lowercase while EventId is capitalized, so
     * strings differing only in case are different names.
     */
    const val VIDEO_ID = "nvod:videoId"
    const val EVENT_ID = "nvod:EventId"
    const val TIME_TABLE = "nvod:TimeTable"
    const val PAGE = "nvod:Page"
    const val PIECE = "nvod:Piece"
    const val TITLE = "nvod:Title"
    const val URL = "nvod:Url"
    const val THUMBNAILS = "nvod:Thumbnails"
    const val THUMBNAIL = "nvod:Thumbnail"
    const val CALLBACK_DATA = "nvod:CallbackData"
    const val LOUDNESS_NORMALIZE = "nvod:LoudnessNormalize"
    const val SOURCE = "nvod:Source"
    const val SUBTITLE = "nvod:Subtitle"
    const val SUMMARY = "nvod:Summary"
    const val INFO = "nvod:Info"
    const val SUBTITLE_SET = "nvod:SubtitleSet"
    const val SEEKING_THUMBNAIL = "nvod:SeekingThumbnail"
    /**
     * These three time names begin lowercase, unlike most names here; keep the exact spelling when
     * adding or comparing.
     */
    const val SERVER_TIME = "nvod:serverTime"
    const val RESPONSE_CREATED_TIME = "nvod:responseCreatedTime"
    const val EXPIRE_TIME = "nvod:expireTime"
    const val META_POLICIES = "nvod:MetaPolicies"
    const val META_POLICY = "nvod:MetaPolicy"
    const val PARAM = "nvod:Param"
    const val CREATOR = "nvod:Creator"
    const val EVENT_TABLES = "nvod:EventTables"
    const val EVENT_TABLE = "nvod:EventTable"
    const val LABEL = "nvod:Label"
    const val PROPERTY = "nvod:Property"
    const val DESCRIPTION = "nvod:Description"
    const val MEDIA_TIME = "nvod:MediaTime"
    const val THUMBNAIL_SET = "nvod:ThumbnailSet"
    const val M3U = "nvod:m3u"
    const val TRACKING = "nvod:Tracking"
    const val TRACKINGS = "nvod:Trackings"
    /**
     * Shares its value with URL, so either constant matches the same nvod:Url name; changing one
     * alone would make them differ.
     */
    const val TRACKING_URL = "nvod:Url"
    const val ADVERTISE = "nvod:Advertise"
    const val END_CREDITS = "nvod:EndCredits"

    const val PROVIDER = "nvod:Provider"
    const val CONTENT_PROVIDER = "nvod:ContentProvider"
    const val CHANNEL = "nvod:Channel"
    const val CASTING = "nvod:Casting"
    const val COVER = "nvod:Cover"
    const val COMPONENT_TYPE = "nvod:ComponentType"
}
