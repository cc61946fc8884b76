/*
 * Names the DASH manifest elements, attributes, attribute values and scheme URIs that the parser
 * matches while reading a manifest. Element names are compared case-sensitively against the
 * parser's element names, and scheme URIs are compared against schemeIdUri attribute values.
 */
package com.naver.prismplayer.api.playinfo.dash

object MPDConstants {

    const val MPD = "MPD"
    const val ERROR = "Error"
    const val ERROR_CODE = "code"
    const val ERROR_MESSAGE = "message"
    const val PERIOD = "Period"
    const val ADAPTATION_SET = "AdaptationSet"
    const val CONTENT_COMPONENT = "ContentComponent"
    const val BASE_URL = "BaseURL"
    const val REPRESENTATION = "Representation"
    const val INITIALIZATION = "Initialization"
    const val SEGMENT_LIST = "SegmentList"
    /**
     * Attribute of a Period, parsed as an xs:duration into milliseconds.
     */
    const val START = "start"

    const val AVAILABILITY_START_TIME = "availabilityStartTime"
    const val MEDIA_PRESENTATION_DURATION = "mediaPresentationDuration"
    const val MIN_BUFFER_TIME = "minBufferTime"
    const val SUGGESTED_PRESENTATION_DELAY = "suggestedPresentationDelay"
    const val TIMESHIFT_BUFFER_DEPTH = "timeShiftBufferDepth"
    const val MINIMUM_UPDATE_PERIOD = "minimumUpdatePeriod"

    const val MAIN = "main"
    /**
     * Value of the MPD type attribute for a live manifest, the only kind allowed to have no
     * Period.
     */
    const val DYNAMIC = "dynamic"

    const val ID = "id"

    const val CONTENT_PROTECTION = "ContentProtection"
    const val EVENT_STREAM = "EventStream"
    const val INBAND_EVENT_STREAM = "InbandEventStream"
    /**
     * Compared after the schemeIdUri has been lowercased, so this value must stay lowercase to
     * match; the same holds for the SEA scheme below.
     */
    const val SVOD_CONTENT_PROTECTION_SCHEME = "urn:naver:vod:shls:2020"

    const val ROLE = "Role"
    const val LABEL = "Label"

    const val SEA_CONTENT_PROTECTION_SCHEME = "urn:mpeg:dash:sea:2012"
    const val SEGMENT_BASE = "SegmentBase"
    const val SEGMENT_TEMPLATE = "SegmentTemplate"
    const val SEGMENT_TIMELINE = "SegmentTimeline"
    const val SEGMENT_URL = "SegmentURL"

    const val SUPPLEMENTAL_PROPERTY = "SupplementalProperty"
    const val ESSENTIAL_PROPERTY = "EssentialProperty"
    const val ACCESSIBILITY = "Accessibility"
    const val AUDIO_CHANNEL_CONFIGURATION = "AudioChannelConfiguration"

    const val NAVER_LOUDNESS_NORMALIZE_SCHEME = "urn:naver:vod:loudnessnormalize:2019-0"

    const val PROGRAM_INFORMATION = "ProgramInformation"
    /**
     * Properties with exactly this scheme are turned into VideoMeta.
     */
    const val NAVER_VOD_INFO_SCHEME = "urn:naver:vod:information:2019"

    const val UTC_TIMING= "UTCTiming"
    const val LOCATION = "Location"
    const val ASSET_IDENTIFIER = "AssetIdentifier"

    /**
     * Scheme URIs for spherical video properties: projection type, projection header yaw, pitch
     * and roll, dimension and stereoscopic layout.
     */
    object DimensionScheme{
        const val PROJECTION_TYPE = "urn:naver:vod:video:spherical:projection:type:2019"
        const val PROJECTION_HEADER_YAW = "urn:naver:vod:video:spherical:projection:header:yaw:2019"
        const val PROJECTION_HEADER_PITCH = "urn:naver:vod:video:spherical:projection:header:pitch:2019"
        const val PROJECTION_HEADER_ROLL = "urn:naver:vod:video:spherical:projection:header:roll:2019"
        const val DIMENSION = "urn:naver:vod:video:spherical:dimension:2019"
        const val STEREOSCOPIC = "urn:naver:vod:video:spherical:stereoscopic:2019"
    }
}
