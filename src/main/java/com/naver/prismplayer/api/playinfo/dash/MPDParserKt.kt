/*
 * Turns a DASH manifest string into an MPD model by walking an XmlPullParser from the top down.
 * parse finds the root, then each parse function handles one element and passes its children,
 * through children, to the function for the next level. The resolved base url moves downward as a
 * plain string: each BaseURL resolves against the one above it, so it affects only the siblings
 * that come after it. An AdaptationSet shares its segment info and content protections with the
 * Representations that follow them in document order. All of this runs inside runThrowing, so
 * callers only ever see PrismPlayerException failures.
 */
package com.naver.prismplayer.api.playinfo.dash

import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UriUtil
import androidx.media3.common.util.Util
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.EncryptionMethod
import com.naver.prismplayer.EncryptionParam
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.playinfo.playApiErrorOf
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.CustomTrack
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.utils.fromUuid
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader
import java.util.Locale
import java.util.UUID

/**
 * Run mpd parsing failure is always TrackParserExceptions
 */
private inline fun <R> runThrowing(block: () -> R): R = try {
    block()
} catch (e: Throwable) {
    // A PrismPlayerException is rethrown unchanged. XML syntax errors map to the invalidXml code,
    // and anything else maps to unspecified; because Throwable is caught, this includes Errors.
    // The original exception is kept as the cause.
    throw (e as? PrismPlayerException) ?: when (e) {
        is XmlPullParserException ->
            ErrorCode.TrackCodes.Dash.invalidXml.toException(e.message, e)
        else ->
            ErrorCode.TrackCodes.Dash.unspecified.toException(e.message, e)
    }
}

/**
 * Parses a DASH manifest (an `MPD` document, or the play API's `Error` answer) into [MPD]: its
 * periods with their adaptation sets, representations (a [VideoQuality2], [AudioTrack2] or
 * [CustomTrack] each), base urls resolved against [parse]'s base uri, segment infos, content
 * protections, roles, properties and event streams, and the `nvod:` attributes of the MPD element.
 * Any failure surfaces as a DASH [PrismPlayerException] (see [runThrowing]).
 */
class MPDParser {

    fun parse(baseUri: String, text: String): MPD? = runThrowing {
        // Namespace awareness is off, so prefixed names arrive exactly as written and attr looks
        // attributes up by their full name.
        val xpp = XmlPullParserFactory.newInstance().apply { isNamespaceAware = false }.newPullParser()
        xpp.setInput(StringReader(text))
        var mpd: MPD? = null
        // Stops at the first MPD element, so anything after it is never read. Returns null when
        // the document holds neither an MPD element nor an Error element.
        while (mpd == null && xpp.next() != XmlPullParser.END_DOCUMENT) {
            if (xpp.eventType != XmlPullParser.START_TAG) continue
            when (xpp.name) {
                // A play API error answer becomes an exception; a missing code falls back to
                // "UNKNOWN".
                MPDConstants.ERROR -> throw playApiErrorOf(
                    xpp.attr(MPDConstants.ERROR_CODE) ?: "UNKNOWN", xpp.attr(MPDConstants.ERROR_MESSAGE)
                )
                MPDConstants.MPD -> mpd = parseMpd(xpp, baseUri, text)
            }
        }
        mpd
    }

    /**
     * The original baseUri is passed on as the manifest url, while base carries the resolved url
     * that Periods after a BaseURL inherit.
     */
    private fun parseMpd(xpp: XmlPullParser, baseUri: String, text: String): MPD {
        val dynamic = xpp.attr("type") == MPDConstants.DYNAMIC
        val videoId = xpp.attr(NVODConstants.VIDEO_ID)
        val expireTime = xpp.attr(NVODConstants.EXPIRE_TIME)
        // Util.parseXsDuration gives milliseconds, so "PT1M30S" becomes 90000. Without the
        // attribute the value is C.TIME_UNSET, which parsePeriod treats as unknown.
        val durationMs = xpp.attr(MPDConstants.MEDIA_PRESENTATION_DURATION)?.let { Util.parseXsDuration(it) } ?: C.TIME_UNSET
        var base = baseUri
        val periods = mutableListOf<Period>()
        children(xpp) {
            when (xpp.name) {
                MPDConstants.BASE_URL -> base = parseBaseUrl(xpp, base).uri
                MPDConstants.PERIOD -> periods += parsePeriod(xpp, base, baseUri, durationMs)
            }
        }
        // A static manifest with no Period fails with emptyPeriod; only a dynamic one may be
        // empty.
        if (periods.isEmpty() && !dynamic) throw ErrorCode.TrackCodes.Dash.emptyPeriod.toException("MPD has no Period")
        return MPD(videoId, periods, dynamic, expireTime, text)
    }

    private fun parsePeriod(xpp: XmlPullParser, parentBase: String, manifestUrl: String, mpdDurationMs: Long): Period {
        val id = xpp.attr(MPDConstants.ID) ?: ""
        val startMs = xpp.attr(MPDConstants.START)?.let { Util.parseXsDuration(it) } ?: 0L
        // A period without its own duration runs to the end of the presentation: with an MPD
        // duration of 60000 ms and a start of 20000 ms, it gets 40000. C.TIME_UNSET is a sentinel,
        // so it is kept as it is rather than subtracted from.
        val durationMs = xpp.attr("duration")?.let { Util.parseXsDuration(it) }
            ?: if (mpdDurationMs == C.TIME_UNSET) mpdDurationMs else mpdDurationMs - startMs
        var baseURL: BaseURL? = null
        var assetIdentifier: Descriptor? = null
        val adaptationSets = mutableListOf<AdaptationSet>()
        val eventStreams = mutableListOf<EventStream>()
        val properties = mutableListOf<Descriptor>()
        children(xpp) {
            when (xpp.name) {
                MPDConstants.BASE_URL -> baseURL = parseBaseUrl(xpp, parentBase)
                MPDConstants.ASSET_IDENTIFIER -> assetIdentifier = parseDescriptor(xpp)
                // Uses the Period BaseURL seen so far, so a BaseURL placed after an AdaptationSet
                // does not reach that set.
                MPDConstants.ADAPTATION_SET ->
                    adaptationSets += parseAdaptationSet(xpp, baseURL?.uri ?: parentBase, manifestUrl, durationMs)
                MPDConstants.EVENT_STREAM -> eventStreams += parseEventStream(xpp)
                MPDConstants.SUPPLEMENTAL_PROPERTY -> properties += parseProperty(xpp)
            }
        }
        return Period(id, Range(startMs, durationMs), baseURL, assetIdentifier, adaptationSets,
            eventStreams.ifEmpty { null }, properties.ifEmpty { null })
    }

    private fun parseAdaptationSet(xpp: XmlPullParser, parentBase: String, manifestUrl: String, periodDurationMs: Long): AdaptationSet {
        val id = xpp.attr(MPDConstants.ID)?.toIntOrNull() ?: 0
        val lang = xpp.attr("lang")
        val mimeType = xpp.attr("mimeType")
        // An explicit contentType attribute wins. Otherwise the track type comes from mimeType:
        // "audio/mp4" gives C.TRACK_TYPE_AUDIO, and an unknown or missing type gives
        // C.TRACK_TYPE_UNKNOWN.
        val contentType = when (xpp.attr("contentType")) {
            "video" -> C.TRACK_TYPE_VIDEO
            "audio" -> C.TRACK_TYPE_AUDIO
            "text" -> C.TRACK_TYPE_TEXT
            else -> MimeTypes.getTrackType(mimeType)
        }
        // A mutable holder shared with every Representation parsed below. A Segment* child
        // replaces its segmentInfo, and only Representations parsed after that child see the new
        // value.
        val common = RepresentationDefaults(mimeType, xpp.attr("codecs"), lang)
        // Takes a snapshot of every attribute while the parser still stands on the start tag,
        // because children moves the parser away from it.
        val attributes = (0 until xpp.attributeCount).associate { xpp.getAttributeName(it) to xpp.getAttributeValue(it) }
        var base = parentBase
        val roles = mutableListOf<Role>()
        val accessibility = mutableListOf<Descriptor>()
        val properties = mutableListOf<Descriptor>()
        val protections = mutableListOf<ContentProtection>()
        val representations = mutableListOf<Representation>()
        children(xpp) {
            when (xpp.name) {
                MPDConstants.BASE_URL -> base = parseBaseUrl(xpp, base).uri
                MPDConstants.ROLE -> roles += parseRole(xpp)
                MPDConstants.ACCESSIBILITY -> accessibility += parseDescriptor(xpp)
                MPDConstants.SUPPLEMENTAL_PROPERTY, MPDConstants.ESSENTIAL_PROPERTY -> properties += parseProperty(xpp)
                // Schemes that parseContentProtection does not know return null and are dropped.
                MPDConstants.CONTENT_PROTECTION -> parseContentProtection(xpp)?.let { protections += it }
                MPDConstants.SEGMENT_TEMPLATE -> common.segmentInfo = parseSegmentTemplate(xpp, periodDurationMs)
                MPDConstants.SEGMENT_LIST -> common.segmentInfo = parseSegmentList(xpp, periodDurationMs)
                MPDConstants.SEGMENT_BASE -> common.segmentInfo = parseSegmentBase(xpp)
                // Passes the protections collected so far. parseRepresentation copies the list, so
                // a Representation inherits only the ContentProtection elements placed before it.
                MPDConstants.REPRESENTATION -> representations += parseRepresentation(xpp, base, manifestUrl, common, protections, periodDurationMs)
            }
        }
        // Missing numeric bounds default to 0 and missing booleans to false; only the exact text
        // "true" counts as true.
        return AdaptationSet(
            id = id, group = attributes["group"]?.toIntOrNull(), lang = lang, contentType = contentType,
            par = attributes["par"], mimeType = mimeType,
            minBandwidth = attributes["minBandwidth"]?.toLongOrNull() ?: 0, maxBandwidth = attributes["maxBandwidth"]?.toLongOrNull() ?: 0,
            minWidth = attributes["minWidth"]?.toIntOrNull() ?: 0, maxWidth = attributes["maxWidth"]?.toIntOrNull() ?: 0,
            minHeight = attributes["minHeight"]?.toIntOrNull() ?: 0, maxHeight = attributes["maxHeight"]?.toIntOrNull() ?: 0,
            minFrameRate = frameRateOf(attributes["minFrameRate"]) ?: 0f, maxFrameRate = frameRateOf(attributes["maxFrameRate"]) ?: 0f,
            segmentAlignment = attributes["segmentAlignment"] == "true", subsegmentAlignment = attributes["subsegmentAlignment"] == "true",
            subsegmentStartsWithSAP = attributes["subsegmentStartsWithSAP"]?.toIntOrNull(),
            bitstreamSwitching = attributes["bitstreamSwitching"] == "true",
            roles = roles.ifEmpty { null }, representations = representations,
            accessibilityDescriptors = accessibility.ifEmpty { null }, supplementalProperties = properties.ifEmpty { null },
            manifestUrl = manifestUrl.ifEmpty { null }
        )
    }

    /** What an AdaptationSet gives the Representations in it. */
    private class RepresentationDefaults(val mimeType: String?, val codecs: String?, val lang: String?) {
        /**
         * Set by the AdaptationSet's most recent SegmentTemplate, SegmentList or SegmentBase; null
         * when it has none.
         */
        var segmentInfo: SegmentInfo? = null
    }

    /**
     * Each of the Representation's own attributes wins over the AdaptationSet default. The track
     * class is then chosen from the sample mime type derived from the codecs.
     */
    private fun parseRepresentation(
        xpp: XmlPullParser, parentBase: String, manifestUrl: String,
        common: RepresentationDefaults, parentProtections: List<ContentProtection>, periodDurationMs: Long
    ): Representation {
        val id = xpp.attr(MPDConstants.ID) ?: ""
        val bandwidth = xpp.attr("bandwidth")?.toIntOrNull() ?: 0
        val width = xpp.attr("width")?.toIntOrNull() ?: VideoQuality2.NONE
        val height = xpp.attr("height")?.toIntOrNull() ?: VideoQuality2.NONE
        val frameRate = frameRateOf(xpp.attr("frameRate"))
        // -1 marks an unknown sampling rate, and channelCount below uses the same marker.
        val sampleRate = xpp.attr("audioSamplingRate")?.toIntOrNull() ?: -1
        val containerMimeType = xpp.attr("mimeType") ?: common.mimeType
        val codecs = xpp.attr("codecs") ?: common.codecs
        var baseURL: BaseURL? = null
        // Starts from the AdaptationSet's segment info. A Segment* child of the Representation
        // replaces it as a whole, not field by field.
        var segmentInfo = common.segmentInfo
        var channelCount = -1
        // A copy of the inherited protections, so protections added here do not leak into sibling
        // Representations.
        val protections = parentProtections.toMutableList()
        val inbandEventStreams = mutableListOf<Descriptor>()
        children(xpp) {
            when (xpp.name) {
                MPDConstants.BASE_URL -> baseURL = parseBaseUrl(xpp, parentBase)
                MPDConstants.SEGMENT_TEMPLATE -> segmentInfo = parseSegmentTemplate(xpp, periodDurationMs)
                MPDConstants.SEGMENT_LIST -> segmentInfo = parseSegmentList(xpp, periodDurationMs)
                MPDConstants.SEGMENT_BASE -> segmentInfo = parseSegmentBase(xpp)
                MPDConstants.CONTENT_PROTECTION -> parseContentProtection(xpp)?.let { protections += it }
                MPDConstants.INBAND_EVENT_STREAM -> inbandEventStreams += parseDescriptor(xpp)
                MPDConstants.AUDIO_CHANNEL_CONFIGURATION -> channelCount = xpp.attr("value")?.toIntOrNull() ?: -1
            }
        }
        // The codecs decide the sample type: "avc1.64001f" gives "video/avc" and "mp4a.40.2" gives
        // "audio/mp4a-latm". When the codecs yield nothing, the container mime type is used
        // instead.
        val sampleMimeType = MimeTypes.getMediaMimeType(codecs) ?: containerMimeType
        // Any type other than video or audio, text for example, becomes a CustomTrack. Its
        // resolution is the smaller of width and height, clamped to at least 0.
        val track = when (MimeTypes.getTrackType(sampleMimeType)) {
            C.TRACK_TYPE_VIDEO -> VideoQuality2(id, bandwidth, width, height, frameRate ?: VideoQuality2.NONE.toFloat(),
                mimeType = sampleMimeType, codecs = codecs, containerMimeType = containerMimeType)
            C.TRACK_TYPE_AUDIO -> AudioTrack2(id, bandwidth, common.lang, channelCount = channelCount,
                mimeType = sampleMimeType, codecs = codecs, sampleRate = sampleRate, containerMimeType = containerMimeType)
            else -> CustomTrack(id, bandwidth, mimeType = sampleMimeType, resolution = minOf(width, height).coerceAtLeast(0))
        }
        // Only a SegmentTemplate's offset is converted, from timescale units to microseconds: an
        // offset of 180000 at timescale 90000 gives 2000000 µs. Offset and timescale are clamped
        // so neither a negative value nor a zero divisor can reach the scaling. Other segment
        // kinds give 0.
        val presentationTimeOffsetUs = when (val info = segmentInfo) {
            is SegmentTemplate -> Util.scaleLargeTimestamp(info.presentationTimeOffset.coerceAtLeast(0), 1_000_000, info.timescale.coerceAtLeast(1))
            else -> 0L
        }
        // A Representation without its own BaseURL uses the inherited base string.
        return Representation(id, baseURL ?: BaseURL(parentBase), track, protections.ifEmpty { null },
            presentationTimeOffsetUs, inbandEventStreams.ifEmpty { null }, segmentInfo, manifestUrl.ifEmpty { null })
    }

    /**
     * Reads the attributes first, because nextText moves the parser to the end tag. The element
     * text is resolved against the parent base, so "video/" under a base ending in "/dash/a.mpd"
     * yields ".../dash/video/", and absolute text replaces the base entirely.
     */
    private fun parseBaseUrl(xpp: XmlPullParser, parentBase: String): BaseURL {
        val serviceLocation = xpp.attr("serviceLocation")
        val byteRange = xpp.attr("byteRange")
        val offset = xpp.attr("availabilityTimeOffset")?.toDoubleOrNull()
        val complete = xpp.attr("availabilityTimeComplete")?.toBoolean()
        val uri = UriUtil.resolve(parentBase, xpp.nextText().trim())
        return BaseURL(uri, serviceLocation, byteRange, offset, complete)
    }

    private fun parseSegmentTemplate(xpp: XmlPullParser, periodDurationMs: Long): SegmentTemplate {
        val initialization = xpp.attr("initialization")
        val media = xpp.attr("media")
        // timescale and startNumber default to 1; -1 marks an absent endNumber or duration.
        val timescale = xpp.attr("timescale")?.toLongOrNull() ?: 1L
        val offset = xpp.attr("presentationTimeOffset")?.toLongOrNull() ?: 0L
        val startNumber = xpp.attr("startNumber")?.toLongOrNull() ?: 1L
        val endNumber = xpp.attr("endNumber")?.toLongOrNull() ?: -1L
        val duration = xpp.attr("duration")?.toLongOrNull() ?: -1L
        var timeline: SegmentTimeline? = null
        var initializationUrl: SegmentURL? = null
        children(xpp) {
            when (xpp.name) {
                // The timeline receives the offset and the period duration so it can extend an
                // open-ended repeat up to the period end.
                MPDConstants.SEGMENT_TIMELINE -> timeline = parseSegmentTimeline(xpp, timescale, offset, periodDurationMs)
                MPDConstants.INITIALIZATION -> initializationUrl = parseSegmentUrl(xpp, "sourceURL", "range")
            }
        }
        // initialization and media are kept as raw template strings wrapped in TemplateURL; their
        // placeholders are not expanded here.
        return SegmentTemplate(initializationUrl, timescale, offset, startNumber, endNumber, duration, timeline,
            initialization?.let { TemplateURL(it) }, media?.let { TemplateURL(it) })
    }

    private fun parseSegmentList(xpp: XmlPullParser, periodDurationMs: Long): SegmentList {
        val timescale = xpp.attr("timescale")?.toLongOrNull() ?: 1L
        val offset = xpp.attr("presentationTimeOffset")?.toLongOrNull() ?: 0L
        val startNumber = xpp.attr("startNumber")?.toLongOrNull() ?: 1L
        val duration = xpp.attr("duration")?.toLongOrNull() ?: -1L
        var timeline: SegmentTimeline? = null
        var initialization: SegmentURL? = null
        val segments = mutableListOf<SegmentURL>()
        children(xpp) {
            when (xpp.name) {
                MPDConstants.SEGMENT_TIMELINE -> timeline = parseSegmentTimeline(xpp, timescale, offset, periodDurationMs)
                MPDConstants.INITIALIZATION -> initialization = parseSegmentUrl(xpp, "sourceURL", "range")
                // SegmentURLs keep their document order, and the list becomes null when it is
                // empty.
                MPDConstants.SEGMENT_URL -> segments += parseSegmentUrl(xpp, "media", "mediaRange")
            }
        }
        return SegmentList(initialization, timescale, offset, startNumber, duration, timeline, segments.ifEmpty { null })
    }

    private fun parseSegmentBase(xpp: XmlPullParser): SingleSegmentBase {
        val timescale = xpp.attr("timescale")?.toLongOrNull() ?: 1L
        // Unlike the other segment kinds, a missing offset stays null here.
        val offset = xpp.attr("presentationTimeOffset")?.toLongOrNull()
        val index = xpp.attr("indexRange")?.split('-')
        var initialization: SegmentURL? = null
        children(xpp) {
            if (xpp.name == MPDConstants.INITIALIZATION) initialization = parseSegmentUrl(xpp, "sourceURL", "range")
        }
        // An indexRange of "1000-1999" gives start 1000 and length 1000. With no end the length
        // comes out as 0, and with no indexRange both values are 0.
        val indexStart = index?.getOrNull(0)?.toLongOrNull() ?: 0L
        val indexEnd = index?.getOrNull(1)?.toLongOrNull() ?: (indexStart - 1)
        return SingleSegmentBase(initialization, timescale, offset, indexStart, indexEnd - indexStart + 1)
    }

    /** A url with an optional byte range "first-last" as start and length (-1: to the end). */
    private fun parseSegmentUrl(xpp: XmlPullParser, urlAttribute: String, rangeAttribute: String): SegmentURL {
        // A range of "0-499" gives start 0 and length 500. Without a range the start is 0 and the
        // length is -1.
        val range = xpp.attr(rangeAttribute)?.split('-')
        val start = range?.getOrNull(0)?.toLongOrNull() ?: 0L
        val length = range?.getOrNull(1)?.toLongOrNull()?.let { it - start + 1 } ?: -1L
        return SegmentURL(xpp.attr(urlAttribute), start, length)
    }

    /**
     * `S` elements (t, d, r) as one element a segment, in milliseconds. A negative r repeats the
     * segment up to the next element's t or, after the last element, to the end of the period.
     */
    private fun parseSegmentTimeline(xpp: XmlPullParser, timescale: Long, offset: Long, periodDurationMs: Long): SegmentTimeline {
        val elements = mutableListOf<SegmentTimelineElement>()
        // time runs in timescale units and is converted to milliseconds only when an element is
        // added.
        var time = 0L
        // The duration of the previous S element if its r was negative, otherwise 0.
        var openDuration = 0L
        // Appends one segment at the current time and advances time past it. With timescale 90000,
        // time 180000 and duration 270000, the element starts at 2000 ms and lasts 3000 ms.
        val add = { duration: Long ->
            elements += SegmentTimelineElement(
                Util.scaleLargeTimestamp(time, 1000, timescale), Util.scaleLargeTimestamp(duration, 1000, timescale)
            )
            time += duration
        }
        children(xpp) {
            if (xpp.name == "S") {
                val start = xpp.attr("t")?.toLongOrNull()
                // Fills an open repeat up to this element's t: with d 2000 and r -1 followed by t
                // 10000, segments are added at 2000, 4000, 6000 and 8000 after the first at 0. The
                // openDuration > 0 check keeps a zero duration from looping forever. Without a t,
                // the open repeat ends after its single segment.
                while (openDuration > 0 && start != null && time < start) add(openDuration)
                time = start ?: time
                val duration = xpp.attr("d")?.toLongOrNull() ?: 0L
                val repeatCount = xpp.attr("r")?.toIntOrNull() ?: 0
                // r counts the extra repeats, so r 2 yields three segments. A negative r yields
                // one segment here, and the rest come from openDuration.
                repeat(repeatCount.coerceAtLeast(0) + 1) { add(duration) }
                openDuration = if (repeatCount < 0) duration else 0L
            }
        }
        if (periodDurationMs != C.TIME_UNSET) {
            // The period end in timescale units, offset included: 10000 ms at timescale 1000 with
            // offset 500 gives 10500. When the period duration is unknown, an open repeat keeps
            // only its single segment.
            val end = offset + Util.scaleLargeTimestamp(periodDurationMs, timescale, 1000)
            while (openDuration > 0 && time < end) add(openDuration)
        }
        return SegmentTimeline(elements)
    }

    /**
     * A uuid scheme names its DRM system; the SEA and SVOD schemes are the secure VOD protection,
     * whose key url and IV the SEA `CryptoPeriod` gives. Other schemes are skipped.
     */
    private fun parseContentProtection(xpp: XmlPullParser): ContentProtection? {
        // Lowercased with Locale.US, so scheme matching ignores case and does not depend on the
        // device locale.
        val scheme = xpp.attr("schemeIdUri")?.lowercase(Locale.US) ?: ""
        var encryptionParam: EncryptionParam? = null
        var licenseUrl: String? = null
        children(xpp) {
            // The parser is not namespace aware, so a prefix such as "cenc:" is cut off; a name
            // without a colon is kept whole.
            val name = xpp.name.substringAfter(':')
            when {
                name == "CryptoPeriod" -> xpp.attr("keyUriTemplate")?.let {
                    // Only a CryptoPeriod with a keyUriTemplate sets the AES-128 parameters, and a
                    // later one replaces an earlier one.
                    encryptionParam = EncryptionParam(EncryptionMethod.AES128, it, iv = xpp.attr("IV"))
                }
                // Takes the license url from the licenseUrl attribute, or else from the element
                // text.
                name.equals("laurl", ignoreCase = true) -> licenseUrl = xpp.attr("licenseUrl") ?: xpp.nextText().trim()
            }
        }
        val system = when {
            scheme == MPDConstants.SEA_CONTENT_PROTECTION_SCHEME || scheme == MPDConstants.SVOD_CONTENT_PROTECTION_SCHEME ->
                ProtectionSystem.SECURE_VOD
            // A malformed UUID makes UUID.fromString throw. runCatching turns that into null, so
            // the element is skipped like an unknown scheme.
            scheme.startsWith("urn:uuid:") -> runCatching { fromUuid(UUID.fromString(scheme.removePrefix("urn:uuid:"))) }.getOrNull()
            else -> null
        } ?: return null
        return ContentProtection(system, licenseUrl, encryptionParam = encryptionParam)
    }

    private fun parseRole(xpp: XmlPullParser): Role {
        val scheme = xpp.attr("schemeIdUri") ?: ""
        val value = xpp.attr("value")
        val id = xpp.attr(MPDConstants.ID)
        var normalize: LoudnessNormalize? = null
        children(xpp) {
            // data is passed last so that all attributes are read while the parser still stands on
            // the start tag; empty text becomes null data. A later LoudnessNormalize child
            // replaces an earlier one.
            if (xpp.name == NVODConstants.LOUDNESS_NORMALIZE) {
                normalize = LoudnessNormalize(
                    enable = xpp.attr("enable") == "true", version = xpp.attr("version"),
                    contentType = xpp.attr("contentType"), contentEncoding = xpp.attr("contentEncoding"),
                    targetLoudness = xpp.attr("targetLoudness")?.toFloatOrNull(), mode = xpp.attr("mode"),
                    data = xpp.nextText().trim().ifEmpty { null }
                )
            }
        }
        return Role(scheme, value, id, normalize)
    }

    /** A property; the VOD information scheme's is a [VideoMeta]. */
    private fun parseProperty(xpp: XmlPullParser): Descriptor {
        val descriptor = parseDescriptor(xpp)
        // An exact, case-sensitive scheme match; the resulting VideoMeta keeps only the scheme,
        // value and id.
        return if (descriptor.schemeIdUri == MPDConstants.NAVER_VOD_INFO_SCHEME) {
            VideoMeta(descriptor.schemeIdUri, descriptor.value, descriptor.id)
        } else descriptor
    }

    private fun parseDescriptor(xpp: XmlPullParser): Descriptor {
        val descriptor = Descriptor(xpp.attr("schemeIdUri") ?: "", xpp.attr("value"), xpp.attr(MPDConstants.ID))
        // Consumes the element's content so the parser is left on its end tag.
        children(xpp) {}
        return descriptor
    }

    private fun parseEventStream(xpp: XmlPullParser): EventStream {
        val scheme = xpp.attr("schemeIdUri")
        val value = xpp.attr("value")
        val timescale = xpp.attr("timescale")?.toLongOrNull() ?: 1L
        val events = mutableListOf<Pair<Long, EventMessage>>()
        children(xpp) {
            if (xpp.name == "Event") {
                // Times are scaled to milliseconds, so a presentationTime of 180000 at timescale
                // 90000 gives 2000.
                val time = Util.scaleLargeTimestamp(xpp.attr("presentationTime")?.toLongOrNull() ?: 0L, 1000, timescale)
                val duration = Util.scaleLargeTimestamp(xpp.attr("duration")?.toLongOrNull() ?: 0L, 1000, timescale)
                val id = xpp.attr(MPDConstants.ID)?.toLongOrNull() ?: 0L
                // Prefers the messageData attribute, else the element text, which is stored as
                // UTF-8 bytes. nextText throws when the Event has child elements, and runCatching
                // turns that into null data.
                val data = xpp.attr("messageData") ?: runCatching { xpp.nextText() }.getOrNull()
                events += time to EventMessage(scheme, value, duration, id, data?.toByteArray())
            }
        }
        return EventStream(events, scheme, value, timescale)
    }

    /**
     * A frameRate of "30000/1001" gives about 29.97 and "25" gives 25. An unreadable numerator, or
     * a zero or unreadable denominator, gives null.
     */
    private fun frameRateOf(value: String?): Float? = value?.split('/')?.let { parts ->
        val numerator = parts[0].toFloatOrNull() ?: return@let null
        if (parts.size > 1) parts[1].toFloatOrNull()?.takeIf { it != 0f }?.let { numerator / it } else numerator
    }

    /**
     * Uses a null namespace: with namespace awareness off, attributes are found by their full
     * written name.
     */
    private fun XmlPullParser.attr(name: String): String? = getAttributeValue(null, name)

    /** Calls [block] at the start of each element nested in the current one, then stands on its end. */
    private inline fun children(xpp: XmlPullParser, block: () -> Unit) {
        // In XmlPullParser the parent's start and end tags share this depth, and its direct
        // children sit one level deeper.
        val depth = xpp.depth
        while (true) {
            val event = xpp.next()
            // The parent's own end tag ends the walk; END_DOCUMENT stops it on truncated input.
            if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && xpp.depth == depth)) return
            if (event == XmlPullParser.START_TAG) {
                val childDepth = xpp.depth
                // The block may stay on the start tag, read the text or recurse into children.
                // Each of these leaves the parser at or before the child's end tag, which the loop
                // below then reaches.
                block()
                // skip what the block did not read of this child
                while (!(xpp.eventType == XmlPullParser.END_TAG && xpp.depth == childDepth) &&
                    xpp.eventType != XmlPullParser.END_DOCUMENT) xpp.next()
            }
        }
    }
}
